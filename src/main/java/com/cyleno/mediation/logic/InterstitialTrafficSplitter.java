/*
 * Interstitial form of the traffic splitter; showInterstitial goes to the provider chosen by the
 * latest load and returns false before any load has chosen one.
 */
package com.cyleno.mediation.logic;

import android.content.Context;

import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.InterstitialProvider;

public class InterstitialTrafficSplitter extends AdTrafficSplitter implements Proguard.KeepMethods, InterstitialProvider {

    private static final String TAG = InterstitialTrafficSplitter.class.getSimpleName();

    @Override
    public boolean showInterstitial(Context context) {
        return provider == null ? false : ((InterstitialProvider)provider).showInterstitial(context);
    }
}
