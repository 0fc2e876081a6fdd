/*
 * Builds single network providers, or a waterfall of two, from instruction lines through Recorder,
 * and checks what each reports to the AdListener: failures as AdError names, loads, clicks on the
 * returned view, and shows. The local load helper waits until one more event than before has
 * arrived, so each check reads the event of its own load. The one direct call to recorder.load is
 * for a provider whose load is finished by hand. The last test also checks the REQUEST, FILL and
 * IMPRESSION counts that AdEventTracker keeps per slot.
 */
package com.cyleno.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.List;

import com.cyleno.CyleNo;
import com.cyleno.adevents.AdEventTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The network providers over their stand-ins report load, failure, click and impression. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkProvidersTest {
  private Activity activity;
  private final Recorder recorder = new Recorder();

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    CyleNo.start(activity);
  }

  private MediatedProvider load(String... lines) throws Exception {
    MediatedProvider provider = recorder.load(activity, lines);
    // Counting from the current size lets one test make several loads in a row, each waiting for
    // its own event.
    recorder.await(recorder.events.size() + 1);
    return provider;
  }

  @Test
  public void failedRequestsReachTheChainAsMediationErrors() throws Exception {
    // With empty slot ids each network's failure arrives as a different AdError: INVALID_REQUEST
    // for these two, NO_FILL for the banner.
    load("return new AdmobInterstitialProvider(np_admob, )");
    assertEquals("failed:INVALID_REQUEST", recorder.last());
    load("return new FacebookBannerProvider(np_fan, )");
    assertEquals("failed:NO_FILL", recorder.last());
    load("return new AmazonInterstitialProvider(np_amazon, )");
    assertEquals("failed:INVALID_REQUEST", recorder.last());
    // a native ad reported loaded without its images (the stand-in's before its load ends)
    NativeAdProvider fan = (NativeAdProvider) recorder.load(activity, "return new FacebookNativeAdProvider(np_fan_native, 1_12)");
    ((com.facebook.ads.AdListener) fan).onAdLoaded((com.facebook.ads.Ad) fan.getProviderSpecificNativeAdInstance());
    // The provider is its own listener for the network; the onAdLoaded called by hand is turned
    // into INTERNAL_ERROR instead of a load.
    assertEquals("failed:INTERNAL_ERROR", recorder.last());
  }

  @Test
  public void amazonBannerLoadsAfterAFailedOneAndReportsClicks() throws Exception {
    BannerProvider banner = (BannerProvider) load("let nokey = new AmazonBannerProvider(np_amazon_nokey, )",
        "let amazon = new AmazonBannerProvider(np_amazon, 0123456789abcdef)", "return new BannerWaterfall($nokey, $amazon)");
    // nokey fails, so the waterfall goes on to the keyed provider and names it after the two
    // colons.
    assertEquals("loaded:BannerWaterfall::AmazonBannerProvider", recorder.last());
    View view = banner.getView().getView();
    assertTrue(view instanceof com.amazon.device.ads.AdLayout);
    // A click on the network's own view is what reaches the listener as clicked.
    view.performClick();
    assertEquals("clicked", recorder.last());
  }

  @Test
  public void facebookBannerAndInterstitialsLoadAndShow() throws Exception {
    BannerProvider banner = (BannerProvider) load("return new FacebookBannerProvider(np_fan_banner, 1_10)");
    assertEquals("loaded:FacebookBannerProvider", recorder.last());
    banner.getView().getView().performClick();
    assertEquals("clicked", recorder.last());

    InterstitialProvider fan = (InterstitialProvider) load("return new FacebookInterstitialProvider(np_fan_inter, 1_11)");
    assertEquals("loaded:FacebookInterstitialProvider", recorder.last());
    assertTrue(fan.showInterstitial(activity));
    // a listener that throws while the failure of its load is reported: that second throwable is logged
    fan.setListener(new AdListener() {
      @Override public void onLoaded(String providerName) { throw new IllegalStateException("onLoaded"); }
      @Override public void onFailedToLoad(AdError error) { throw new IllegalStateException("onFailedToLoad"); }
      @Override public void onClicked() { }
      @Override public void onDismissed() { }
    });
    fan.load(activity); // within 15 s of the last request: the loaded ad is reported again
    // Reading the last log entry checks that load returned normally and that the last thing logged
    // was the throw from onFailedToLoad.
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("piq");
    assertEquals("onFailedToLoad", logs.get(logs.size() - 1).throwable.getMessage());
    InterstitialProvider amazon = (InterstitialProvider) load("return new AmazonInterstitialProvider(np_amazon_inter, 0123)");
    assertEquals("loaded:AmazonInterstitialProvider", recorder.last());
    assertTrue(amazon.showInterstitial(activity));
  }

  @Test
  public void appbrainLoadsAtOnceAndCountsEachShowAsAFilledImpression() throws Exception {
    // Cleared so that the counts compared below come only from this test's load and show.
    AdEventTracker.getInstance().counts.clear();
    InterstitialProvider appbrain = (InterstitialProvider) load("return new AppbrainInterstitialProvider(np_appbrain)");
    assertEquals("loaded:AppbrainInterstitialProvider", recorder.last());
    assertTrue(appbrain.showInterstitial(activity));
    // A single load and a single show leave exactly one request, one fill and one impression for
    // the slot.
    assertEquals("{np_appbrain:REQUEST=1, np_appbrain:FILL=1, np_appbrain:IMPRESSION=1}",
        AdEventTracker.getInstance().counts.toString());
  }
}
