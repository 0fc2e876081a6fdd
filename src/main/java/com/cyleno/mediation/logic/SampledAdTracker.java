/*
 * Decides once, at construction, whether the instance is sampled, and passes failures to analytics
 * only from sampled instances.
 */
package com.cyleno.mediation.logic;

import com.cyleno.common.android.AnalyticsManager;
import com.cyleno.common.android.Logger;
import com.cyleno.mediation.AdError;

import java.util.Random;

/**
 * Reports provider failures only when this instance falls into the random sample.
 *
 */

public class SampledAdTracker
{
    public String name;
    public boolean inSample;
    private static final String TAG = SampledAdTracker.class.getSimpleName();

    public SampledAdTracker(String name, double sampleRate)
    {
        this.name = name;
        // nextDouble returns a value in [0, 1), so a rate of 0.1 samples about one instance in ten
        // and a rate of 0 never samples.
        this.inSample = new Random().nextDouble() < sampleRate;
        Logger.logDebug(name + " isInSample? " + inSample);
    }

    public static String toMediationKey(String name)
    {
        return "mediation_" + name;
    }

    public final void reportFailure(AdError error)
    {
        if (inSample)
        {
            // A tracker named "banner" sends key "mediation_banner" with the error's enum name as
            // the value.
            AnalyticsManager.getInstance().sendEvent(toMediationKey(name), error.name());
        }
    }
}
