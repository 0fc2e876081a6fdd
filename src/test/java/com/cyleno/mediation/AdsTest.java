/*
 * Each test starts the SDK on a fresh activity and loads one slot through its public wrapper. A
 * Recorder listener collects the events, and its text names the provider chain that won. The
 * banner tests check the child view, click forwarding, and that refreshing stops after destroy.
 * The interstitial test checks readiness before and after show. The native test checks its texts
 * and images, and that clicks count only while a view is registered.
 */
package com.cyleno.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.cyleno.CyleNo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.HostsServer;

/** The app's slots load through their instructions, as BannerView, Interstitial and NativeAd. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsTest {
  private Activity activity;
  /**
   * JUnit creates a new test instance for each test method, so every test starts with an empty
   * recorder.
   */
  private final Recorder recorder = new Recorder();

  @Before
  public void setUp() {
    HostsServer.ensureStarted();
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    CyleNo.start(activity);
  }

  @Test
  public void bannerViewShowsTheChosenNetworksViewAndForwardsClicks() {
    BannerView banner = new BannerView(activity, "learnwords_banner");
    banner.setAdListener(recorder);
    banner.loadAd(activity);
    assertEquals("loaded:MediatedProvider::BannerWaterfall::AdmobBannerProvider", recorder.await());
    // Only the winning network's view is added to the banner, here an AdMob AdView.
    assertEquals(1, banner.getChildCount());
    assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    // Pause and resume run before the click, so the click afterwards checks that forwarding to the
    // listener survives them.
    banner.pause();
    banner.resume();
    banner.getChildAt(0).performClick();
    assertEquals("clicked", recorder.last());
    banner.destroy();
  }

  @Test
  public void bannerRefreshesOnItsTimerUntilDestroyed() throws Exception {
    BannerView banner = new BannerView(activity, "test_banner_refresh");
    banner.setAdListener(recorder);
    banner.loadAd(activity);
    // Waits for two events, so the second load has to come from the refresh timer, not from the
    // single loadAd call.
    recorder.await(2);
    assertEquals("[loaded:MediatedProvider::BannerWaterfall::TestBannerProvider, "
        + "loaded:MediatedProvider::BannerWaterfall::TestBannerProvider]", recorder.events.toString());
    assertEquals("a refresh replaces the banner's view", 1, banner.getChildCount());

    banner.destroy();
    // After destroy, real time passes and the main looper is drained so that any pending refresh
    // would run. The event count staying at two shows that none did.
    Thread.sleep(1500);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, recorder.events.size());
  }

  @Test
  public void interstitialLoadsAndShows() {
    Interstitial interstitial = new Interstitial(activity, "learnwords_interstitial");
    interstitial.setListener(recorder);
    interstitial.loadAd();
    assertEquals("loaded:MediatedProvider::InterstitialWaterfall::AdmobInterstitialProvider", recorder.await());
    assertTrue(interstitial.isReady());
    assertTrue(interstitial.show());
    // The main looper is drained so that work posted by show finishes before readiness is read
    // again.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(interstitial.isReady());
  }

  @Test
  public void nativeAdLoadsItsTextsAndImagesAndTakesClicksOnTheRegisteredView() {
    NativeAd ad = new NativeAd(activity, "learnwords_app_of_the_day");
    ad.setListener(recorder);
    ad.loadAd();
    assertEquals("loaded:MediatedProvider::NativeWaterfall::FacebookNativeAdProvider", recorder.await());
    assertTrue(ad.isReady());
    // The winning provider's own slot id, which differs from the app slot name passed to the
    // constructor.
    assertEquals("100000000000001_200000000000003", ad.getProviderSpecificSlotId());
    assertTrue(ad.getTitle() != null && ad.getCallToAction() != null && ad.getIcon().getUrl() != null);
    assertTrue(ad.getImage().getUrl() != null);

    View view = new View(activity);
    ad.registerView(view);
    view.performClick();
    assertEquals("clicked", recorder.last());
    ad.unregisterView();
    view.performClick();
    // The click after unregisterView adds nothing, so the only two events are the load and the
    // first click.
    assertEquals(2, recorder.events.size());
  }
}
