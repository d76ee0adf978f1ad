/*
 * Checks what App.start loads from the feed into GlobalVariable, and what happens when no feed
 * server is running.
 */
package com.zalrivex.brokers;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    @Rule
    public Feed feed = new Feed();

    @Test
    public void startLoadsTheFeedInDocumentOrder() throws Exception {
        feed.serve();
        GlobalVariable data = App.start().data();
        assertEquals(Arrays.asList("Brisbane", "Cairns"), data.locationArray);
        assertEquals("61740502000", data.getOfficePhone(1));
        assertEquals(Arrays.asList("Prime Insurance", "Coastal Mutual", "Allied Underwriters"), data.companyArray);
        assertEquals("coastal_mutual", data.getInsuranceIdName(1));
        assertEquals(Arrays.asList("Olivia", "Liam", "Emma", "Noah"), data.staffFirstNameArray);
        assertEquals("Cairns", data.getStaffOfficeLocation(3));
        assertEquals("http://www.zalrivex.example", data.getWebsite());
        assertTrue(data.getClaimsInstructions().contains("href=\"tel:1300000000\""));
        assertEquals("Yes", data.obrien_value);
    }

    @Test
    public void withNoServerAToastShowsAndNothingLoads() {
        GlobalVariable data = App.start().data();
        assertEquals("Unable to download data. Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertTrue(data.locationArray.isEmpty());
        assertTrue(data.staffFirstNameArray.isEmpty());
    }
}
