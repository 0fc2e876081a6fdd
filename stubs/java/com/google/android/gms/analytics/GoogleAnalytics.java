// Stand-in for Google Analytics for Android (not served); see README, Stand-ins.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Analytics SDK entry point (not served by the registry): it creates
 * Trackers that keep their hits in memory; nothing is sent anywhere.
 */
public class GoogleAnalytics {
  private static GoogleAnalytics instance;

  private final Context context;
  private final Logger logger = new Logger();
  /** Every tracker created, in order. */
  public final List<Tracker> trackers = new ArrayList<>();
  boolean dryRun;

  private GoogleAnalytics(Context context) {
    this.context = context;
  }

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleAnalytics(context.getApplicationContext());
    }
    return instance;
  }

  public Logger getLogger() {
    return logger;
  }

  public void setDryRun(boolean dryRun) {
    this.dryRun = dryRun;
  }

  public synchronized Tracker newTracker(String trackingId) {
    Tracker tracker = new Tracker(trackingId);
    trackers.add(tracker);
    return tracker;
  }

  /**
   * Reads the tracking id from an xml resource holding {@code <string name="ga_trackingId">}.
   */
  public Tracker newTracker(int configResId) {
    String trackingId = null;
    XmlResourceParser parser = context.getResources().getXml(configResId);
    try {
      for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
        if (e == XmlPullParser.START_TAG && "string".equals(parser.getName())
            && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
          trackingId = parser.nextText();
        }
      }
    } catch (Exception ex) {
      throw new IllegalArgumentException("Bad tracker config " + configResId, ex);
    } finally {
      parser.close();
    }
    return newTracker(trackingId);
  }
}
