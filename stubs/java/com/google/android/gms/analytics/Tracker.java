// Stand-in for Google Analytics for Android (not served); see README, Stand-ins.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Analytics SDK's tracker: each hit sent is kept, with the screen name and
 * referrer set at that time, in {@link #hits}.
 */
public class Tracker {
  public final String trackingId;
  public final List<Map<String, String>> hits = new ArrayList<>();
  private final Map<String, String> params = new HashMap<>();

  Tracker(String trackingId) {
    this.trackingId = trackingId;
  }

  public void enableAdvertisingIdCollection(boolean enabled) {
    params.put("&aip", enabled ? "0" : "1");
  }

  public void setScreenName(String screenName) {
    params.put("&cd", screenName);
  }

  public void setReferrer(String referrer) {
    params.put("&dr", referrer);
  }

  public synchronized void send(Map<String, String> hit) {
    Map<String, String> all = new HashMap<>(params);
    all.putAll(hit);
    hits.add(all);
  }
}
