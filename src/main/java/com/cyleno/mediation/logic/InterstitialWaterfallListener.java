/*
 * Handles callbacks for one attempt of an InterstitialWaterfall, with one instance per provider
 * tried. Success, clicks and dismissals go to the waterfall's listener, and success carries the
 * provider name with a prefix. Failure either moves the waterfall to its next provider or, after
 * the last one, forwards the error.
 */
package com.cyleno.mediation.logic;

import android.content.Context;

import com.cyleno.common.android.Logger;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.AdListener;

final class InterstitialWaterfallListener implements AdListener
{
    final InterstitialWaterfall waterfall;
    private Context context;

    public InterstitialWaterfallListener(InterstitialWaterfall waterfall, Context context)
    {
        this.waterfall = waterfall;
        // Kept so the next provider is loaded with the same context the waterfall's load received.
        this.context = context;
    }

    @Override
    public final void onLoaded(String providerName) 
    {
        Logger.logDebug("Loaded");
        if (waterfall.listener != null) 
        {
            waterfall.listener.onLoaded("InterstitialWaterfall::" + providerName);
        }
    }

    @Override
    public final void onFailedToLoad(AdError error)
    {
        // With two providers, a failure at index 0 raises the index to 1 and loads again; a
        // failure at index 1 reports the error.
        if (waterfall.providerIndex == waterfall.providers.size() - 1)
        {
            Logger.logDebug("Exhausted all providers or providers no interstitial found.");
            if (waterfall.listener != null)
            {
                waterfall.listener.onFailedToLoad(error);
            }
        }
        else
        {
            Logger.logDebug("Failed. error: " + error.name() + " trying to load next");
            waterfall.providerIndex++;
            waterfall.loadNextInternal(context);
        }
    }

    @Override
    public final void onClicked() 
    {
        Logger.logEntry();
        if (waterfall.listener != null) 
        {
            waterfall.listener.onClicked();
        }
    }

    @Override
    public final void onDismissed()
    {
        Logger.logEntry();
        if (waterfall.listener != null) 
        {
            waterfall.listener.onDismissed();
        }
    }
}
