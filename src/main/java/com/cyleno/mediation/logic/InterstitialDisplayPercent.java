/*
 * Interstitial form of the percent gate; showing goes to the provider picked by the last serving
 * load, and throws NullPointerException if no load has served yet.
 */
package com.cyleno.mediation.logic;

import android.content.Context;

import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.InterstitialProvider;

public class InterstitialDisplayPercent extends AdDisplayPercent implements Proguard.KeepMethods, InterstitialProvider {

	@Override
	public boolean showInterstitial(Context context) {
		return ((InterstitialProvider) provider).showInterstitial(context);
	}
}
