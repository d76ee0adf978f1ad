package com.zalrivex.brokers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TabHost;

import com.zalrivex.brokers.activity.HomeActivity;
import com.zalrivex.brokers.activity.MainActivity;
import com.zalrivex.brokers.activity.TabLayoutActivity;
import com.zalrivex.brokers.util.DBAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTabHost;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Starts the app as a device would: MainActivity, then the tabs, then the Menu tab's HomeActivity. */
public class App {
    public TabLayoutActivity tabs;
    public HomeActivity home;
    /**
     * Kept so that returnResult can pause and resume the home screen around a result.
     */
    private ActivityController<HomeActivity> homeController;

    public static App start() {
        App app = new App();
        newProcess();
        // The feed download runs at once on this thread; its result is handled when the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // This runs only for what it stores and for the intent it starts. next() then hands that
        // intent to the tabs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        app.tabs = Robolectric.buildActivity(TabLayoutActivity.class, next()).setup().get();
        // The Menu tab is current here, so its intent starts HomeActivity.
        app.homeController = app.tabController(HomeActivity.class);
        app.home = app.homeController.get();
        return app;
    }

    /** Starts the app and presses one of the home menu's buttons. */
    public static App startAt(String menuButton) {
        App app = start();
        click(app.home, menuButton);
        return app;
    }

    /** Each test is a new process: drops the database handle that DBAdapter kept from the last test's files. */
    private static void newProcess() {
        try {
            // Setting the field with a null target works only while mDb is static. If the field is
            // renamed, every start fails with IllegalStateException.
            Field db = DBAdapter.class.getDeclaredField("mDb");
            db.setAccessible(true);
            db.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of a TextView or EditText on the home screen. */
    public String text(int id) {
        return ((android.widget.TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no focus or key events.
     */
    public void type(int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    public GlobalVariable data() {
        return (GlobalVariable) home.getApplication();
    }

    /** Starts the current tab's activity as the tab host would (Robolectric's TabActivity cannot). */
    public <T extends Activity> T startTab(Class<T> type) {
        return tabController(type).get();
    }

    private <T extends Activity> ActivityController<T> tabController(Class<T> type) {
        ShadowTabHost host = Shadow.extract(tabs.getTabHost());
        ActivityController<T> controller = Robolectric.buildActivity(type, tabIntent(host.getCurrentTabSpec()));
        // The tab activity must see the tabs as its parent before setup runs, as it would under
        // the tab host.
        shadowOf(controller.get()).setParent(tabs);
        controller.setup();
        // Runs the work that setup posted, such as a finished download, before the caller looks at
        // the screen.
        idle();
        return controller;
    }

    /** Plays the camera after Add Photo: writes the JPEG where the app asked for it and returns RESULT_OK. */
    public File takePicture(String... gps) throws Exception {
        // The neutral button is the camera choice and the positive button is the gallery. Request
        // code 0 is the camera and 1 is the gallery, and both must match the codes the app checks.
        press(android.app.AlertDialog.BUTTON_NEUTRAL);
        // The next started intent must be the camera's, carrying a file Uri in EXTRA_OUTPUT.
        File picture = new File(((Uri) next().getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        jpeg(picture, gps);
        returnResult(0, null);
        return picture;
    }

    /** Plays the gallery after Add Photo: answers the picked image's content Uri with its file path. */
    public void pickPicture(final File picture) {
        press(android.app.AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_PICK, next().getAction());
        // The app resolves the Uri at the end through the "media" authority. The query ignores its
        // arguments and always answers one row holding the file path.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[] {picture.getPath()});
                return cursor;
            }
            public boolean onCreate() { return true; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        returnResult(1, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    /** As on a device: the app pauses while the camera or gallery shows, gets the result, then resumes. */
    private void returnResult(int requestCode, Intent data) {
        // The result arrives between pause and resume, the order the app meets on a device.
        homeController.pause();
        shadowOf(home).callOnActivityResult(requestCode, Activity.RESULT_OK, data);
        homeController.resume();
        idle();
    }

    /** A JPEG photo; with GPS given as latitude, its ref, longitude, its ref, it also has a date. */
    public static File jpeg(File file, String... gps) throws Exception {
        // ImageIO cannot create missing folders. A file with no parent throws NullPointerException
        // here.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", file);
        if (gps.length > 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, gps[0]);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, gps[1]);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, gps[2]);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, gps[3]);
            exif.setAttribute(ExifInterface.TAG_DATETIME, "2026:12:01 10:00:00");
            exif.saveAttributes();
        }
        return file;
    }

    public static Intent tabIntent(TabHost.TabSpec spec) {
        return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
    }

    /** The next activity the app asked to start, or null. */
    public static Intent next() {
        // Each call takes one intent off Robolectric's queue, so a second call returns the next
        // one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The button with this text on the activity's screen, or null. */
    public static Button button(Activity activity, String text) {
        // Idles first so pending layout and posted work show up. Among buttons that are shown, the
        // first match depth-first wins.
        idle();
        return find(activity.getWindow().getDecorView(), text);
    }

    public static void click(Activity activity, String text) {
        // Throws NullPointerException when no shown button has this text.
        button(activity, text).performClick();
        idle();
    }

    /** Presses a button of the dialog shown last. */
    public static android.app.AlertDialog press(int which) {
        // This is the dialog created last, even if it has already been dismissed.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        idle();
        return dialog;
    }

    public static List<String> items(ListView list) {
        idle();
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are compared by their String.valueOf text.
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    /** Taps the list row that shows this text. */
    public static void clickItem(ListView list, String text) {
        // A text that is not in the list gives -1 and clicks the wrong row or none.
        int position = items(list).indexOf(text);
        // A ListView creates row views only during layout. The 480×800 size decides which rows
        // have a child view to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Types into a search box and waits until the list shows the given count. */
    public static void search(Activity activity, ListView list, String text, int count) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.search_editText)).setText(text);
        // Filtering finishes off the main thread. This waits at most 200 × 10 ms = 2 s and then
        // returns without failing, so the caller must check the count.
        for (int i = 0; i < 200 && list.getAdapter().getCount() != count; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Runs an adapter's filter and waits until its results are shown. */
    public static void filter(Filterable adapter, String text) throws InterruptedException {
        final boolean[] done = {false};
        // The listener runs on the main looper, so it only fires while idle() runs.
        adapter.getFilter().filter(text, count -> done[0] = true);
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private static Button find(View view, String text) {
        // Buttons on views that are not shown are skipped, so a hidden panel's button with the
        // same text is never picked.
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
