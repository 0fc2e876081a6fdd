// Stand-in for Crashlytics crash reporting (not served); see README, Stand-ins.
package com.crashlytics.android.core;

/** Stand-in for the Crashlytics core: keeps the user identifier that reports would carry. */
public class CrashlyticsCore {
  private String userIdentifier;

  public void setUserIdentifier(String identifier) {
    userIdentifier = identifier;
  }
}
