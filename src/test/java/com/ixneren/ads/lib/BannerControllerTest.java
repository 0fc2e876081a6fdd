/*
 * Starts a game twice from fresh process state. The first time every ad switch is on but no prompt
 * is due, which must leave no banner and hide both marker views. The second time the sounds are
 * locked and the install time is 0, which must add a BannerView for learnwords_banner beside the
 * marker and fill it. The test then rotates the game to check that the banner is replaced and the
 * old one destroyed. Finally it checks that forceEnable overrides disableAll, and resets the
 * private forced field so later tests start unforced.
 */
package com.ixneren.ads.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cyleno.mediation.BannerView;
import com.ixneren.ads.AdSwitches;
import com.ixneren.ads.AdType;
import com.solnotec.wordsounds.AppPrefs;
import com.solnotec.wordsounds.GameActivity;
import com.solnotec.wordsounds.GameTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import stubs.server.HostsServer;

@RunWith(RobolectricTestRunner.class)
public class BannerControllerTest {

  /**
   * Looks for the BannerView among the siblings of banner_marker, where the game adds it, and
   * returns null when the game added none.
   */
  static BannerView banner(GameActivity game) {
    ViewGroup parent = (ViewGroup) game.findViewById(ViewIds.banner_marker).getParent();
    for (int i = 0; i < parent.getChildCount(); i++) {
      if (parent.getChildAt(i) instanceof BannerView) {
        return (BannerView) parent.getChildAt(i);
      }
    }
    return null;
  }

  /** A game with a prompt due shows the mediation banner; with none, AdSwitches turn it off. */
  @Test
  public void gameShowsTheBannerOnlyWhileAdsAreOn() throws Exception {
    HostsServer.ensureStarted();
    Application app = RuntimeEnvironment.getApplication();
    GameTests.newProcess();
    for (AdType type : AdType.values()) {
      AdSwitches.statesByType.put(type, true); // a new process starts with every switch on
    }
    GameActivity noPrompt = GameTests.startGame(0, "food").get();
    assertNull(banner(noPrompt));
    assertEquals(View.GONE, noPrompt.findViewById(ViewIds.banner_marker).getVisibility());
    assertEquals(View.GONE, noPrompt.findViewById(ViewIds.banner_marker_wrapper).getVisibility());

    GameTests.newProcess();
    // Only the banner switch is turned on this time, the one switch this part of the test needs.
    AdSwitches.statesByType.put(AdType.BANNER, true);
    AppPrefs prefs = AppPrefs.getInstance(app);
    prefs.soundsUnlocked = false;
    Field installTime = AppPrefs.class.getDeclaredField("installTime");
    installTime.setAccessible(true);
    // installTime is private, so it is set by reflection; 0 makes the install as old as the clock
    // allows.
    installTime.setLong(prefs, 0);
    ActivityController<GameActivity> started = GameTests.startGame(0, "food");
    GameActivity game = started.get();
    BannerView banner = banner(game);
    assertNotNull(banner);
    assertEquals("learnwords_banner", banner.getSlotId());
    long end = System.currentTimeMillis() + 20000;
    // Polls for up to 20 s until the banner has a child, the view of the loaded ad.
    while (banner.getChildCount() == 0 && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertEquals(1, banner.getChildCount());
    assertEquals(View.VISIBLE, game.findViewById(ViewIds.banner_marker).getVisibility());

    // A copy of the current configuration is enough to make the activity go through its
    // recreation.
    started.configurationChange(new Configuration(game.getResources().getConfiguration()));
    assertNotSame("a rotated game makes a new banner", banner, banner(game));
    Field destroyed = BannerView.class.getDeclaredField("destroyed");
    destroyed.setAccessible(true);
    assertTrue("and destroys the one it replaced", destroyed.getBoolean(banner));

    AdSwitches.disableAll();
    AdSwitches.forceEnable();
    assertTrue("forced on", AdSwitches.isEnabled(AdType.BANNER));
    Field forced = AdSwitches.class.getDeclaredField("forced");
    forced.setAccessible(true);
    // Setting the static field back to null undoes forceEnable for the tests that follow.
    forced.set(null, null);
  }
}
