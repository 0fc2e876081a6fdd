/*
 * Wraps one SharedPreferences with typed getters and puts. The puts collect in a single editor
 * that is created on first use. commit writes the batch and drops the editor, so the next put
 * starts a fresh one. Until commit, the getters still return the previously stored values.
 */
package com.ixneren.common.android.prefs;

import android.content.SharedPreferences;

/**
 * Typed reads and batched writes over one SharedPreferences file; puts take effect on commit.
 */
public final class Prefs {
  private final SharedPreferences prefs;
  private SharedPreferences.Editor editor;

  Prefs(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  public boolean getBoolean(String key, boolean defValue) {
    return prefs.getBoolean(key, defValue);
  }

  public long getLong(String key, long defValue) {
    return prefs.getLong(key, defValue);
  }

  public String getString(String key, String defValue) {
    return prefs.getString(key, defValue);
  }

  public void putBoolean(String key, boolean value) {
    edit().putBoolean(key, value);
  }

  public void putLong(String key, long value) {
    edit().putLong(key, value);
  }

  public void putString(String key, String value) {
    edit().putString(key, value);
  }

  public boolean commit() {
    // When nothing was put since the last commit there is nothing to write, so this reports
    // success.
    if (editor == null) {
      return true;
    }
    boolean ok = editor.commit();
    // The editor is cleared even when commit returns false, so a failed batch is discarded rather
    // than retried.
    editor = null;
    return ok;
  }

  private SharedPreferences.Editor edit() {
    if (editor == null) {
      editor = prefs.edit();
    }
    return editor;
  }
}
