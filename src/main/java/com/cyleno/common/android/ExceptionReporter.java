/*
 * Sends non-fatal exception reports through the AnalyticsManager tracker, so AnalyticsManager must
 * be usable first; extras attach key-value context to the next report only.
 */
package com.cyleno.common.android;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public class ExceptionReporter {
    private static ExceptionReporter instance;
    private static final String TAG = ExceptionReporter.class.getSimpleName();
    /**
     * Raw map filled by callers; its text form comes from CollectionStrings.mapToString.
     */
    public Map extras = new HashMap();

    public static ExceptionReporter getInstance() {
        if (instance == null) {
            instance = new ExceptionReporter();
        }
        return instance;
    }

    private ExceptionReporter() {
    }

    public final void reportException(Throwable throwable) {
        Tracker tracker = AnalyticsManager.getInstance().tracker;
        StringBuilder descrp = new StringBuilder();
        descrp.append(new ExceptionDescriber().getDescription(Thread.currentThread().getName(), throwable));
        // Extras are appended after a newline only when present, and they are cleared after
        // sending so the next report starts without them.
        if (!this.extras.isEmpty()) {
            descrp.append("\n");
            descrp.append(CollectionStrings.mapToString(this.extras));
        }
        String description = descrp.toString();
        tracker.send(new HitBuilders.ExceptionBuilder().setDescription(description).setFatal(false).build());
        this.extras.clear();
        Logger.logRemote("LOGGING REMOTE EXCEPTION: " + description);
    }
}
