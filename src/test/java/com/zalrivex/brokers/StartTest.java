/*
 * Checks app start-up. The launcher shows a TabLayoutActivity whose Menu tab hosts HomeActivity
 * and whose Information tab hosts InformationActivity, and tapping the current tab's indicator
 * brings the Menu tab back to its home screen. The Information tab loads a bundled asset page into
 * a WebView. A link tapped on that page goes out as an ACTION_VIEW intent, and the WebView stays
 * on the asset page.
 */
package com.zalrivex.brokers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.zalrivex.brokers.activity.HomeActivity;
import com.zalrivex.brokers.activity.InformationActivity;
import com.zalrivex.brokers.activity.TabLayoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startOpensTheTabsOnTheHomeMenu() {
        App app = App.start();
        assertEquals(TabLayoutActivity.class, app.tabs.getClass());
        // The shadow exposes the tab specs, so each tab's intent can be read by its tag.
        ShadowTabHost host = Shadow.extract(app.tabs.getTabHost());
        assertEquals("Menu", app.tabs.getTabHost().getCurrentTabTag());
        assertEquals(HomeActivity.class.getName(), App.tabIntent(host.getSpecByTag("Menu")).getComponent().getClassName());
        assertEquals(InformationActivity.class.getName(), App.tabIntent(host.getSpecByTag("Information")).getComponent().getClassName());
        assertEquals(320, app.data().getScreenWidth());
        assertNotNull(App.button(app.home, "Directory"));

        // Opening a menu item replaces the home screen, so the Directory button is gone.
        App.click(app.home, "Claims – What To Do");
        assertNull(App.button(app.home, "Directory"));
        // Tapping the current tab's indicator returns to the home screen; in Robolectric this
        // works through TabHostShadow, which returns the indicator view.
        app.tabs.getTabHost().getCurrentTabView().performClick();
        assertNotNull(App.button(app.home, "Directory"));
    }

    @Test
    public void informationTabLoadsItsPageAndOpensLinksOutside() throws Exception {
        App app = App.start();
        app.tabs.getTabHost().setCurrentTabByTag("Information");
        InformationActivity info = app.startTab(InformationActivity.class);
        WebView web = info.findViewById(R.id.webView1);
        String page = "file:///android_asset/" + info.getString(R.string.information_file_name);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // Opening the asset fails if the named file is not bundled; the stream is closed right
        // away.
        info.getAssets().open(info.getString(R.string.information_file_name)).close();

        // A true result means the WebView does not load the link itself, so its last loaded URL
        // stays the asset page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.zalrivex.example"));
        Intent view = App.next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://www.zalrivex.example"), view.getData());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }
}
