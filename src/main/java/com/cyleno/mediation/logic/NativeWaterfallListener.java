/*
 * Receives callbacks for one provider attempt of a NativeWaterfall and moves the waterfall along.
 * Success, clicks and dismissals go to the waterfall's listener, and success carries the provider
 * name with a prefix. Failure either advances providerIndex and loads the next provider or, at the
 * last provider, forwards the error.
 */
package com.cyleno.mediation.logic;

import android.content.Context;

import com.cyleno.common.android.Logger;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.AdListener;

final class NativeWaterfallListener implements AdListener
{
    final NativeWaterfall waterfall;
    /**
     * Held so the retry in onFailedToLoad loads with the context the waterfall was given.
     */
    private Context context;

    public NativeWaterfallListener(NativeWaterfall waterfall, Context context)
    {
        this.waterfall = waterfall;
        this.context = context;
    }

    @Override
    public final void onLoaded(String providerName) 
    {
        Logger.logDebug("Loaded");
        if (waterfall.listener != null) 
        {
            waterfall.listener.onLoaded("NativeWaterfall::" + providerName);
        }
    }

    @Override
    public final void onFailedToLoad(AdError error) 
    {
        // With three providers, failures at index 0 and 1 each try the next provider, and a
        // failure at index 2 forwards that error.
        if (waterfall.providerIndex == waterfall.providers.size() - 1) 
        {
            Logger.logDebug("Exhausted all providers or providers no ad found.");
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
