/*
 * Owns an eagerly created AnalyticsConfig, giving code outside the package access to an instance.
 */
package com.ixneren.common.android;

public final class AnalyticsConfigHolder {
  public AnalyticsConfig config = new AnalyticsConfig();
}
