/*
 * Extends a mediated provider with native-ad data, slot id, view registration and impression
 * reporting.
 */
package com.cyleno.mediation;

import android.view.View;

public interface NativeAdProvider extends MediatedProvider {
    NativeAdData getNativeAdData();
    Object getProviderSpecificNativeAdInstance();
    String getProviderSpecificSlotId();
    void registerView(View view);
    void unregisterView();
    void reportImpression();
}
