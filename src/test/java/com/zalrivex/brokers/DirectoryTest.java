/*
 * Tests the Directory screen: its entry list and search box, the directory adapter's row layouts
 * and filter, and the screens behind the After Hours, insurers and fourth entries. Tests that call
 * feed.serve get the feed file, edited where they need it. The others start with no server
 * running.
 */
package com.zalrivex.brokers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrivex.brokers.util.DirectoryAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {
    /**
     * Stops this test's feed server after the test, if one was started.
     */
    @Rule
    public Feed feed = new Feed();

    private static App directory() {
        return App.startAt("Directory");
    }

    private static ListView list(App app) {
        return app.home.findViewById(R.id.directory_options_list);
    }

    @Test
    public void directoryListsItsEntriesAndFiltersThem() throws Exception {
        feed.serve();
        App app = directory();
        assertEquals(Arrays.asList("Key Staff", "After Hours Contacts", "Insurers Assist Numbers", "O'Brien Glass"), App.items(list(app)));
        // Waits up to about two seconds for the list to reach one row. Lowercase ins still matches
        // the capitalised Insurers entry.
        App.search(app.home, list(app), "ins", 1);
        assertEquals(Arrays.asList("Insurers Assist Numbers"), App.items(list(app)));
    }

    @Test
    public void directoryAdapterShowsWhatTheFilterFindsEachInItsOwnLayout() throws Exception {
        // No feed is served; the home activity only serves as the context for an adapter filled by
        // hand.
        App app = directory();
        DirectoryAdapter adapter = new DirectoryAdapter(app.home);
        for (String item : Arrays.asList("Key Staff", "After Hours Contacts", "Insurers Assist Numbers", "O'Brien Glass")) {
            adapter.addItem(item);
        }
        ListView rows = new ListView(app.home);
        // Entries use different row layouts. A view built for the first entry is passed as the
        // recycled view for the fourth, and that result is passed back for the first. Each result
        // must still hold the widget of its own layout.
        View keyStaff = adapter.getView(0, null, rows);
        View obrien = adapter.getView(3, keyStaff, rows);
        assertEquals("O'Brien Glass", ((TextView) obrien.findViewById(R.id.oriel_button)).getText().toString());
        assertEquals("Key Staff", ((TextView) adapter.getView(0, obrien, rows).findViewById(R.id.item_directory)).getText().toString());

        // Filtering on o'b, apostrophe included, leaves only the fourth entry, which is then drawn
        // in its own layout at position 0.
        App.filter(adapter, "o'b");
        assertEquals(Arrays.asList("O'Brien Glass"), Arrays.asList(adapter.getItem(0)));
        assertNotNull(adapter.getView(0, null, rows).findViewById(R.id.oriel_button));
    }

    @Test
    public void noOBrienGlassUnlessTheFeedSaysYes() throws Exception {
        // Rewrites the feed's Yes flag to No, so the fourth entry is expected to be missing from
        // the list.
        feed.serve("<obrien>Yes</obrien>", "<obrien>No</obrien>");
        assertEquals(Arrays.asList("Key Staff", "After Hours Contacts", "Insurers Assist Numbers"), App.items(list(directory())));
    }

    @Test
    public void afterHoursShowsTheClaimsInstructionsAndDialsTheirNumbers() throws Exception {
        feed.serve();
        App app = directory();
        App.clickItem(list(app), "After Hours Contacts");
        WebView web = app.home.findViewById(R.id.after_hours_webView);
        // The page shows the claims instructions from the loaded feed, and a tel link on it opens
        // the dialer instead of loading.
        assertEquals(app.data().getClaimsInstructions(), shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:1300000000"));
        Intent dial = App.next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:1300000000"), dial.getData());
    }

    @Test
    public void insurersAreSortedFilteredAndShowTheirDetails() throws Exception {
        feed.serve();
        App app = directory();
        App.clickItem(list(app), "Insurers Assist Numbers");
        ListView insurers = app.home.findViewById(R.id.insurers_list);
        // Alphabetical order is expected here, though FeedTest shows the feed lists insurers in
        // another order; the uppercase MUT search still finds one.
        assertEquals(Arrays.asList("Allied Underwriters", "Coastal Mutual", "Prime Insurance"), App.items(insurers));
        App.search(app.home, insurers, "MUT", 1);
        assertEquals(Arrays.asList("Coastal Mutual"), App.items(insurers));

        App.clickItem(insurers, "Coastal Mutual");
        TextView title = app.home.findViewById(R.id.title_text_view);
        assertEquals("Coastal Mutual", title.getText().toString());
        // The logo view is hidden. Description index 1 matches this insurer, the second in feed
        // order as FeedTest shows.
        assertEquals(View.GONE, app.home.findViewById(R.id.insuranceImageView).getVisibility());
        assertEquals("61732220001", app.text(R.id.phoneText));
        assertEquals("61732220002", app.text(R.id.phoneText1));
        assertEquals("http://www.coastal-mutual.example", app.text(R.id.website));
        WebView description = app.home.findViewById(R.id.inuranceDescription);
        assertEquals(app.data().getInsuranceDescription(1), shadowOf(description).getLastLoadDataWithBaseURL().data);

        // Back returns to the full list of three insurers; the earlier search is no longer
        // applied.
        App.click(app.home, "Back");
        assertEquals(3, App.items((ListView) app.home.findViewById(R.id.insurers_list)).size());
    }

    @Test
    public void obrienGlassShowsItsPageCallsAndOpensItsWebsite() throws Exception {
        feed.serve();
        App app = directory();
        App.clickItem(list(app), "O'Brien Glass");
        WebView web = app.home.findViewById(R.id.oBrienDescription);
        assertEquals("file:///android_asset/" + app.home.getString(R.string.obrien_file_name), shadowOf(web).getLastLoadedUrl());

        TextView phone = app.home.findViewById(R.id.phoneText);
        // Tapping the phone number shows a dialog titled with that number rather than dialing at
        // once.
        phone.performClick();
        assertEquals(phone.getText().toString(), shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());

        App.click(app.home, "Website");
        Intent site = App.next();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse(app.home.getString(R.string.obrien_website_text)), site.getData());
    }
}
