package com.cyleno.mediation.logic;

import android.view.View;

import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.NativeAd2;
import com.cyleno.mediation.NativeAdData;

/**
 * Forwards native-ad calls to the provider held by AdIncludeCountries; that provider must
 * implement NativeAd2 or each cast throws.
 */
public class NativeIncludeCountries extends AdIncludeCountries implements Proguard.KeepMethods, NativeAd2 
{
    @Override
    public NativeAdData getNativeAdData() 
    {
        // The cast happens per call, so a mismatched provider fails only when a native method
        // runs.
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
