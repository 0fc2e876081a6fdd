/*
 * Interstitial form of the max fill gate; showing always reaches the wrapped provider, whether or
 * not the last load was served.
 */
package com.cyleno.mediation.logic;

import android.content.Context;

import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.InterstitialProvider;

public class InterstitialMaxFill extends AdMaxFill implements Proguard.KeepMethods, InterstitialProvider {

	@Override
	public boolean showInterstitial(Context context) {
		return ((InterstitialProvider)provider).showInterstitial(context);
	}
}
