package com.solnotec.learnwords;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.solnotec.wordsounds.AppPrefs;
import com.solnotec.wordsounds.SoundManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** What the app's tests share: a fresh process state, launches and taps on the menu. */
final class AppTestSupport {

  /** Robolectric keeps static fields between tests; a new process starts without these. */
  static void newProcess() throws Exception {
    // The field must be named "instance" in both classes; if either is renamed, getDeclaredField
    // throws and every test using this fails at setup.
    for (Class<?> c : new Class<?>[] {AppPrefs.class, SoundManager.class}) {
      Field f = c.getDeclaredField("instance");
      f.setAccessible(true);
      f.set(null, null);
    }
    // Cleared too, so the next launch picks its package from the prefs rather than from an earlier
    // test.
    ContentPackageStore.instance = null;
  }

  static Context app() {
    return RuntimeEnvironment.getApplication();
  }

  /** Prefs of a user who has passed the onboarding screen. */
  static void onboarded() {
    PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("so", false).commit();
  }

  static MainActivity launch() throws Exception {
    newProcess();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Runs what setup posted to the main looper, so the menu has its buttons before a tap.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /** Touches the middle of the menu button with that index, as a finger would. */
  static void tap(MainActivity activity, int index) {
    for (Sprite s : activity.mainView.buttons) {
      if (s.index == index) {
        float x = s.x + s.bitmap.getWidth() / 2f;
        float y = s.y + s.bitmap.getHeight() / 2f;
        // The down at time 0 and the up at 50 ms land on the same point, so the view sees a tap,
        // not a drag.
        activity.mainView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.mainView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return;
      }
    }
    // Reached only when no button has that index.
    fail("no menu button " + index);
  }

  static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  static void clearStarted() {
    // The empty body is intended: each call removes one started intent, so this drains the queue
    // and later checks see only new starts.
    while (nextStarted() != null) {
    }
  }
}
