// Stand-in for Firebase Remote Config (not served); see README, Stand-ins.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase remote config (not served by the registry). There is no config service
 * here: fetch fails, so the values in force are the defaults the app sets.
 */
public class FirebaseRemoteConfig {
  private static FirebaseRemoteConfig instance;

  private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
  private final Map<String, Object> defaults = new HashMap<>();

  public static synchronized FirebaseRemoteConfig getInstance() {
    if (instance == null) {
      instance = new FirebaseRemoteConfig();
    }
    return instance;
  }

  public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    this.settings = settings;
  }

  public synchronized FirebaseRemoteConfigInfo getInfo() {
    return new FirebaseRemoteConfigInfo(settings);
  }

  public synchronized void setDefaults(Map<String, Object> values) {
    defaults.clear();
    defaults.putAll(values);
  }

  public Task<Void> fetch(long cacheExpirationSeconds) {
    return new Task<>(null, new Exception("No remote config service"));
  }

  /**
   * Makes fetched values the ones in force; false, as no fetch succeeds here.
   */
  public synchronized boolean activateFetched() {
    return false;
  }

  public synchronized String getString(String key) {
    Object value = defaults.get(key);
    return value == null ? "" : value.toString();
  }

  public synchronized long getLong(String key) {
    try {
      return Long.parseLong(getString(key).trim());
    } catch (NumberFormatException e) {
      return 0L;
    }
  }
}
