/*
 * Adapts a Google Mobile Ads InterstitialAd to the mediation InterstitialProvider contract. init
 * stores the tracking id and the ad unit id. load creates the ad on the application context,
 * registers this object as its listener and starts the request. showInterstitial displays the ad
 * once the SDK reports it loaded, so load must run before it. SDK callbacks are relayed to the
 * mediation listener. The events logged are REQUEST on load, FILL on loaded, IMPRESSION on open,
 * and CLICK when the ad sends the user out of the app.
 */
package com.cyleno.providers.admob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyleno.CyleNo;
import com.cyleno.adevents.AdEventTracker;
import com.cyleno.adevents.AdEventType;
import com.cyleno.common.android.ExceptionReporter;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.InterstitialProvider;
import com.cyleno.mediation.MediationException;

public class AdmobInterstitialProvider extends AdListener implements Proguard.KeepMethods, InterstitialProvider {
    private String adUnitId;
    private InterstitialAd interstitialAd;
    private com.cyleno.mediation.AdListener listener;
    private String trackingId;

    /**
     * Gives a readable name for an SDK error code. An unlisted code n keeps its number, for
     * example "UNKNOWN: n".
     */
    private static String convertErrorCodeToString(int errorCode) {
        String errorString;

        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorString = "INTERNAL_ERROR";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorString = "INVALID_REQUEST";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorString = "NETWORK_ERROR";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorString = "NO_FILL";
                break;
            default:
                errorString = "UNKNOWN: " + errorCode;
        }
        return errorString;
    }

    /**
     * Releases nothing. The InterstitialAd created by load stays referenced by this provider.
     */
    public void destroy() {
    }

    /**
     * Same argument contract as the banner: args[0] is the tracking id and args[1] the ad unit id,
     * both of which must be Strings.
     */
    public void init(Object... args) throws MediationException {
        if(args.length != 2) {
            throw new MediationException("Expecting 2 arguments, got: " + args.length);
        }
        try {
            trackingId = (String)args[0];
            adUnitId = (String)args[1];
        } catch(Throwable t) {
            ExceptionReporter.getInstance().reportException(t);
            throw new MediationException("Error initializing AdmobInterstitialProvider: ", t);
        }
    }

    public void load(Context context) {
        try {
            Logger.logEntry();

            // The ad is built on the application context, so it does not hold the caller's
            // Activity. The banner, by contrast, uses the given context for its view.
            context = context.getApplicationContext();
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(adUnitId);
            // The listener is attached before the request starts so that the result of this load
            // reaches the callbacks below.
            interstitialAd.setAdListener(this);

            AdRequest.Builder builder = new AdRequest.Builder();

            // Adds test device ids when the "admob" settings list any.
            String[] devices = CyleNo.getProviderTestDevices("admob");
            if(devices != null &&
               devices.length > 0) {
                Logger.logDebug("Debug settings - using admob test devices");
                for(String id : devices) {
                    builder.addTestDevice(id);
                }
            }
            AdRequest adRequest = builder.build();
            interstitialAd.loadAd(adRequest);

            AdEventTracker.getInstance().logEvent(AdEventType.REQUEST, trackingId);

        } catch(Throwable t) {
            Logger.logError("error: ", t);
            ExceptionReporter.getInstance().reportException(t);
            // A setup or request failure is reported to mediation as INTERNAL_ERROR.
            if(listener != null) {
                listener.onFailedToLoad(AdError.INTERNAL_ERROR);
            }
        }
    }

    public void onAdClosed() {
        try {
            Logger.logEntry();

            if(listener != null) {
                listener.onDismissed();
            }
        } catch (Throwable t) {
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    /**
     * Same mapping and INTERNAL_ERROR fallback as the banner provider.
     */
    public void onAdFailedToLoad(int errorCode) {
        try {
            Logger.logEntry();

            if(listener != null) {
                AdError error = AdmobErrorMapper.toAdError(errorCode);
                listener.onFailedToLoad(error);
            }
        } catch (Throwable t) {
            ExceptionReporter.getInstance().reportException(t);
            if(listener != null) {
                listener.onFailedToLoad(AdError.INTERNAL_ERROR);
            }
        }
    }

    /**
     * For interstitials, a CLICK is counted when the ad takes the user out of the app, not when it
     * opens.
     */
    public void onAdLeftApplication() {
        try {
            AdEventTracker.getInstance().logEvent(AdEventType.CLICK, trackingId);
            if(listener != null) {
                listener.onClicked();
            }
        } catch (Throwable t) {
            Logger.logError("error: ", t);
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    public void onAdLoaded() {
        try {
            Logger.logEntry();

            AdEventTracker.getInstance().logEvent(AdEventType.FILL, trackingId);
            if (listener != null) {
                listener.onLoaded("AdmobInterstitialProvider");
            }
        } catch (Throwable t) {
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    /**
     * Opening the interstitial is logged as the IMPRESSION. The mediation listener is not notified
     * here.
     */
    public void onAdOpened() {
        try {
            Logger.logEntry();
            AdEventTracker.getInstance().logEvent(AdEventType.IMPRESSION, trackingId);

        } catch(Throwable t) {
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    public void setListener(com.cyleno.mediation.AdListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the ad only when the SDK reports it loaded. Returns true when show was called and
     * false otherwise, which leaves the ad for a later call.
     */
    public boolean showInterstitial(Context context) {
        boolean result = false;
        if(interstitialAd.isLoaded()) {
           interstitialAd.show();
            result = true;
        }
        return result;
    }
}
