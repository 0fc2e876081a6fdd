/*
 * Bundles string pairs, a name and a tracker; only same-package code can construct it.
 */
package com.ixneren.common.android;

public final class AnalyticsConfig {
  public String[][] pairs;
  public String name;
  public AnalyticsTracker analytics;
  
  AnalyticsConfig() {}
}
