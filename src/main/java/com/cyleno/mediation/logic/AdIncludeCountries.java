/*
 * Restricts ads to an allow-list of country codes. load reads the device's country code from
 * PiqSettings and forwards to the wrapped provider only when that code is in the list; otherwise
 * it reports NO_FILL. init takes the provider first and one or more codes after it, and must run
 * before load.
 */
package com.cyleno.mediation.logic;

import android.content.Context;

import com.cyleno.PiqSettings;
import com.cyleno.common.android.CollectionStrings;
import com.cyleno.common.android.FeatureFlags;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.MediationException;
import com.cyleno.mediation.MediatedProvider;

import java.util.HashSet;
import java.util.Set;

public class AdIncludeCountries implements Proguard.KeepMethods, MediatedProvider {

	private static final String TAG = AdIncludeCountries.class.getSimpleName();
	private AdListener listener;

	/**
	 * Matched with HashSet.contains, so a code must equal the stored country code exactly,
	 * including case. Duplicate codes collapse into one entry.
	 */
	private Set countries = new HashSet<>();

	protected MediatedProvider provider;

	@Override
	public void load(Context context) {
		String countryCode = PiqSettings.getInstance(context).countryCode;
		// Both conditions must hold to refuse, so dev mode serves every country.
		if (!countries.contains(countryCode) && ! FeatureFlags.isDevMode()) {
			Logger.logDebug("Not serving to country: " + countryCode);
			if (listener != null) {
				listener.onFailedToLoad(AdError.NO_FILL);
			}
		} else {
			Logger.logDebug("Serving to country: " + countryCode);
			// The outer listener goes straight to the wrapped provider, so its callbacks bypass
			// this class.
			provider.setListener(listener);
			provider.load(context);
		}
	}

	@Override
	public void destroy() {
		Logger.logDebug("destroying: " + provider.getClass().getSimpleName());
		provider.destroy();
	}

	public void init(Object... params) throws MediationException {

		if (params.length < 2) {
			throw new MediationException("Expecting at least 2 args, got: " + params.length);
		}

		provider = (MediatedProvider) params[0];
		for (int i = 1; i < params.length; i++) {
			countries.add((String) params[i]);
		}

		if (Logger.isEnabled()) {
			Logger.logDebug("initialized with: " + provider.getClass().getSimpleName() + " countries: " + CollectionStrings.join(countries));
		}
	}

	@Override
	public void setListener(AdListener listener) {
		this.listener = listener;
	}
}
