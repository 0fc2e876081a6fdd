/*
 * Keeps one process-wide helper that sends Google Analytics screen views and events through
 * Tracker objects. It catches any Throwable so analytics never breaks the caller. The instance is
 * created lazily from the first Context given and keeps only the application context. The ads
 * tracker is built in the constructor. The tracker field used by sendEvent and
 * sendScreenViewWithReferrer makes those methods do nothing while it is null.
 */
package com.ixneren.common.android;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixneren.resources.TrackerIds;

public class GoogleAnalyticsTracker {

  private static GoogleAnalyticsTracker instance;

  private Context context;

  private static final String TAG = GoogleAnalyticsTracker.class.getSimpleName();

  private Tracker adsTracker;

  /**
   * Later calls return the first instance and ignore their Context.
   */
  public static GoogleAnalyticsTracker getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleAnalyticsTracker(context);
    }
    return instance;
  }

  private GoogleAnalyticsTracker(Context context) {
    this.context = context.getApplicationContext();
    GoogleAnalytics gaInstance = GoogleAnalytics.getInstance(context);
    gaInstance.getLogger().setLogLevel(2);

    // If building the ads tracker fails, the error goes to the app logger and adsTracker stays
    // null, so the ads methods send nothing.
    try {
      adsTracker = gaInstance.newTracker(TrackerIds.ads_tracker);
      adsTracker.enableAdvertisingIdCollection(true);
    } catch (Throwable e) {
      LogManager.getLogger().logException(e);
    }
  }

  Tracker tracker;

  public final void sendEvent(String category) {
    sendEventHit(tracker, category, null, null, null);
  }

  /**
   * The referrer URL sets both the tracker's referrer and the campaign parameters of this screen
   * view hit.
   */
  public final void sendScreenViewWithReferrer(String referrer) {
    try {
      if (tracker != null) {
        tracker.setReferrer(referrer);
        tracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(referrer).build());
      }
    } catch (Throwable e) {
      Tracer.error(TAG, "GA throw exception ", e);
    }
  }

  /**
   * The screen name is set on the tracker itself, so it stays for later hits sent through that
   * tracker.
   */
  static void sendScreenView(Tracker tracker, String screenName) {
    if (tracker != null) {
      try {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
      } catch (Throwable e) {
        Tracer.error(TAG, "GA throw exception ", e);
      }

    }
  }

  /**
   * Category is always set; action, label and value are added only when non-null.
   */
  static void sendEventHit(
      Tracker tracker, String category, String action, String label, Long value) {
    if (tracker != null) {
      try {
        HitBuilders.EventBuilder event = new HitBuilders.EventBuilder();
        event.setCategory(category);
        if (action != null) {
          event.setAction(action);
        }
        if (label != null) {
          event.setLabel(label);
        }
        if (value != null) {
          event.setValue(value);
        }
        tracker.send(event.build());

      } catch (Throwable e) {
        Tracer.error(TAG, "GA throw exception ", e);
      }
    }
  }

  //using the above methods
  public final void sendAdsScreenView(String screenName) {
    if (adsTracker != null) {
      sendScreenView(adsTracker, screenName);
    }
  }

  public final void sendAdsEvent(String category, String action, String label, Long value) {
    if (adsTracker != null) {
      sendEventHit(adsTracker, category, action, label, value);
    }
  }

}
