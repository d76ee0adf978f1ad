/*
 * Checks the offices section, which is filled from the feed that the Feed rule serves. With two
 * offices, the list shows both names, and tapping one opens its details; from there the map button
 * starts a view intent and the phone text starts a call. With only one office, the details open at
 * once. Each test serves the feed before opening the section.
 */
package com.zalrivex.brokers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OfficesTest {
    /**
     * JUnit creates a new Feed for each test and applies it around that test.
     */
    @Rule
    public Feed feed = new Feed();

    @Test
    public void officeListOpensDetailsMapAndCall() throws Exception {
        feed.serve();
        App app = App.startAt("Offices & Info");
        ListView list = app.home.findViewById(R.id.offices_options_list);
        assertEquals(Arrays.asList("Brisbane", "Cairns"), App.items(list));

        App.clickItem(list, "Brisbane");
        assertEquals("Brisbane", app.text(R.id.officeName));
        assertEquals("Mon-Fri 8:30am - 5:00pm", app.text(R.id.officeHoursTextView));
        assertEquals("Level 4, 120 Eagle Street\nRiverside Centre\nBrisbane City\nQLD 4000", app.text(R.id.streetAddressTextView));
        assertEquals("PO Box 1001\nBrisbane\nQLD 4001", app.text(R.id.postalAddressTextView));

        app.home.findViewById(R.id.live_map_button).performClick();
        Intent map = App.next();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map query is built from the office's street address, with spaces encoded as +.
        assertEquals(Uri.parse("http://maps.example/?q=120+Eagle+Street+Brisbane"), map.getData());

        app.home.findViewById(R.id.officePhonesTextView).performClick();
        // The phone text first opens a confirmation dialog titled with the bare digits; only
        // pressing its OK starts the call, and the tel URI adds a leading +.
        assertEquals("61733001000", shadowOf(App.press(AlertDialog.BUTTON_POSITIVE)).getTitle().toString());
        Intent call = App.next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:+61733001000"), call.getData());

        App.click(app.home, "Back");
        assertEquals(Arrays.asList("Brisbane", "Cairns"), App.items((ListView) app.home.findViewById(R.id.offices_options_list)));
    }

    @Test
    public void oneOfficeOpensItsDetailsAtOnceAndBackGoesHome() throws Exception {
        // The pattern removes the Cairns office element from the served feed, leaving Brisbane as
        // the only office.
        feed.serve("<office>\\s*<location>Cairns.*?</office>", "");
        App app = App.startAt("Offices & Info");
        assertEquals("Brisbane", app.text(R.id.officeName));
        // Back from the single office's details returns straight to the home menu, where the
        // Directory button is shown.
        App.click(app.home, "Back");
        assertNotNull(App.button(app.home, "Directory"));
    }
}
