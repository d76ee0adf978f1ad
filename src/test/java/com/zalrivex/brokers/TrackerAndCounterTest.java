/*
 * Checks two kinds of application state. GlobalVariable hands out one cached Tracker for each
 * TrackerName, and DBAdapter keeps a counter that starts at 0 and rises by one for each
 * incrementCounter call.
 */
package com.zalrivex.brokers;

import static org.junit.Assert.*;

import com.google.android.gms.analytics.Tracker;
import com.zalrivex.brokers.util.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TrackerAndCounterTest {
    @Test
    public void eachTrackerNameHasOneTracker() {
        GlobalVariable app = (GlobalVariable) RuntimeEnvironment.getApplication();
        Set<Tracker> trackers = new HashSet<Tracker>();
        for (GlobalVariable.TrackerName name : GlobalVariable.TrackerName.values()) {
            Tracker tracker = app.getTracker(name);
            assertNotNull(tracker);
            // A second request for the same name returns the same instance, so trackers are cached
            // rather than rebuilt.
            assertSame(tracker, app.getTracker(name));
            trackers.add(tracker);
        }
        // Tracker does not override equals, so the set counts instances: the names map to three
        // distinct trackers.
        assertEquals(3, trackers.size());
    }

    @Test
    public void counterStartsAtZeroAndCountsUp() {
        DBAdapter db = new DBAdapter(App.start().home).open();
        assertEquals(0, db.getCountValue());
        db.incrementCounter();
        db.incrementCounter();
        assertEquals(2, db.getCountValue());
        // checkForFirstInstall still returns 0 after the counter has been incremented twice.
        assertEquals(0, db.checkForFirstInstall());
    }
}
