package com.ixneren.common.android;

/**
 * A hub to hold a single instance of AnalyticsTracker for the entire app.
 *
 */
public final class GlobalAnalytics {
  /**
   * Null until the app assigns it; receivers and dialogs here read it without a null check.
   */
  public static AnalyticsTracker instance;
}
