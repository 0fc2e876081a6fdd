/*
 * Facebook SDK interstitial adapter for mediation. init stores the slot id and placement and sets
 * test devices, load requests an InterstitialAd, and showInterstitial displays it. SDK callbacks
 * on this object log request, fill, click and impression events and forward load, failure, click
 * and dismiss results to the mediation listener. A static map of last request times per placement,
 * shared by all instances, allows at most one real request per placement every 15 seconds. A
 * throttled load either reuses this instance's previous ad or fails at once.
 */
package com.cyleno.providers.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.cyleno.CyleNo;
import com.cyleno.adevents.AdEventTracker;
import com.cyleno.adevents.AdEventType;
import com.cyleno.common.android.ExceptionReporter;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.InterstitialProvider;
import com.cyleno.mediation.MediationException;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

public class FacebookInterstitialProvider implements
            com.facebook.ads.InterstitialAdListener,
            Proguard.KeepMethods,
            InterstitialProvider {

        private static final String TAG = FacebookInterstitialProvider.class.getSimpleName();

        /**
         * Replaced on each unthrottled load. A throttled load keeps the previous object and
         * reports it as loaded.
         */
        private InterstitialAd interstitialAd;
        private com.cyleno.mediation.AdListener listener;
        private String placementId;
        private String slotAdSourceId;

        @Override
        public void destroy() {
            try {
                if(interstitialAd != null) {
                    Logger.logDebug("Destroying: " + interstitialAd.getClass().getSimpleName());
                    interstitialAd.destroy();
                }
            } catch (Throwable t) {
                ExceptionReporter.getInstance().reportException(t);
            }
        }

        /**
         * Requires exactly two String args, slot id then placement id. Any other count or type is
         * reported and rethrown as MediationException, which SneakyThrows lets escape undeclared.
         */
        @SneakyThrows
        public void init(Object... args) {
            try {
                if (args.length != 2) {
                    throw new MediationException("Expecting 2 params, got: " + args.length);
                }
                slotAdSourceId = (String) args[0];
                placementId = (String)args[1];

                AdSettings.clearTestDevices();
                final String[] testDevices = CyleNo.getProviderTestDevices("fan");
                if (testDevices != null && testDevices.length > 0) {
                    Logger.logDebug("Debug settings - using FAN test devices");
                    for (String device : testDevices) {
                        AdSettings.addTestDevice(device);
                    }
                }

            } catch (Throwable t) {
                ExceptionReporter.getInstance().reportException(t);
                throw new MediationException("Error initializing FacebookInterstitialProvider: ", t);
            }
        }

        /**
         * Keyed by placement id, with millisecond timestamps. Because it is static, two instances
         * that use the same placement share one throttle window.
         */
        private static Map lastRequestTimes = new HashMap();

        @Override
        public void load(Context context) {
            try {
                Logger.logEntry();
                long now = System.currentTimeMillis();

                Long lastRequestTimestamp = (Long) lastRequestTimes.get(placementId);

                // The check is strictly greater than: after a request at t=0, loads at t=10000 and
                // t=15000 are throttled, and a load at t=15001 sends a new request.
                if((lastRequestTimestamp == null) || (now - lastRequestTimestamp > 15000)) {
                    // GOOD: either we're loading for the first time or loading way past the 15 secs
                    if(Logger.isEnabled()) {
                        if(lastRequestTimestamp == null) {
                            Logger.logWarningMessage("first request");
                        } else {
                            Logger.logWarningMessage("Last request: " + (now - lastRequestTimestamp) + " ago");
                        }
                    }
                    interstitialAd = new InterstitialAd(context, placementId);
                    interstitialAd.setAdListener(this);
                    // The timestamp is stored before loadAd, so a request that later fails still
                    // starts the 15 second window.
                    lastRequestTimes.put(placementId, now);
                    interstitialAd.loadAd();
                    AdEventTracker.getInstance().logEvent(AdEventType.REQUEST, slotAdSourceId);
                } else {
                    // ad was loaded too frequently. see if we have a cached interstitial
                    if(listener != null) {
                        // Only this instance's own previous ad counts. It is reused as it is, with
                        // no new request and no FILL event; onLoaded gets the same name as a real
                        // load.
                        if ((interstitialAd != null)) {
                            // if possible, fake a success.
                            Logger.logWarningMessage("Frequent call, will display previous interstitial.");
                            listener.onLoaded(name());
                        } else {
                            // no cached ad. fail.
                            Logger.logWarningMessage("Preventing frequent load error, fast-failing.");
                            // A throttled load with no earlier ad on this instance fails with
                            // INVALID_REQUEST, not the SDK's load-too-frequently code.
                            listener.onFailedToLoad(AdError.INVALID_REQUEST);
                        }
                    }
                }
            } catch (Throwable t) {
                Logger.logError("error:", t);
                ExceptionReporter.getInstance().reportException(t);
                // The failure callback has its own try block, so an exception thrown by the
                // listener is reported instead of leaving load.
                try {
                    if (listener != null) listener.onFailedToLoad(AdError.UNKNOWN);
                } catch (Throwable t2) {
                    Logger.logError("error:", t2);
                    ExceptionReporter.getInstance().reportException(t2);
                }
            }
        }

        /**
         * This name goes to onLoaded on both the real path and the throttled path.
         */
        public String name() {
            return "FacebookInterstitialProvider";
        }

        @Override
        public void onAdClicked(Ad ad) {
            try {
                Logger.logEntry();
                AdEventTracker.getInstance().logEvent(AdEventType.CLICK, slotAdSourceId);
                if (listener != null) listener.onClicked();
            } catch (Throwable t) {
                ExceptionReporter.getInstance().reportException(t);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            try {
                Logger.logEntry();
                AdEventTracker.getInstance().logEvent(AdEventType.FILL, slotAdSourceId);
                Logger.logDebug("loaded");
                if (listener != null) listener.onLoaded(name());
            } catch (Throwable t) {
                Logger.logError("error:", t);
                ExceptionReporter.getInstance().reportException(t);
            }
        }

        @Override
        public void onError(Ad ad, com.facebook.ads.AdError adError) {
            try {
                Logger.logEntry();
                Logger.logDebug("failed with code: " + adError.getErrorMessage());
                if (listener != null)
                    listener.onFailedToLoad(FacebookErrorMapper.toAdError(adError.getErrorCode()));
            } catch (Throwable t) {
                Logger.logError("error:", t);
                ExceptionReporter.getInstance().reportException(t);
                // If reading or mapping the SDK error throws, the listener is still told that the
                // load failed, as INTERNAL_ERROR.
                if (listener != null) listener.onFailedToLoad(AdError.INTERNAL_ERROR);
            }
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            try {
                Logger.logEntry();
                if (listener != null) listener.onDismissed();
            } catch (Throwable t) {
                ExceptionReporter.getInstance().reportException(t);
            }
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            try {
                Logger.logEntry();
                // The impression is counted when the SDK reports the interstitial as displayed,
                // not when showInterstitial is called.
                AdEventTracker.getInstance().logEvent(AdEventType.IMPRESSION, slotAdSourceId);
            } catch (Throwable t) {
                ExceptionReporter.getInstance().reportException(t);
            }
        }

        @Override
        public void setListener(AdListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean showInterstitial(Context context) {
            boolean result = false;
            try {
                Logger.logEntry();
                // Returns the SDK's show result. If no load has created an ad, interstitialAd is
                // null; the resulting exception is reported and false is returned.
                result = interstitialAd.show();
            } catch (Throwable t) {
                Logger.logError("error:", t);
                ExceptionReporter.getInstance().reportException(t);
            }
            return result;
        }
    }
