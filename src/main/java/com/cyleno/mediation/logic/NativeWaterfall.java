/*
 * Loads native ads by trying providers one at a time in list order, then serves the loaded ad.
 * load resets providerIndex to 0, and loadNextInternal attaches a new NativeWaterfallListener for
 * this waterfall and the context before starting the load. On each failure that listener raises
 * providerIndex and calls loadNextInternal again until the list runs out. Every native-ad method
 * delegates to the provider at providerIndex, so each answers for the provider that loaded. init
 * must run before load, because providers is null until then.
 */
package com.cyleno.mediation.logic;

import android.content.Context;
import android.view.View;

import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.MediatedProvider;
import com.cyleno.mediation.NativeAdProvider;
import com.cyleno.mediation.NativeAdData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeWaterfall implements Proguard.KeepMethods, NativeAdProvider
{
    private static final String logTag = NativeWaterfall.class.getSimpleName();
    AdListener listener;
    List providers;
    /**
     * Shared with NativeWaterfallListener, which increments it; after every provider fails it
     * stays on the last one.
     */
    int providerIndex = 0;

    void setProviders(final NativeAdProvider[] providers)
    {
        // Copies the array into a new list, so later changes to the caller's array are not seen.
        this.providers = new ArrayList(providers.length);
        Collections.addAll(this.providers, providers);
    }

    public void loadNextInternal(Context context) 
    {
        NativeAdProvider provider = (NativeAdProvider)providers.get(providerIndex);
        if (Logger.isEnabled()) 
        {
            Logger.logDebug("trying: " + ((NativeAdProvider)providers.get(providerIndex)).getClass().getSimpleName());
        }

        // A fresh listener for each attempt carries the context, so the next provider can be
        // loaded from the failure callback.
        provider.setListener(new NativeWaterfallListener(this, context));
        provider.load(context);
    }

    @Override
    public void load(Context context)
    {
        providerIndex = 0;
        if (Logger.isEnabled())
        {
            Logger.logDebug("with: " + providersToString());
        }

        loadNextInternal(context);
    }

    @Override
    public void setListener(AdListener listener) 
    {
        this.listener = listener;
    }

    /**
     * Every argument must be a NativeAdProvider or the cast throws ClassCastException; argument
     * order is try order.
     */
    public void init(Object... args)
    {
        NativeAdProvider[] providersArray = new NativeAdProvider[args.length];
        for(int i = 0; i < args.length; ++i)
        {
             providersArray[i] = (NativeAdProvider) args[i]; 
        }

        setProviders(providersArray);
    }

    @Override
    public void destroy()
    {
        // Destroys every provider in the list, not only the one that loaded.
        for (MediatedProvider p : (List<MediatedProvider>) providers)
        {
            Logger.logDebug("destroying: " + p.getClass().getSimpleName());
            p.destroy();
        }
    }

    private String providersToString()
    {
        StringBuilder sb = new StringBuilder();
        for (NativeAdProvider p : (List<NativeAdProvider>) providers)
        {
            sb.append(p.getClass().getSimpleName()).append(", ");
        }
        // Drops the trailing ", " so providers A and B log as "A, B".
        sb.delete(sb.length() - 2, sb.length());
        return sb.toString();
    }

    @Override
    public NativeAdData getNativeAdData() 
    {
        return ((NativeAdProvider)providers.get(providerIndex)).getNativeAdData();
    }
    
    @Override
    public void registerView(View inView) 
    {
        ((NativeAdProvider)providers.get(providerIndex)).registerView(inView);
    }
    
    @Override
    public void unregisterView() 
    {
        ((NativeAdProvider)providers.get(providerIndex)).unregisterView();
    }
    
    @Override
    public void reportImpression() 
    {
        ((NativeAdProvider)providers.get(providerIndex)).reportImpression();
    }

    @Override
    public Object getProviderSpecificNativeAdInstance() 
    {
        return ((NativeAdProvider)providers.get(providerIndex)).getProviderSpecificNativeAdInstance();
    }
    
    @Override
    public String getProviderSpecificSlotId() 
    {
        return ((NativeAdProvider)providers.get(providerIndex)).getProviderSpecificSlotId();
    }
}
