/*
 * Starts every interstitial provider loading in one pass. When asked to show, it walks the list in
 * order and stops at the first provider whose showInterstitial returns true. All providers of one
 * load share a single InterstitialConcurrentListener, built with the provider count and wrapping
 * the outer listener. init fills the list and must run before load or showInterstitial.
 */
package com.cyleno.mediation.logic;

import android.content.Context;

import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.InterstitialProvider;
import com.cyleno.mediation.MediatedProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads all interstitial providers at once and shows the first one that is ready.
 */
public class InterstitialConcurrentWaterfall implements Proguard.KeepMethods, InterstitialProvider {

	private static final String TAG = InterstitialConcurrentWaterfall.class.getSimpleName();

	private AdListener listener;
	private List providers;

	@Override
	public void destroy() {
		for (MediatedProvider provider : (List<MediatedProvider>) providers) {
			Logger.logDebug("destroying: " + provider.getClass().getSimpleName());
			provider.destroy();
		}
	}

	public void init(Object... params) {

		providers = new ArrayList<>(params.length);
		for (Object param : params) {
			providers.add((InterstitialProvider) param);
		}
	}

	@Override
	public void load(Context context) {
		//Wrap the listener so that all providers report through one listener
		InterstitialConcurrentListener wrapper = new InterstitialConcurrentListener(providers.size());
		wrapper.setOriginalListener(listener);

		for (InterstitialProvider provider : (List<InterstitialProvider>) providers) {
			if (Logger.isEnabled()) {
				Logger.logDebug("loading: " + provider.getClass().getSimpleName());
			}
			provider.setListener(wrapper);
			// Providers are started one after another in list order.
			provider.load(context);
		}
	}

	@Override
	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean showInterstitial(Context context) {
		// List order sets priority: an earlier provider that can show wins over any later one.
		for (InterstitialProvider o : (List<InterstitialProvider>) providers) {
			if (o.showInterstitial(context)) {
				if (Logger.isEnabled()) {
					Logger.logDebug("provider that showed interstitial: " + o.getClass().getSimpleName());
				}
				return true;
			}
		}
		Logger.logDebug("no provider was ready with an interstitiatl");
		// Reached when every provider declined, including when the list is empty.
		return false;
	}
}
