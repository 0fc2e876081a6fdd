/*
 * Sends app analytics to Flurry and, when their flags are set, to a primary GoogleAnalyticsTracker
 * and a secondary FacebookAnalytics tracker. The constructor configures Flurry and tags it with
 * the installation id. startScreen and endScreen bracket each screen's Flurry session, and
 * logEvent forwards named events with parameters. The flags and tracker fields are package-visible
 * and read directly by OnInstallReceiver and RateAppDialogActivity, so a tracker must be non-null
 * whenever its flag is true.
 */
package com.ixneren.common.android;

import android.content.Context;

import com.appbrain.AppBrain;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTracker {
  boolean primaryEnabled = false;
  GoogleAnalyticsTracker primaryTracker = null;
  boolean secondaryEnabled = false;
  FacebookAnalytics secondaryTracker = null;
  
  public AnalyticsTracker(Context context, String flurryKey) {
    // Flurry's uncaught-exception capture and its logging are both switched off before the user id
    // is attached.
    new FlurryAgent.Builder()
    .withCaptureUncaughtExceptions(false)
    .withLogEnabled(false)
    .build(context, flurryKey);
    FlurryAgent.setUserId(InstallationId.getInstallationId(context));
  }
  
  public final void startScreen(Context context) {
    // Each call is wrapped so that an analytics failure is logged through Tracer and does not
    // reach the calling activity.
    try {
      AppBrain.init(context);
      FlurryAgent.onStartSession(context);
      FlurryAgent.onPageView();
      // The event name comes from the runtime class of context, so a MainActivity context logs
      // ScreenView_MainActivity.
      String activityName = context.getClass().getSimpleName();
      String eventName = "ScreenView_" +activityName;
      FlurryAgent.logEvent(eventName);
      if(primaryEnabled) {
        primaryTracker.sendEvent(eventName);
        GoogleAnalyticsTracker.sendScreenView(primaryTracker.tracker, activityName);
      }
      
      if(secondaryEnabled) {
        secondaryTracker.logEventWithParams(eventName, null);
      }
      
      if(secondaryEnabled) {
        FacebookAnalytics.activateApp(context);
      }
    }catch(Throwable t) {
      Tracer.error("Analytics", "Analytics exception: " + t);
    }
  }
  
  public final void endScreen(Context context) {
    try {
      FlurryAgent.onEndSession(context);
      if (secondaryEnabled) {
        FacebookAnalytics.deactivateApp(context);
      }
    }catch(Throwable t) {
      Tracer.error("Analytics", "Analitics exception: " + t);
    }
  }
  
  /**
   * Flurry and the secondary tracker get params as a map built by toParams. The primary tracker
   * receives only params[0] as its third argument, so at least one param is required while it is
   * enabled.
   */
  public final void logEvent(String name, String... params) {
    Tracer.enable();
    FlurryAgent.logEvent(name, toParams(params));
    if(primaryEnabled) {
      GoogleAnalyticsTracker.sendEventHit(primaryTracker.tracker, name, params[0], null, null);
    }
    
    if (secondaryEnabled) {
      secondaryTracker.logEventWithParams(name, toParams(params));
    }
  }


  /**
   * A single param becomes {value: p}. Otherwise params are read as key, value pairs, so
   * ("a","1","b") gives {a: 1} because a trailing key without a value is dropped. No params gives
   * an empty map.
   */
  private static Map<String, String> toParams(String... params) {
    Map<String, String> flurryParams;
    if (params.length == 1) {
      flurryParams = new HashMap<String, String>(1);
      flurryParams.put("value", params[0]);
    } else {
      flurryParams = new HashMap<String, String>((params.length + 1) / 2);
      for (int i = 0 ; i < params.length - 1; i+=2) {
        flurryParams.put(params[i], params[i + 1]);
      }
    }
    return flurryParams;
  }
  
}
