/*
 * Loads interstitials by trying providers one at a time in list order. load resets providerIndex
 * to 0, and loadNextInternal attaches a new InterstitialWaterfallListener holding this waterfall
 * and the context, then starts the load. On each failure that listener advances providerIndex and
 * calls loadNextInternal again until the list runs out. providers, providerIndex and listener are
 * package-visible so the listener can read and change them. init must run before load, since
 * providers stays null until then.
 */
package com.cyleno.mediation.logic;

import android.content.Context;

import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.InterstitialProvider;
import com.cyleno.mediation.MediatedProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InterstitialWaterfall implements Proguard.KeepMethods, InterstitialProvider
{
    private static final String logTag = InterstitialWaterfall.class.getSimpleName();
    List providers;
    AdListener listener;
    /**
     * After a successful load this still points at the provider that loaded, which is the one
     * showInterstitial uses.
     */
    int providerIndex = 0;

    void setProviders(final InterstitialProvider[] providers) 
    {
        // Copies the array into a new list, so later changes to the caller's array do not affect
        // the waterfall.
        this.providers = new ArrayList(providers.length);
        Collections.addAll(this.providers, providers);
    }

    @Override
    public boolean showInterstitial(Context context) 
    {
        return ((InterstitialProvider) providers.get(providerIndex)).showInterstitial(context);
    }

    public void loadNextInternal(Context context) 
    {
        InterstitialProvider provider = (InterstitialProvider) providers.get(providerIndex);
        if (Logger.isEnabled()) 
        {
            Logger.logDebug("trying: " + ((InterstitialProvider) providers.get(providerIndex)).getClass().getSimpleName());
        }

        provider.setListener(new InterstitialWaterfallListener(this, context));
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

    public void init(Object... args)
    {
        InterstitialProvider[] providersArray = new InterstitialProvider[args.length];
        for(int i = 0; i < args.length; ++i)
        {
             providersArray[i] = (InterstitialProvider) args[i]; 
        }

        setProviders(providersArray);
    }

    @Override
    public void destroy()
    {
        for (MediatedProvider p : (List<MediatedProvider>) providers)
        {
            Logger.logDebug("destroying: " + p.getClass().getSimpleName());
            p.destroy();
        }
    }

    private String providersToString() 
    {
        StringBuilder sb = new StringBuilder();
        for (InterstitialProvider p : (List<InterstitialProvider>) providers) 
        {
            sb.append(p.getClass().getSimpleName()).append(", ");
        }
        // Trims the trailing separator, so providers A and B give "A, B".
        sb.delete(sb.length() - 2, sb.length());
        return sb.toString();
    }

}
