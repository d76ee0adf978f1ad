package com.zalrivex.brokers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.zalrivex.brokers.activity.HomeActivity;
import com.zalrivex.brokers.activity.MainActivity;
import com.zalrivex.brokers.activity.TabLayoutActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTabHost;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as a device would: MainActivity, then the tabs, then the Menu tab's HomeActivity. */
public class App {
    public TabLayoutActivity tabs;
    public HomeActivity home;

    public static App start() {
        App app = new App();
        // The feed download runs at once on this thread; its result is handled when the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        app.tabs = Robolectric.buildActivity(TabLayoutActivity.class, next()).setup().get();
        app.home = app.startTab(HomeActivity.class);
        return app;
    }

    public GlobalVariable data() {
        return (GlobalVariable) home.getApplication();
    }

    /** Starts the current tab's activity as the tab host would (Robolectric's TabActivity cannot). */
    public <T extends Activity> T startTab(Class<T> type) {
        ShadowTabHost host = Shadow.extract(tabs.getTabHost());
        ActivityController<T> controller = Robolectric.buildActivity(type, tabIntent(host.getCurrentTabSpec()));
        shadowOf(controller.get()).setParent(tabs);
        controller.setup();
        idle();
        return controller.get();
    }

    public static Intent tabIntent(TabHost.TabSpec spec) {
        return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
    }

    /** The next activity the app asked to start, or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The button with this text on the activity's screen, or null. */
    public static Button button(Activity activity, String text) {
        idle();
        return find(activity.getWindow().getDecorView(), text);
    }

    public static void click(Activity activity, String text) {
        button(activity, text).performClick();
        idle();
    }

    /** Presses a button of the dialog shown last. */
    public static android.app.AlertDialog press(int which) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        idle();
        return dialog;
    }

    public static List<String> items(ListView list) {
        idle();
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    /** Taps the list row that shows this text. */
    public static void clickItem(ListView list, String text) {
        int position = items(list).indexOf(text);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Types into a search box and waits until the list shows the given count. */
    public static void search(Activity activity, ListView list, String text, int count) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.search_editText)).setText(text);
        for (int i = 0; i < 200 && list.getAdapter().getCount() != count; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private static Button find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString()) && view.isShown()) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
