/*
 * Runs banner providers as a waterfall starting from the first. load resets the position to zero
 * and starts that provider with a fresh BannerWaterfallListener bound to this object, and getView
 * returns the view of whichever provider index points at. A load made while loading is true is
 * dropped, which keeps two chains from running at once. Providers come from create through
 * setProviders, or from init, and one of these must run before load.
 */
package com.cyleno.mediation.logic;

import android.app.Activity;
import android.content.Context;

import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.BannerProvider;
import com.cyleno.mediation.BannerViewWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BannerWaterfall implements Proguard.KeepMethods, BannerProvider {

	private static final String TAG = BannerWaterfall.class.getSimpleName();
	List providers;
	private Activity activity;
	AdListener listener;
	/**
	 * Set true by loadInternal; nothing in this class sets it back, so it stays true until code
	 * with package access clears it.
	 */
	AtomicBoolean loading = new AtomicBoolean(false);

	/**
	 * Position of the provider being tried; loadInternal and getView both read it.
	 */
	int index = 0;

	public static BannerWaterfall create(BannerProvider... providers) {
		BannerWaterfall waterfall = new BannerWaterfall();
		waterfall.setProviders(providers);
		return waterfall;
	}

	final void loadInternal() {
		BannerProvider currProvider = (BannerProvider) providers.get(index);
		// A new listener for each attempt, tied to this waterfall, receives the provider's
		// callbacks instead of the outer listener.
		currProvider.setListener(new BannerWaterfallListener(this));
		loading.set(true);
		currProvider.load(activity);
	}

	@Override
	public void destroy() {
		for (Object o : providers) {
			BannerProvider p = (BannerProvider) o;
			p.destroy();
		}
	}

	@Override
	public BannerViewWrapper getView() {
		// With no providers this throws IndexOutOfBoundsException, and so does load.
		return ((BannerProvider) providers.get(index)).getView();
	}

	public void init(Object... params) {

		providers = new ArrayList<>(params.length);
		for (Object param : params) {
			providers.add((BannerProvider) param);
		}
	}

	@Override
	public void load(Context context) {
		// Kept as an Activity for later loadInternal calls; a context that is not an Activity
		// throws ClassCastException here.
		this.activity = (Activity) context;

		if (loading.get()) {
			Logger.logWarningMessage("already loading, ignoring");
			return;
		}

		((BannerProvider) providers.get(index)).setListener(null); //Stop the previous provider from reporting
		// Reset only after clearing the old listener, so the provider silenced is the one tried
		// last.
		index = 0;
		loadInternal();
	}

	@Override
	public void pause() {
		for (Object o : providers) {
			BannerProvider p = (BannerProvider) o;
			p.pause();
		}
	}

	@Override
	public void resume() {
		for (Object o : providers) {
			BannerProvider p = (BannerProvider) o;
			p.resume();
		}
	}

	@Override
	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public void setProviders(BannerProvider[] providers) {
		this.providers = new ArrayList<>(providers.length);
		Collections.addAll(this.providers, providers);
	}
}
