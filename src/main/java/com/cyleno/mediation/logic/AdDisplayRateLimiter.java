/*
 * Wraps one provider and enforces a minimum gap between ads, keeping the last show time as a long
 * under "ad_last_shown" in a private SharedPreferences file named by the third init param. init
 * takes exactly the wrapped provider, the gap in seconds as a string and that file name. load
 * installs this object as the wrapped provider's listener, so every callback passes through here
 * and is relayed to the outer listener. Subclasses decide when to call isUnderLimit and
 * saveLastShowTime, and both need a context set first by load or setContext.
 */
package com.cyleno.mediation.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.MediationException;
import com.cyleno.mediation.MediatedProvider;

public abstract class AdDisplayRateLimiter implements Proguard.KeepMethods, AdListener, MediatedProvider {

	protected static final String TAG = AdDisplayRateLimiter.class.getSimpleName();

	protected MediatedProvider provider;
	private int limitSeconds;
	protected AdListener listener;
	private Context context;
	private String prefsName;

	@Override
	public void destroy() {
		Logger.logDebug("destroying: " + provider.getClass().getSimpleName());
		provider.destroy();
	}

	public void init(Object... params) throws MediationException {
		if (params.length != 3) {
			throw new MediationException("Expecting 3 params, got: " + params.length);
		}

		provider = (MediatedProvider) params[0];
		// A non-numeric string throws NumberFormatException from init rather than
		// MediationException.
		limitSeconds = Integer.parseInt((String) params[1]);
		prefsName = (String) params[2];
	}

	protected boolean isUnderLimit() {
		long currentTime = System.currentTimeMillis();
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// Defaults to 0 when nothing was saved, so the first check passes because the gap equals
		// the whole current epoch time in milliseconds.
		long lastShow = prefs.getLong("ad_last_shown", 0);
		long timeBetween = currentTime - lastShow;
		// This is true when the gap has passed, e.g. a 60 second limit passes once more than 60000
		// ms have gone by.
		boolean isUnder = (timeBetween > (limitSeconds * 1000L));
		Logger.logDebug("Minimum time between loads is: " + limitSeconds + " time passed: " + timeBetween + " isUnderLimit? " + isUnder);
		return isUnder;
	}

	@Override
	public void load(Context context) {
		this.context = context;
		if (Logger.isEnabled()) {
			Logger.logDebug("rate limiting: " + provider.getClass().getSimpleName() + " to " + limitSeconds + " seconds between ads.");
		}

		// Registering this object instead of the outer listener lets subclasses intercept onLoaded
		// before it is relayed.
		provider.setListener(this);
		provider.load(context);
	}

	@Override
	public void onClicked() {
		if (listener != null) {
			listener.onClicked();
		}
	}

	@Override
	public void onDismissed() {
		if (listener != null) {
			listener.onDismissed();
		}
	}

	@Override
	public void onFailedToLoad(AdError error) {
		if (listener != null) {
			listener.onFailedToLoad(error);
		}
	}

	@Override
	public void onLoaded(String provider) {
		if (listener != null) {
			listener.onLoaded(provider);
		}
	}

	protected void saveLastShowTime() {
		SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("ad_last_shown", System.currentTimeMillis());
		// apply updates the in-memory copy at once and writes to disk in the background, so a
		// later isUnderLimit in the same process sees the new time.
		editor.apply();
	}

	protected void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void setListener(AdListener listener) {
		this.listener = listener;
	}
}
