/*
 * Stand-in for the Facebook SDK's sign-in and Graph API (no Facebook service is reachable here).
 * authorize signs in at once with a token made for the app id that expires an hour later; the
 * Graph requests answer from a wall kept in memory for the life of the process.
 */
package com.zalrivex.brokers.facebook;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Facebook {

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    private static final long HOUR = 60 * 60 * 1000L;
    private static final List<String> WALL = new ArrayList<String>();

    private final String appId;
    private String accessToken;
    private long accessExpires;

    public Facebook(String appId) {
        this.appId = appId;
    }

    /** A session is valid while a token is set and not expired; an expiry of 0 never expires. */
    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }

    public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
        accessToken = "token-" + appId + "-" + System.currentTimeMillis();
        accessExpires = System.currentTimeMillis() + HOUR;
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        values.putString("expires_in", String.valueOf(HOUR / 1000));
        listener.onComplete(values);
    }

    public String request(String graphPath) {
        return request(graphPath, new Bundle(), "GET");
    }

    public String request(String graphPath, Bundle parameters, String httpMethod) {
        if (!isSessionValid()) {
            return error("Error validating access token: The user has not authorized application " + appId + ".");
        }
        if (graphPath.equals("me")) {
            return "{\"id\":\"" + userId() + "\",\"name\":\"App User\"}";
        }
        if (graphPath.equals("me/feed") && httpMethod.equals("POST")) {
            synchronized (WALL) {
                String message = parameters.getString("message");
                if (WALL.contains(message)) {
                    return error("(#506) Duplicate status message");
                }
                WALL.add(message);
                return "{\"id\":\"" + userId() + "_" + WALL.size() + "\"}";
            }
        }
        return error("Unsupported request " + httpMethod + " " + graphPath);
    }

    private String userId() {
        return "user" + Math.abs(appId.hashCode());
    }

    private static String error(String message) {
        return "{\"error\":{\"message\":\"" + message + "\",\"type\":\"OAuthException\"}}";
    }
}
