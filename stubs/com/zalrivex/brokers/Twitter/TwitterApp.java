/*
 * Stand-in for the Twitter sign-in and status client (no Twitter service is reachable here).
 * authorize signs in at once; updateStatus keeps the statuses posted in this process and refuses
 * one already posted.
 */
package com.zalrivex.brokers.Twitter;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class TwitterApp {

    public interface TwDialogListener {
        void onComplete(String value);

        void onError(String value);
    }

    private static final String USER_NAME = "app_user";
    private static final Set<String> STATUSES = new HashSet<String>();

    private final String consumerKey;
    private String accessToken;
    private TwDialogListener listener;

    public TwitterApp(Activity context, String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
    }

    public void setListener(TwDialogListener listener) {
        this.listener = listener;
    }

    public boolean hasAccessToken() {
        return accessToken != null;
    }

    public void resetAccessToken() {
        accessToken = null;
    }

    public void authorize() {
        accessToken = consumerKey + "-" + USER_NAME + "-" + System.currentTimeMillis();
        listener.onComplete(USER_NAME);
    }

    public void updateStatus(String status) throws Exception {
        if (accessToken == null) {
            throw new Exception("Not authorized: sign in first");
        }
        synchronized (STATUSES) {
            if (!STATUSES.add(status)) {
                throw new Exception("Status is a duplicate.");
            }
        }
    }
}
