/*
 * Checks the analytics wiring under Robolectric. Setting up MainActivity must log exactly one
 * screen-view hit under the GoogleAnalytics tag. getTracker must also keep one tracker object for
 * each TrackerName.
 */
package com.nornetec.pakistannewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsAppTest {

    @Test
    public void mainScreenSendsOneScreenView() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Counting log lines works because the tracker writes each hit to the log; a second send
        // during setup would make this 2.
        assertEquals(1, ShadowLog.getLogsForTag("GoogleAnalytics").size());
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").get(0).msg.contains("screenview"));
    }

    @Test
    public void getTrackerKeepsOneTrackerForEachName() {
        GoogleAnalyticsApp app = (GoogleAnalyticsApp) RuntimeEnvironment.getApplication();
        Tracker appTracker = app.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        Tracker globalTracker = app.getTracker(GoogleAnalyticsApp.TrackerName.GLOBAL_TRACKER);
        // A repeated name must give back the very same object, while APP, GLOBAL and ECOMMERCE
        // must each have their own tracker.
        assertSame(appTracker, app.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER));
        assertNotSame(appTracker, globalTracker);
        assertNotSame(globalTracker, app.getTracker(GoogleAnalyticsApp.TrackerName.ECOMMERCE_TRACKER));
    }
}
