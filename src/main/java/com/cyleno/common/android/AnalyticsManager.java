/*
 * Wraps a single Google Analytics tracker for the SDK. init stores the application context, the
 * first getInstance builds the tracker from it, and sendEvent and ExceptionReporter send hits
 * through that tracker. On developer devices, hits are only simulated.
 */
package com.cyleno.common.android;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsManager {
    private static final String TAG = AnalyticsManager.class.getSimpleName();
    private static AnalyticsManager instance;
    /**
     * Must be set by init before the first getInstance call, because the constructor passes it to
     * GoogleAnalytics.getInstance when the single instance is built.
     */
    private static Context appContext = null;
    private GoogleAnalytics analytics;
    Tracker tracker;

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    private AnalyticsManager() {
        analytics = GoogleAnalytics.getInstance(appContext);

        tracker = analytics.newTracker("UA-XXXXXXXX-X");
        tracker.enableAdvertisingIdCollection(true);
        if (FeatureFlags.isDebugBuild()) {
            Logger.logDebug("disabling analytics in debug mode");
            analytics.setDryRun(true);
            analytics.getLogger().setLogLevel(0);
        }
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }


    public final void sendEvent(final String category, final String action) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }
}
