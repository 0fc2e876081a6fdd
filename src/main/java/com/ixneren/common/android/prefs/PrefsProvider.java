/*
 * Builds a new Prefs on every call over the default shared preferences, so each caller has its own
 * pending batch of puts.
 */
package com.ixneren.common.android.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PrefsProvider {

  /**
   * The app's default shared preferences.
   */
  public static Prefs getPrefs(Context context) {
    return new Prefs(PreferenceManager.getDefaultSharedPreferences(context));
  }
}
