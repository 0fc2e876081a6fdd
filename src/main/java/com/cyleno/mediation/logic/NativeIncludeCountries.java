/*
 * Lets an AdIncludeCountries serve as a NativeAdProvider by passing each native call to its
 * provider field.
 */
package com.cyleno.mediation.logic;

import android.view.View;

import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.NativeAdProvider;
import com.cyleno.mediation.NativeAdData;

/**
 * Forwards native-ad calls to the provider held by AdIncludeCountries; that provider must
 * implement NativeAdProvider or each cast throws.
 */
public class NativeIncludeCountries extends AdIncludeCountries implements Proguard.KeepMethods, NativeAdProvider 
{
    @Override
    public NativeAdData getNativeAdData() 
    {
        // The field is read on each call, so whatever provider AdIncludeCountries holds at that
        // moment answers.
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
    
    /**
     * Impressions are reported by the underlying provider itself and are not counted here.
     */
    @Override
    public void reportImpression() 
    {
        ((NativeAdProvider)provider).reportImpression();
    }

    @Override
    public Object getProviderSpecificNativeAdInstance() 
    {
        // Returns the network's own ad object as Object; callers must cast it to that network's
        // type.
        return ((NativeAdProvider)provider).getProviderSpecificNativeAdInstance();
    }
    
    @Override
    public String getProviderSpecificSlotId() 
    {
        return ((NativeAdProvider)provider).getProviderSpecificSlotId();
    }
}
