// Stand-in for Firebase Remote Config (not served); see README, Stand-ins.
package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase remote config's settings (not served by the registry).
 */
public class FirebaseRemoteConfigSettings {
  private final boolean developerModeEnabled;

  FirebaseRemoteConfigSettings(boolean developerModeEnabled) {
    this.developerModeEnabled = developerModeEnabled;
  }

  public boolean isDeveloperModeEnabled() {
    return developerModeEnabled;
  }

  public static class Builder {
    private boolean developerModeEnabled;

    public Builder setDeveloperModeEnabled(boolean enabled) {
      developerModeEnabled = enabled;
      return this;
    }

    public FirebaseRemoteConfigSettings build() {
      return new FirebaseRemoteConfigSettings(developerModeEnabled);
    }
  }
}
