/*
 * Stand-in for Google Analytics' GoogleAnalytics (no analytics service is reachable here): one
 * instance per application, whose trackers are made from a tracker configuration resource or a
 * tracking id. Nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context application;

    private GoogleAnalytics(Context application) {
        this.application = application;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A new instance is made whenever the application context differs, unlike the library,
        // which keeps one instance for the process.
        if (instance == null || instance.application != application) {
            instance = new GoogleAnalytics(application);
        }
        return instance;
    }

    /** Reads the ga_trackingId string of the given tracker configuration XML. */
    public Tracker newTracker(int configResId) {
        String trackingId = null;
        XmlResourceParser parser = application.getResources().getXml(configResId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText();
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable tracker configuration " + configResId, e);
        } finally {
            parser.close();
        }
        return newTracker(trackingId);
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
