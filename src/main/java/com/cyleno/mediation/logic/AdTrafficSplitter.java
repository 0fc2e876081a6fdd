/*
 * Splits loads among several providers by weight. Each load draws an integer from 0 to 99, turns
 * it into a provider index with DeviceUtils.pickWeightedIndex over splitRatio, then hands that
 * provider the outer listener and loads it. init expects the providers in the first half of params
 * and their weights as strings in the second half, in matching order. The chosen provider is kept
 * so subclasses can show or render it after load.
 */
package com.cyleno.mediation.logic;

import android.content.Context;

import com.cyleno.common.android.DeviceUtils;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.MediatedProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class AdTrafficSplitter implements Proguard.KeepMethods, MediatedProvider {

	private static final String TAG = AdTrafficSplitter.class.getSimpleName();
	private static Random rand = new Random();

	/**
	 * Index i weighs providers.get(i); load checks through Logger.checkCondition that the two
	 * lengths match.
	 */
	private int[] splitRatio; // sum should be 100
	protected ArrayList providers;
	protected MediatedProvider provider; // selected provider
	protected AdListener listener;

	// used for debugging / logging purposes
	private String providersToString() {
		StringBuilder sb = new StringBuilder();
		for (Object provider : providers) {
			sb.append(provider.getClass().getSimpleName());
			sb.append(", ");
		}
		// Trims the trailing ", ", so providers A and B give "A, B". With no providers the start
		// index is -2 and delete throws StringIndexOutOfBoundsException.
		sb.delete(sb.length() - 2, sb.length());
		return sb.toString();
	}

	@Override
	public void destroy() {
		for (MediatedProvider provider : (ArrayList<MediatedProvider>) providers) {
			Logger.logDebug("destroying: " + provider.getClass().getSimpleName());
			provider.destroy();
		}
	}

	public void init(Object... params) {

		// params: providers, splitratio
		// first half: providers, second half: splitRatio
		MediatedProvider[] providerArray;
		// For six params mid is 3: params 0 to 2 are providers and 3 to 5 are weights. An odd
		// count leaves one more weight than slots and throws ArrayIndexOutOfBoundsException.
		int mid = params.length / 2;
		providerArray = new MediatedProvider[mid];
		for (int i = 0; i < mid; i++) {
			providerArray[i] = (MediatedProvider) params[i];
		}
		setProviders(providerArray);

		int[] splitRatioArray = new int[mid];
		for (int i = mid; i < params.length; i++) {
			// A non-numeric weight makes Integer.valueOf throw NumberFormatException.
			splitRatioArray[i - mid] = Integer.valueOf((String) params[i]);
		}
		setSplitRatio(splitRatioArray);
	}

	@Override
	public void load(Context context) {
		//Number of ratios must match the number of providers
		Logger.checkCondition(splitRatio.length == providers.size());

		int prob = rand.nextInt(100);
		// gives a random number between [0,100)
		//Pick this one based on the distribution
		provider = (MediatedProvider) providers.get(DeviceUtils.pickWeightedIndex(prob, splitRatio));
		provider.setListener(listener);

		if (Logger.isEnabled()) {
			Logger
					.logDebug("splitting between: " + providersToString() + " ratio: " + Arrays.toString(splitRatio) + " got: " + prob + " selected: " + provider.getClass().getSimpleName());
		}

		provider.load(context);
	}

	@Override
	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	void setProviders(MediatedProvider[] providers) {
		this.providers = new ArrayList<>(providers.length);
		for (MediatedProvider provider : providers) {
			this.providers.add(provider);
		}
	}

	public void setSplitRatio(int[] splitRatio) {
		this.splitRatio = splitRatio;
	}
}
