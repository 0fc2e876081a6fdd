// Stand-in for the Flurry analytics SDK (not served); see README, Stand-ins.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK (not served by the registry): sessions, page views and
 * events are kept in memory; nothing is sent anywhere.
 */
public final class FlurryAgent {
  public static String apiKey;
  public static String userId;
  public static int openSessions;
  public static int pageViews;
  /** Each logged event: its name and its parameters. */
  public static final List<Map.Entry<String, Map<String, String>>> events =
      Collections.synchronizedList(new ArrayList<Map.Entry<String, Map<String, String>>>());

  public static class Builder {
    /**
     * Ignored in this stub; in Flurry it turns capture of uncaught exceptions on or off.
     */
    public Builder withCaptureUncaughtExceptions(boolean capture) {
      return this;
    }

    /**
     * Ignored in this stub; in Flurry it turns the SDK's logging on or off.
     */
    public Builder withLogEnabled(boolean enabled) {
      return this;
    }

    public void build(Context context, String key) {
      apiKey = key;
    }
  }

  public static void setUserId(String id) {
    userId = id;
  }

  public static synchronized void onStartSession(Context context) {
    openSessions++;
  }

  public static synchronized void onEndSession(Context context) {
    if (openSessions > 0) {
      openSessions--;
    }
  }

  public static synchronized void onPageView() {
    pageViews++;
  }

  public static void logEvent(String name) {
    logEvent(name, new HashMap<String, String>());
  }

  public static void logEvent(String name, Map<String, String> params) {
    events.add(new java.util.AbstractMap.SimpleEntry<>(name, new HashMap<>(params)));
  }
}
