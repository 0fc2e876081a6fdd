/*
 * Drives AppOfTheDayController from a failure report, through a load answered by HostsServer, to
 * AppOfTheDayActivity and back. The listener adds each boolean result to a list, and the test
 * idles the main looper until a result arrives. It then starts the screen from the intent the
 * controller fired, compares its title, button and the centre pixel of both pictures with the ad,
 * and clicks it closed. Last, a failure reported on the ad itself shows that the controller still
 * listens. Native graphics mode gives decoded bitmaps real pixel values for the colour checks.
 */
package com.ixneren.ads.appoftheday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyleno.mediation.AdError;
import com.cyleno.mediation.NativeAd;
import com.ixneren.ads.lib.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stubs.server.HostsServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppOfTheDayTest {

  /**
   * Polls up to 2000 times, 10 ms apart (about 20 s), until the view holds a BitmapDrawable, then
   * returns the colour of its middle pixel. If nothing arrives, getBitmap on a null drawable
   * throws NullPointerException, or the cast throws ClassCastException, and the test fails.
   */
  private static int centre(ImageView view) throws InterruptedException {
    for (int i = 0; i < 2000 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
    return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
  }

  /** The app of the day loads its native ad through the mediation SDK and AppOfTheDayActivity shows it. */
  @Test
  public void nativeAdLoadsAndShows() throws Exception {
    HostsServer.ensureStarted();
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    AppOfTheDayController controller = AppOfTheDayController.getInstance(caller);
    List<Boolean> results = new ArrayList<>();
    controller.setListener(results::add);
    // Calling the failure callback directly, before any load, checks that it maps to false without
    // any network.
    controller.onFailedToLoad(null);
    assertEquals("a failure reports false", "[false]", results.toString());
    results.clear();
    controller.load();
    long end = System.currentTimeMillis() + 20000;
    // Idling the main looper on each pass lets the load's result, posted there, reach the
    // listener.
    while (results.isEmpty() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertEquals("[true]", results.toString());
    assertTrue(controller.isLoaded());
    assertNotEquals(0, controller.getBannerResourceId());

    // The controller starts the screen through the caller, so its intent is taken from the
    // caller's shadow and used to build the real screen.
    controller.startAppOfTheDayActivity(caller);
    Intent started = shadowOf(caller).getNextStartedActivity();
    ActivityController<AppOfTheDayActivity> screen = Robolectric.buildActivity(AppOfTheDayActivity.class, started).setup();
    AppOfTheDayActivity shown = screen.get();
    NativeAd ad = controller.getNativeAd();
    assertEquals(ad.getTitle(), ((TextView) shown.findViewById(ViewIds.ad_title)).getText().toString());
    assertEquals(ad.getCallToAction(),
        ((Button) shown.findViewById(ViewIds.ad_call_to_action_button)).getText().toString());
    // the ad's icon and cover pictures, fetched from the network's image host
    assertEquals(Color.rgb(240, 140, 20), centre(shown.findViewById(ViewIds.ad_icon)));
    assertEquals(Color.rgb(50, 90, 200), centre(shown.findViewById(ViewIds.ad_cover_image)));
    shown.findViewById(ViewIds.ad_layout).performClick();
    assertTrue(shown.isFinishing());
    // The screen is torn down first, so the false below comes through the controller's own link to
    // the ad.
    screen.pause().stop().destroy();
    results.clear();
    ad.onFailedToLoad(AdError.NO_FILL);
    assertEquals("the controller hears the ad again", "[false]", results.toString());
  }
}
