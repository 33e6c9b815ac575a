// Stand-in for Google Analytics' tracker: it writes each hit to the log and sends nothing.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Only logs the hit with the screen name, while the real tracker queues it for sending.
     */
    public void send(Map<String, String> hit) {
        Map<String, String> fields = new HashMap<String, String>(hit);
        fields.put("screenName", screenName);
        Log.i("GoogleAnalytics", trackingId + " " + fields);
    }
}
