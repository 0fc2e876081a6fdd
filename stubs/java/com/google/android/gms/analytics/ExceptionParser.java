// Stand-in for Google Analytics for Android (not served); see README, Stand-ins.
package com.google.android.gms.analytics;

/**
 * Stand-in for the Google Analytics SDK's exception description interface.
 */
public interface ExceptionParser {
  String getDescription(String threadName, Throwable t);
}
