/*
 * Stand-in for Google Analytics' Tracker (no analytics service is reachable here): it only holds
 * the tracking id it was made for.
 */
package com.google.android.gms.analytics;

public class Tracker {

    final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }
}
