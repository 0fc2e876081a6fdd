// Stand-in for Firebase Remote Config (not served); see README, Stand-ins.
package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase remote config's info: the settings in force.
 */
public class FirebaseRemoteConfigInfo {
  private final FirebaseRemoteConfigSettings settings;

  FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings settings) {
    this.settings = settings;
  }

  public FirebaseRemoteConfigSettings getConfigSettings() {
    return settings;
  }
}
