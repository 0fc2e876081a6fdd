package com.cyleno.mediation.logic;

import android.view.View;

import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.NativeAd2;
import com.cyleno.mediation.NativeAdData;

/**
 * Forwards native-ad calls to the provider held by AdDisplayPercent, which must also implement
 * NativeAd2 or each cast fails.
 */
public class NativeDisplayPercent extends AdDisplayPercent implements Proguard.KeepMethods, NativeAd2 
{
    @Override
    public NativeAdData getNativeAdData() 
    {
        // Casts on every call, so a provider that is not NativeAd2 only fails when a native method
        // is used.
        return ((NativeAd2)provider).getNativeAdData();
    }
    
    @Override
    public void registerView(View inView) 
    {
        ((NativeAd2)provider).registerView(inView);
    }
    
    @Override
    public void unregisterView() 
    {
        ((NativeAd2)provider).unregisterView();
    }
    
    @Override
    public void reportImpression() 
    {
        ((NativeAd2)provider).reportImpression();
    }

    @Override
    public Object getProviderSpecificNativeAdInstance() 
    {
        return ((NativeAd2)provider).getProviderSpecificNativeAdInstance();
    }
    
    @Override
    public String getProviderSpecificSlotId() 
    {
        return ((NativeAd2)provider).getProviderSpecificSlotId();
    }
}
