/*
 * Tests the lock on the slide game (game 1) over the food package, which each test starts afresh.
 * A tap on the bar's left button locks, starts LockWatchdogService and makes the back key only
 * show a hint. The service is built from the intent the lock started. While the running tasks do
 * not have the game on top, it shows its overlay and restarts GameActivity with the fwd extra;
 * when the game is on top, it removes the overlay. Dragging the key from the bar's right end to
 * its left end unlocks and stops the service, and a lock is refused while a prompt is due.
 */
package com.solnotec.wordsounds;

import static com.solnotec.wordsounds.GameTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

/** The lock bar, the swallowed back key, the watchdog's overlay, the key drag. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LockTest {
  private Application app;
  private GameActivity activity;
  /**
   * The started game's lock bar; the touch positions below are worked out from its size.
   */
  private LockButtonsBar bar;

  @Before
  public void setUp() throws Exception {
    newProcess();
    app = RuntimeEnvironment.getApplication();
    activity = startGame(1, "food").get();
    bar = activity.findViewById(Ids.button_bar);
  }

  /**
   * Taps the middle of a square as high as the bar, at the bar's left end: with a bar 48 pixels
   * high, the tap is at (24, 24). In these tests the first such tap locks.
   */
  private void tapUnlockButton() {
    float s = bar.getHeight() / 2f;
    tap(bar, s, s);
  }

  @Test
  public void lockStartsWatchdogWhoseOverlayCoversAnyOtherApp() throws Exception {
    tapUnlockButton();
    assertTrue(bar.locked);
    Intent started = shadowOf(app).getNextStartedService();
    assertEquals(LockWatchdogService.class.getName(), started.getComponent().getClassName());

    // dispatchKeyEvent returning true means the key was consumed, and the activity stays open.
    assertTrue("back is swallowed", activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertFalse(activity.isFinishing());
    assertEquals(app.getString(StringIds.to_unlock_drag_key_to_lock), ShadowToast.getTextOfLatestToast());

    // Built from the very intent the lock started, then created and given a start command with
    // flags 0 and start id 1.
    LockWatchdogService service = Robolectric.buildService(LockWatchdogService.class, started).create().startCommand(0, 1).get();
    ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    // An empty task list means the game is not on top, as when another app is in front; 100 ms
    // gives the watchdog time to look.
    shadowOf(am).setTasks(Collections.emptyList());
    advance(100);
    assertNotNull("another app is in front: the overlay shows", service.overlayView);
    Intent back = shadowOf(app).getNextStartedActivity();
    assertEquals(GameActivity.class.getName(), back.getComponent().getClassName());
    assertTrue(back.getBooleanExtra("fwd", false));

    // A new activity built from the watchdog's intent must come back locked, with game type 1.
    GameActivity relaunched = Robolectric.buildActivity(GameActivity.class, back).setup().get();
    assertTrue("the game comes back locked", ((LockButtonsBar) relaunched.findViewById(Ids.button_bar)).locked);
    assertTrue("with its game type and package", gameView(relaunched) instanceof CardPagerView);

    // A task whose top activity is GameActivity counts as the game being in front again.
    ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
    top.topActivity = new ComponentName(app, GameActivity.class);
    shadowOf(am).setTasks(Collections.singletonList(top));
    advance(100);
    assertNull("the game is in front again", service.overlayView);
  }

  @Test
  public void keyDraggedAlongTheBarUnlocks() {
    tapUnlockButton();
    assertTrue(bar.locked);
    float s = bar.getHeight() / 2f, w = bar.getWidth();

    // w - s is the centre of the key at the bar's right end.
    tap(bar, w - s, s);
    assertEquals("a tap on the key only gives the hint",
        app.getString(StringIds.to_unlock_drag_key_to_lock), ShadowToast.getTextOfLatestToast());
    // An 80 pixel drag is too short to unlock.
    gesture(bar, w - s, s, w - s - 40, s, w - s - 80, s);
    assertTrue("a short drag does not unlock", bar.locked);

    // From the right end, through the middle, to the centre of the left button; the last point is
    // repeated.
    gesture(bar, w - s, s, w / 2, s, s, s, s, s);
    assertFalse(bar.locked);
    assertEquals(LockWatchdogService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
  }

  @Test
  public void lockRefusedWhileAPromptIsDue() throws Exception {
    AppPrefs prefs = AppPrefs.getInstance(app);
    prefs.soundsUnlocked = false;
    // installTime is private, so reflection sets it. A value of 0 makes the install as old as it
    // can be, which together with soundsUnlocked false makes a prompt due.
    Field installTime = AppPrefs.class.getDeclaredField("installTime");
    installTime.setAccessible(true);
    installTime.setLong(prefs, 0);
    tapUnlockButton();
    assertFalse(bar.locked);
    assertNull(shadowOf(app).getNextStartedService());
    assertEquals(app.getString(StringIds.lock_not_working_with_ads), ShadowToast.getTextOfLatestToast());
  }
}
