/*
 * Serves a fixed share of loads: each load draws an integer from 0 to 99 and forwards to the
 * wrapped provider only when the draw is below maxFill, otherwise it reports NO_FILL. init takes
 * exactly the provider and maxFill as a string, and rejects values outside 0 to 100.
 */
package com.cyleno.mediation.logic;

import android.content.Context;

import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.MediationException;
import com.cyleno.mediation.MediatedProvider;

import java.util.Random;

public class AdMaxFill implements Proguard.KeepMethods, MediatedProvider {

	private static final String TAG = AdMaxFill.class.getSimpleName();
	private AdListener listener;

	/**
	 * With draws of 0..99, maxFill 30 serves on draws 0 through 29, which is 30 of 100 outcomes; 0
	 * never serves and 100 always does.
	 */
	private int maxFill;

	private Random random = new Random(); // int 0 .. 99

	protected MediatedProvider provider;

	@Override
	public void destroy() {
		Logger.logDebug("destroying: " + provider.getClass().getSimpleName());
		provider.destroy();
	}

	public void init(Object... params) throws MediationException {
		if (params.length != 2) {
			throw new MediationException("Expecting 2 args, got: " + params.length);
		}

		provider = (MediatedProvider) params[0];
		// A non-numeric string throws NumberFormatException here rather than MediationException.
		maxFill = Integer.parseInt((String) params[1]);

		if (maxFill < 0 || maxFill > 100) {
			throw new MediationException("Invalid maxFill: " + maxFill);
		}
	}

	@Override
	public void load(Context context) {
		int prob = random.nextInt(100);
		if (prob < maxFill) {
			Logger.logDebug("maxFill is: " + maxFill + " random is: " + prob + " serving");
			provider.setListener(listener);
			provider.load(context);
		} else {
			Logger.logDebug("maxFill is: " + maxFill + " random is: " + prob + " NOT serving");
			//Not serving this time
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
