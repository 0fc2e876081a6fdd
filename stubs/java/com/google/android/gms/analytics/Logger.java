// Stand-in for Google Analytics for Android (not served); see README, Stand-ins.
package com.google.android.gms.analytics;

/**
 * Stand-in for the Google Analytics SDK's logger: it only keeps the level it is given.
 */
public class Logger {
  private int logLevel;

  public void setLogLevel(int level) {
    logLevel = level;
  }

  public int getLogLevel() {
    return logLevel;
  }
}
