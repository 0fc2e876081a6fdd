/*
 * Gates each load on a probability: with chance percent it forwards the load to one provider
 * chosen uniformly at random, otherwise it reports NO_FILL to the listener. init must run before
 * load, since it fills percent and the provider list. The chosen provider stays in provider for
 * subclasses that show or render it.
 */
package com.cyleno.mediation.logic;

import android.content.Context;

import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.MediatedProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdDisplayPercent implements Proguard.KeepMethods, MediatedProvider {

	private static final String TAG = AdDisplayPercent.class.getSimpleName();

	/**
	 * One static Random is shared by every instance.
	 */
	private static Random random = new Random();
	/**
	 * Fraction compared with nextDouble() in [0, 1), so "0.25" serves about one load in four; 1 or
	 * more always serves and 0 or less never does.
	 */
	private double percent;
	protected List providers = new ArrayList<>();
	protected AdListener listener;
	protected MediatedProvider provider;

	@Override
	public void destroy() {
		for (MediatedProvider provider : (List<MediatedProvider>) providers) {
			Logger.logDebug("destroying: " + provider.getClass().getSimpleName());
			provider.destroy();
		}
	}

	public void init(Object... params) {
		percent = Double.valueOf((String) params[0]);
		for (int i = 1; i < params.length; i++) {
			providers.add((MediatedProvider) params[i]);
		}
	}

	@Override
	public void load(Context context) {
		if (random.nextDouble() < percent) {
			// With no providers, nextInt(0) throws IllegalArgumentException, but only on the
			// serving branch.
			int index = random.nextInt(providers.size());
			provider = (MediatedProvider) providers.get(index);
			// The outer listener is handed to the picked provider on each load, so that provider
			// reports straight to the caller.
			provider.setListener(listener);
			provider.load(context);
		} else {
			if (listener != null) {
				listener.onFailedToLoad(AdError.NO_FILL);
			}
		}
	}

	@Override
	public void setListener(AdListener listener) {
		this.listener = listener;
	}
}
