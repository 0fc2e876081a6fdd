/*
 * Merges callbacks from several interstitial providers that load at the same time into one result
 * for the listener given to setOriginalListener. The load and failure handlers are synchronized so
 * their counters stay consistent across threads.
 */
package com.cyleno.mediation.logic;

import com.cyleno.mediation.AdError;
import com.cyleno.mediation.AdListener;

final class InterstitialConcurrentListener implements AdListener 
{
    boolean loaded = false;
    int failureCount = 0;
    boolean allNoFill = true;
    private int providerCount;
    private AdListener listener;

    public InterstitialConcurrentListener(int providers) 
    {
        providerCount = providers;
    }

    @Override
    public final synchronized void onLoaded(String providerName) 
    {
        // Only the first success is forwarded; loaded is never reset here, so later successes are
        // dropped.
        if (!loaded) 
        {
            loaded = true;
            if (listener != null) 
            {
                listener.onLoaded("InterstitialConcurrentWaterfall::" + providerName);
            }
        }
    }

    @Override
    public final synchronized void onFailedToLoad(AdError error) 
    {
        failureCount++;
        if (error != AdError.NO_FILL) 
        {
            allNoFill = false;
        }

        // Failure is forwarded only once every provider has failed, and it carries the last error;
        // with three providers where one loads, failureCount stops at 2 and no failure is sent.
        if (failureCount == providerCount && listener != null) 
        {
            listener.onFailedToLoad(error);
        }
}

    @Override
    public final void onClicked() 
    {
        if (listener != null) 
        {
            listener.onClicked();
        }
    }

    @Override
    public final void onDismissed() 
    {
        if (listener != null) 
        {
            listener.onDismissed();
        }
    }

    public final void setOriginalListener(AdListener listener) 
    {
        this.listener = listener;
    }
}
