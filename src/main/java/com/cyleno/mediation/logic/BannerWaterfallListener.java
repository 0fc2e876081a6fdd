/*
 * Receives load results from the current banner provider of a BannerWaterfall and moves the
 * waterfall along. On success it clears the waterfall's loading flag and forwards the provider
 * name with a prefix. On failure it either advances the index and calls loadInternal, or at the
 * last provider clears the flag and forwards the error.
 */
package com.cyleno.mediation.logic;

import com.cyleno.common.android.Logger;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.BannerProvider;

final class BannerWaterfallListener implements AdListener 
{
    final BannerWaterfall waterfall;

    BannerWaterfallListener(BannerWaterfall waterfall)
    {
        this.waterfall = waterfall;
    }

    @Override
    public final void onLoaded(String providerName) 
    {
        Logger.logEntry();
        waterfall.loading.set(false);
        if (waterfall.listener != null) 
        {
            waterfall.listener.onLoaded("BannerWaterfall::" + providerName);
        }
    }

    @Override
    public final void onFailedToLoad(AdError error)
    {
        Logger.logEntry();
        ((BannerProvider) waterfall.providers.get(this.waterfall.index)).setListener(null);
        // The failed provider's listener is cleared above while index still points at it. With
        // three providers, failures at index 0 and 1 move on, and a failure at index 2 ends the
        // waterfall.
        if (waterfall.index == waterfall.providers.size() - 1)
        {
            Logger.logDebug("Exhausted all providers or providers no banner found.");
            waterfall.loading.set(false);
            if (waterfall.listener != null)
            {
                waterfall.listener.onFailedToLoad(error);
            }
        }
        else
        {
            Logger.logDebug("Failed. error: " + error.name());
            waterfall.index++;
            waterfall.loadInternal();
        }
    }

    @Override
    public final void onClicked() 
    {
        if (waterfall.listener != null) 
        {
            waterfall.listener.onClicked();
        }
    }

    @Override
    public final void onDismissed() 
    {
        if (waterfall.listener != null) 
        {
            waterfall.listener.onDismissed();
        }
    }
}
