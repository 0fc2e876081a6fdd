/*
 * Wraps the Facebook app events logger. Each call catches any Throwable, so analytics failures
 * reach only the tracer log and never the caller.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.util.Currency;
import java.util.Map;

public class FacebookAnalytics {
  
  private static final Currency CURRENCY = Currency.getInstance("USD");
  
  private static final String TAG = FacebookAnalytics.class.getSimpleName();
  
  AppEventsLogger logger;
  
  public static void activateApp(Context context) {
    try {
      AppEventsLogger.activateApp(context);
    } catch (Throwable e) {
      Tracer.error(TAG, "FBA threw exception ", e);
    }
  }
  
  public static void deactivateApp(Context context) {
    try {
      AppEventsLogger.deactivateApp(context);
    } catch (Throwable e) {
      Tracer.error(TAG, "FBA threw exception ", e);
    }
  }
  
  public final void logEvent(String event, Map<String, String> params) {
    logEventWithParams(event, params);
  }
  
  /**
   * Does nothing while logger is null. Each map entry becomes a string in a Bundle, and a null map
   * logs the event with no parameters.
   */
  public final void logEventWithParams(String event, Map<String, String> params) {
    
    try {
      if (logger != null) {
        if (params == null) {
          logger.logEvent(event);
        } else {
          Bundle p = new Bundle();
          for (String key : params.keySet()) {
            p.putString(key, params.get(key));
          }
          logger.logEvent(event, p);
        }
      }
    } catch (Throwable e) {
      Tracer.error(TAG, "FBA threw exception ", e);
    }
  }
}
