/*
 * Application subclass that creates at most one Google Analytics tracker per TrackerName, on first
 * request, and caches it in a map so later getTracker calls for the same name return the same
 * Tracker.
 */
package com.nornetec.pakistannewspaper;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GoogleAnalyticsApp extends Application {
    private static final String TAG = "Urdu News Pakistan";
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
    private static final String app_tracker = "UA-XXXXXXXX-X";
    private static final String ecommerce_tracker = "UA-xxxxxxxx-1";

    public static int GENERAL_TRACKER = 0;

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Synchronized so two threads asking for a name not yet cached cannot both create a tracker
     * and overwrite each other's map entry.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if(trackerId == TrackerName.APP_TRACKER){
                t = analytics.newTracker(app_tracker);
            }else if(trackerId == TrackerName.GLOBAL_TRACKER){
                t = analytics.newTracker(PROPERTY_ID);
            }else{
                t = analytics.newTracker(ecommerce_tracker);
            }
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }
}
