package com.cyleno.mediation.logic;

import android.view.View;

import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.NativeAdProvider;
import com.cyleno.mediation.NativeAdData;

/**
 * Forwards native-ad calls to the provider held by AdDisplayPercent, which must also implement
 * NativeAdProvider or each cast fails.
 */
public class NativeDisplayPercent extends AdDisplayPercent implements Proguard.KeepMethods, NativeAdProvider 
{
    @Override
    public NativeAdData getNativeAdData() 
    {
        // Casts on every call, so a provider that is not NativeAdProvider only fails when a native
        // method is used.
        return ((NativeAdProvider)provider).getNativeAdData();
    }
    
    @Override
    public void registerView(View inView) 
    {
        ((NativeAdProvider)provider).registerView(inView);
    }
    
    @Override
    public void unregisterView() 
    {
        ((NativeAdProvider)provider).unregisterView();
    }
    
    @Override
    public void reportImpression() 
    {
        ((NativeAdProvider)provider).reportImpression();
    }

    @Override
    public Object getProviderSpecificNativeAdInstance() 
    {
        return ((NativeAdProvider)provider).getProviderSpecificNativeAdInstance();
    }
    
    @Override
    public String getProviderSpecificSlotId() 
    {
        return ((NativeAdProvider)provider).getProviderSpecificSlotId();
    }
}
