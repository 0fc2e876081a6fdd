/*
 * Public native-ad object for one slot. It delegates loading and ad content to a
 * MediatedNativeAdProvider and relays the provider's callbacks to an app listener. loadAd
 * registers this object as the provider's listener and starts a load unless an ad is already
 * ready. onLoaded and onFailedToLoad keep the ready flag in step with the provider's results. The
 * content getters read the provider's current NativeAdData and return null while there is none,
 * and exceptions from construction or from the app listener are logged and reported rather than
 * thrown.
 */
package com.cyleno.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cyleno.AdsSettings;
import com.cyleno.common.android.ExceptionReporter;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This is the main class to load and render Native Ad.
 */
@SuppressWarnings("javadoc")
public class NativeAd implements Proguard.KeepMethods, AdListener {
	private static final String TAG = NativeAd.class.getSimpleName();
	private Context appContext;
	private AdListener listener;
	/**
	 * Set by onLoaded and cleared by onFailedToLoad; it gates new loads in loadAd and is what
	 * isReady reports.
	 */
	private AtomicBoolean ready = new AtomicBoolean(false);
	private NativeAdProvider provider;
	private Handler mainHandler;
	
	/**
	 * Only the application context is kept, so the object does not hold an Activity. A failure
	 * here is swallowed and can leave provider null, which the getters check for.
	 */
	public NativeAd(Context context, String slotId) {
		try {
			this.appContext = context.getApplicationContext();
			this.provider = new MediatedNativeAdProvider(context, slotId);
			this.mainHandler = new Handler(Looper.getMainLooper());
		} catch (Throwable e) {
			Logger.logError("error: ", e);
			ExceptionReporter.getInstance().reportException(e);
		}
	}
	
	public void destroy() {
		this.provider.destroy();
	}	

	public NativeAdData.Image getAdChoicesIcon() {
		// Returns null when construction failed or no ad data has loaded yet; the same check
		// guards each getter below.
		return (this.provider != null && this.provider.getNativeAdData() != null)
				? this.provider.getNativeAdData().getAdChoicesIcon() : null;
	}

	public String getAdChoicesUrl() {
		return (this.provider != null && this.provider.getNativeAdData() != null)
				? this.provider.getNativeAdData().getAdChoicesUrl() : null;
	}
	
	public String getBody() {
		return (this.provider != null && this.provider.getNativeAdData() != null)
				? this.provider.getNativeAdData().getBody() : null;
	}
	
	public String getCallToAction() {
		return (this.provider != null && this.provider.getNativeAdData() != null)
				? this.provider.getNativeAdData().getCallToAction() : null;
	}
	
	public NativeAdData.Image getIcon() {
		return (this.provider != null && this.provider.getNativeAdData() != null)
				? this.provider.getNativeAdData().getIcon() : null;
	}
	
	public NativeAdData.Image getImage() {
		return (this.provider != null && this.provider.getNativeAdData() != null)
				? this.provider.getNativeAdData().getImage() : null;
	}
	
	/**
	 * This value comes from the provider itself, but it is still returned only once ad data is
	 * present, so before a load it is null.
	 */
	public Object getProviderSpecificNativeAdInstance() {
		return (this.provider != null && this.provider.getNativeAdData() != null)
				? this.provider.getProviderSpecificNativeAdInstance() : null;
	}

	public String getProviderSpecificSlotId() {
		return (this.provider != null && this.provider.getNativeAdData() != null)
				? this.provider.getProviderSpecificSlotId() : null;
	}
	
	public String getSocialContext() {
		return (this.provider != null && this.provider.getNativeAdData() != null)
				? this.provider.getNativeAdData().getSocialContext() : null;
	}
	
	public String getSubtitle() {
		return (this.provider != null && this.provider.getNativeAdData() != null)
				? this.provider.getNativeAdData().getSubtitle() : null;
	}
	
	public String getTitle() {
		return (this.provider != null && this.provider.getNativeAdData() != null)
				? this.provider.getNativeAdData().getTitle() : null;
	}
	
	public boolean isReady() {
		return this.ready.get();
	}

	public void loadAd() {
		// With ads disabled no callback is made, so the app listener never hears about this call.
		if (!AdsSettings.isAdsEnabled()) {
			Logger.logRemote("Ads disabled. not loading interstitial");
			return;
		}

		// The listener is set on every call and before load, so callbacks made during load reach
		// this object.
		this.provider.setListener(this);
		// A ready ad is not reloaded. A new load starts only before the first success or after a
		// failure has cleared ready.
		if (!this.ready.get()) {
			this.provider.load(this.appContext);
		}
	}

	@Override
	public void onClicked() {
		Logger.logEntry();
		try {
			// Listener exceptions are caught here so they do not propagate back into the provider
			// that made the callback.
			if (this.listener != null) {
				this.listener.onClicked();
			}
		} catch (Throwable e) {
			Logger.logError("error: ", e);
			ExceptionReporter.getInstance().reportException(e);
		}
	}

	@Override
	public void onDismissed() {
		Logger.logEntry();
		try {
			if (this.listener != null) {
				this.listener.onDismissed();
			}
		} catch (Throwable e) {
			Logger.logError("error: ", e);
			ExceptionReporter.getInstance().reportException(e);
		}
	}

	@Override
	public void onFailedToLoad(AdError error) {
		Logger.logEntered(error.name());
		try {
			// Clearing ready lets the next loadAd start a fresh load.
			this.ready.set(false);
			if (this.listener != null) {
				this.listener.onFailedToLoad(error);
			}
		} catch (Throwable e) {
			Logger.logError("error: ", e);
			ExceptionReporter.getInstance().reportException(e);
		}	
	}

	@Override
	public void onLoaded(String providerName) {
		Logger.logEntered(providerName);
		try {
			// Ready is set before forwarding, so the app listener already sees isReady as true
			// inside onLoaded.
			this.ready.set(true);
			if (this.listener != null) {
				this.listener.onLoaded(providerName);
			}
		} catch (Throwable e) {
			Logger.logError("error: ", e);
			ExceptionReporter.getInstance().reportException(e);
		}
	}
	
	public void registerView(View view) {
		this.provider.registerView(view);
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}
	
	public void unregisterView() {
		this.provider.unregisterView();
	}

}
