/*
 * Tests the Key Staff screens reached from the Directory: the location list, the names under one
 * office or under All Staff, the details with their optional fields and links, and the names
 * adapter on its own. Most tests edit the feed through Feed.serve, whose pairs are regular
 * expressions that replaceAll applies to every match in the file.
 */
package com.zalrivex.brokers;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.zalrivex.brokers.util.KeyStaffNamesAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KeyStaffTest {
    @Rule
    public Feed feed = new Feed();

    private static App keyStaff() {
        App app = App.startAt("Directory");
        App.clickItem((ListView) app.home.findViewById(R.id.directory_options_list), "Key Staff");
        return app;
    }

    private static ListView locations(App app) {
        return app.home.findViewById(R.id.staff_list);
    }

    private static ListView names(App app) {
        return app.home.findViewById(R.id.staff_names_list);
    }

    @Test
    public void locationsListNamesSortedByLastNameAndFiltered() throws Exception {
        feed.serve();
        App app = keyStaff();
        // Locations come in feed order with All Staff appended. Names are sorted by last name, and
        // All Staff holds the staff of every office in that same order.
        assertEquals(Arrays.asList("Brisbane", "Cairns", "All Staff"), App.items(locations(app)));
        App.clickItem(locations(app), "Brisbane");
        assertEquals(Arrays.asList("Liam Brown", "Olivia Smith", "Emma Wilson"), App.items(names(app)));
        // The lowercase search wil matches one capitalised last name.
        App.search(app.home, names(app), "wil", 1);
        assertEquals(Arrays.asList("Emma Wilson"), App.items(names(app)));

        App.click(app.home, "Back");
        App.clickItem(locations(app), "All Staff");
        assertEquals(Arrays.asList("Liam Brown", "Olivia Smith", "Noah Taylor", "Emma Wilson"), App.items(names(app)));
    }

    @Test
    public void detailsShowMobileAndSocialLinksOnlyWhenTheFeedHasThem() throws Exception {
        feed.serve();
        App app = keyStaff();
        App.clickItem(locations(app), "Brisbane");
        App.clickItem(names(app), "Olivia Smith");
        assertEquals("Olivia Smith", app.text(R.id.staffName));
        assertEquals("Senior Account Manager", app.text(R.id.staffPosition));
        assertEquals("61733001001", app.text(R.id.staffPhonesTextView));
        assertEquals("olivia.smith@zalrivex.example", app.text(R.id.staffEmail));
        // The postal address spans three lines. The second mobile number shows for this person,
        // while the next person checked has none and those fields are hidden.
        assertEquals("PO Box 1001\nBrisbane\nQLD 4001", app.text(R.id.staffStreetAddressTextView));
        assertEquals(View.VISIBLE, app.home.findViewById(R.id.staffPhonesTextView2).getVisibility());
        assertEquals("61400111222", app.text(R.id.staffPhonesTextView2));

        app.home.findViewById(R.id.linkdin_button).performClick();
        assertEquals(Uri.parse("http://linkedin.example/in/olivia-smith"), App.next().getData());
        app.home.findViewById(R.id.twiter_button).performClick();
        Intent twitter = App.next();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals(Uri.parse("http://twitter.example/oliviasmith"), twitter.getData());
        app.home.findViewById(R.id.live_map_button).performClick();
        // The map opens the office at index 0, Brisbane, for a Brisbane staff member.
        assertEquals(Uri.parse(app.data().getGoogleMapUrl(0)), App.next().getData());

        App.click(app.home, "Back");
        App.clickItem(names(app), "Liam Brown");
        assertEquals(View.GONE, app.home.findViewById(R.id.staffPhonesTextView2).getVisibility());
        assertEquals(View.GONE, app.home.findViewById(R.id.mobile_id).getVisibility());
        assertEquals(View.GONE, app.home.findViewById(R.id.linkdin_button).getVisibility());
        assertEquals(View.GONE, app.home.findViewById(R.id.twiter_button).getVisibility());
    }

    @Test
    public void liveMapOfAStaffMemberOutsideTheOfficesSaysSo() throws Exception {
        // Every Cairns office_location in the file becomes Townsville. Townsville is expected in
        // the list, yet the map tap for that person starts nothing and shows a toast.
        feed.serve("<office_location>Cairns</office_location>", "<office_location>Townsville</office_location>");
        App app = keyStaff();
        App.clickItem(locations(app), "Townsville");
        App.clickItem(names(app), "Noah Taylor");
        app.home.findViewById(R.id.live_map_button).performClick();
        assertNull(App.next());
        assertEquals("Unable to locate the office.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staffWithTheSameFullNameAreEachListed() throws Exception {
        // Three edits make the Cairns staff member a namesake of a Brisbane one, with the same
        // first name, last name and office. Both copies must be listed, under Brisbane and under
        // All Staff.
        feed.serve("<first_name>Noah</first_name>", "<first_name>Olivia</first_name>", "<last_name>Taylor</last_name>", "<last_name>Smith</last_name>",
                "<office_location>Cairns</office_location>", "<office_location>Brisbane</office_location>");
        App app = keyStaff();
        App.clickItem(locations(app), "Brisbane");
        assertEquals(Arrays.asList("Liam Brown", "Olivia Smith", "Olivia Smith", "Emma Wilson"), App.items(names(app)));
        App.click(app.home, "Back");
        App.clickItem(locations(app), "All Staff");
        assertEquals(Arrays.asList("Liam Brown", "Olivia Smith", "Olivia Smith", "Emma Wilson"), App.items(names(app)));
    }

    @Test
    public void aNameAddedAfterAnEmptySearchShowsOnce() throws Exception {
        // Built outside any activity. After an empty filter, a name added later is counted once:
        // two rows, not three.
        KeyStaffNamesAdapter names = new KeyStaffNamesAdapter(RuntimeEnvironment.getApplication());
        names.addItem("Olivia Smith");
        App.filter(names, "");
        names.addItem("Liam Brown");
        assertEquals(2, names.getCount());
    }

    @Test
    public void withOneStaffMemberTheDetailsOpenAtOnce() throws Exception {
        // With (?s), the greedy .* runs from the first </staff> to the last, so only the first
        // staff entry survives. With one name under Brisbane, the details open with no tap on the
        // names list.
        feed.serve("</staff>.*</staff>", "</staff>");
        App app = keyStaff();
        App.clickItem(locations(app), "Brisbane");
        assertEquals("Olivia Smith", app.text(R.id.staffName));
    }
}
