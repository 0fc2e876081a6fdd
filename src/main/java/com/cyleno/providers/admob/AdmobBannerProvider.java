/*
 * Adapts a Google Mobile Ads AdView banner to the mediation BannerProvider contract. init stores
 * the tracking id and the ad unit id. load builds the AdView and its request and registers this
 * object as the SDK's listener. The SDK callbacks then relay load, failure, open and close to the
 * mediation listener given to setListener, and each outcome is logged against the tracking id.
 * getView hands out an AdmobBannerView that reads the adView field directly, so load must run
 * first for the view to be non-null. The lifecycle methods and callbacks catch Throwable so that
 * SDK errors are logged or reported instead of escaping to the caller.
 */
package com.cyleno.providers.admob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyleno.AdsSettings;
import com.cyleno.CyleNo;
import com.cyleno.adevents.AdEventTracker;
import com.cyleno.adevents.AdEventType;
import com.cyleno.common.android.ExceptionReporter;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.BannerProvider;
import com.cyleno.mediation.BannerViewWrapper;
import com.cyleno.mediation.MediationException;

public class AdmobBannerProvider  extends AdListener implements Proguard.KeepMethods, BannerProvider {
    private static final String TAG = AdmobBannerProvider.class.getSimpleName();
    private String adUnitId;
    /**
     * Package-private so AdmobBannerView can return and destroy it. It is null until load runs,
     * and each load replaces it.
     */
    AdView adView;
    /**
     * May be null, so every callback checks it before use.
     */
    private com.cyleno.mediation.AdListener listener;
    private String trackingId;

    /**
     * Destroys the AdView and then drops the listener so that no later callback reaches mediation.
     * Errors here are only logged, not reported.
     */
    public void destroy() {
        try {
            Logger.logEntry();

            if(adView != null) {
                adView.destroy();
                listener = null;
            }
        } catch (Throwable t) {
            Logger.logError("error when trying to destroy: ", t);
        }
    }

    /**
     * Logs an IMPRESSION on every call, because handing out the view counts as showing it. Returns
     * null if building the wrapper throws.
     */
    public BannerViewWrapper getView() {
        BannerViewWrapper bannerView = null;
        try {
            Logger.logEntry();
            AdEventTracker.getInstance().logEvent(AdEventType.IMPRESSION, trackingId);
            bannerView = new AdmobBannerView(this);
        } catch (Throwable t) {
            ExceptionReporter.getInstance().reportException(t);
        }
        return bannerView;
    }

    /**
     * args[0] is the tracking id and args[1] the ad unit id. A wrong count is rejected before any
     * cast. A non-String element fails its cast, is reported, and is rethrown as
     * MediationException.
     */
    public void init(Object... args) throws MediationException {
        if(args.length != 2) {
            throw new MediationException("Expecting 2 param, got: " + args.length);
        }
        try {
            trackingId = (String)args[0];
            adUnitId = (String)args[1];
        } catch (Throwable t) {
            ExceptionReporter.getInstance().reportException(t);
            throw new MediationException("Error initializing AdmobBannerProvider: ", t);
        }
    }

    public void load(Context context) {
        try {
            Logger.logEntry();

            adView = new AdView(context);
            adView.setAdUnitId(adUnitId);
            // SMART_BANNER lets the SDK size the banner to the screen width instead of using a
            // fixed size.
            adView.setAdSize(AdSize.SMART_BANNER);

            AdRequest.Builder builder = new AdRequest.Builder();
            // The child-directed tag is set only when the setting is explicitly true or false. A
            // null setting leaves the request untagged.
            if(AdsSettings.isForKids() != null) {
                builder.tagForChildDirectedTreatment(AdsSettings.isForKids());
            }
            // Test device ids come from the "admob" provider settings. A null or empty array
            // leaves the request untouched.
            String[] devices = CyleNo.getProviderTestDevices("admob");
            if(devices != null &&
               devices.length > 0) {
                Logger.logDebug("Debug settings - using admob test devices");
                for(String id : devices) {
                    builder.addTestDevice(id);
                }
            }

            AdRequest adRequest = builder.build();

            // Registers this object as the SDK listener before the request starts, so the result
            // of this load is delivered to the callbacks below.
            adView.setAdListener(this);
            adView.loadAd(adRequest);

            // REQUEST is logged only once loadAd has returned without throwing.
            AdEventTracker.getInstance().logEvent(AdEventType.REQUEST, trackingId);
        } catch (Throwable t) {
            Logger.logError("error: ", t);
            ExceptionReporter.getInstance().reportException(t);
            // A failure while building or starting the request reaches mediation as
            // INTERNAL_ERROR, so it does not wait for a callback that never comes.
            if(listener != null) {
                listener.onFailedToLoad(AdError.INTERNAL_ERROR);
            }
        }
    }

    public void onAdClosed() {
        try {
            if(listener != null) {
                listener.onDismissed();
            }
        } catch (Throwable t) {
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    /**
     * Translates the SDK's int code through AdmobErrorMapper. If the mapping or the listener
     * throws, a second onFailedToLoad with INTERNAL_ERROR is sent, and that call has no guard of
     * its own.
     */
    public void onAdFailedToLoad(int errorCode) {
        try {
            Logger.logEntry();

            if(listener != null) {
                AdError error = AdmobErrorMapper.toAdError(errorCode);
                listener.onFailedToLoad(error);
            }
        } catch(Throwable t) {
            ExceptionReporter.getInstance().reportException(t);
            if(listener != null) {
                listener.onFailedToLoad(AdError.INTERNAL_ERROR);
            }
        }
    }

    /**
     * FILL is logged before the listener is told, and the provider's class name is passed as the
     * source of the fill.
     */
    public void onAdLoaded() {
        try {
            Logger.logEntry();

            AdEventTracker.getInstance().logEvent(AdEventType.FILL, trackingId);
            if(listener != null) {
                listener.onLoaded("AdmobBannerProvider");
            }
        } catch(Throwable t) {
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    /**
     * For banners, opening the ad is what counts as a CLICK.
     */
    public void onAdOpened() {
        try {
            Logger.logEntry();

            AdEventTracker.getInstance().logEvent(AdEventType.CLICK, trackingId);
            if (listener != null) {
                listener.onClicked();
            }
        } catch(Throwable t) {
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    /**
     * Forwards the pause to the AdView. Before load, this does nothing.
     */
    public void pause() {
        try {
            Logger.logEntry();
            if(adView != null) {
               adView.pause();
            }
        } catch (Throwable t) {
            Logger.logError("crashed when trying to pause: ", t);
        }    }

    public void resume() {
        try {
            Logger.logEntry();
            if(adView != null) {
               adView.resume();
            }
        } catch (Throwable t) {
            Logger.logError("error when trying to resume: ", t);
        }
    }

    public void setListener(com.cyleno.mediation.AdListener listener) {
        this.listener = listener;
    }
}
