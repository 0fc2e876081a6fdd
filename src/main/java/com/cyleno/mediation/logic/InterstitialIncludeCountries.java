/*
 * Interstitial form of the country filter; showInterstitial always goes to the wrapped provider,
 * even for a country that load refused.
 */
package com.cyleno.mediation.logic;

import android.content.Context;

import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.InterstitialProvider;

public class InterstitialIncludeCountries extends AdIncludeCountries implements Proguard.KeepMethods, InterstitialProvider {

    @Override
    public boolean showInterstitial(Context context) {
        return ((InterstitialProvider)provider).showInterstitial(context);
    }
}
