/*
 * Builds mediation trees from short instruction scripts through Recorder.load, which wraps the
 * lines in the #/mi/v4 header and #/end footer, parses them and loads the result with the recorder
 * as listener. Each test checks the last event, and for some trees also the view, native data or
 * interstitial show of the provider that loaded. TestBannerProvider(true) reports NO_FILL here and
 * TestBannerProvider(false) fills, so each expected event follows from which child a rule picks.
 * Banner results are read without waiting, while interstitial and native results are awaited by
 * idling the main looper.
 */
package com.cyleno.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;

import com.cyleno.PiqSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mediation rules, built by the parser from instructions as the SDK builds them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediationRulesTest {
  /**
   * FILL and NO_FILL each declare one variable, fill and none, which the return lines reference as
   * $fill and $none.
   */
  private static final String FILL = "let fill = new TestBannerProvider(false)";
  private static final String NO_FILL = "let none = new TestBannerProvider(true)";
  private Activity activity;
  private final Recorder recorder = new Recorder();

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  private MediatedProvider load(String... lines) throws Exception {
    return recorder.load(activity, lines);
  }

  @Test
  public void bannerWaterfallFallsBackAndReportsTheLastFailure() throws Exception {
    BannerProvider banner = (BannerProvider) load(NO_FILL, FILL, "return new BannerWaterfall($none, $fill)");
    assertEquals("loaded:BannerWaterfall::TestBannerProvider", recorder.last());
    assertNotNull(banner.getView().getView());

    // With both children unfilled, the waterfall reports NO_FILL, the failure of the last child it
    // tried.
    load(NO_FILL, "let none2 = new TestBannerProvider(true)", "return new BannerWaterfall($none, $none2)");
    assertEquals("failed:NO_FILL", recorder.last());
  }

  @Test
  public void interstitialWaterfallTriesTheNextNetworkAndShowsIt() throws Exception {
    InterstitialProvider provider = (InterstitialProvider) load("let test = new TestInterstitialProvider()",
        "let admob = new AdmobInterstitialProvider(rules_admob, ca-app-pub-1/2)",
        "return new InterstitialWaterfall($test, $admob)");
    // The name after :: is the child that filled; TestInterstitialProvider did not, so the
    // waterfall went on to the second child.
    assertEquals("loaded:InterstitialWaterfall::AdmobInterstitialProvider", recorder.await());
    assertTrue(provider.showInterstitial(activity));
  }

  @Test
  public void concurrentWaterfallReportsTheFirstFillOnceAndFailsOnlyWhenAllFail() throws Exception {
    load("let test = new TestInterstitialProvider()",
        "let admob = new AdmobInterstitialProvider(rules_admob, ca-app-pub-1/2)",
        "let fan = new FacebookInterstitialProvider(rules_fan, 1_2)",
        "return new InterstitialConcurrentWaterfall($test, $admob, $fan)");
    // The first await returns on the first event; await(2) then idles up to 20 s for a second one,
    // and a size of 1 shows that no second report came in that time.
    recorder.await();
    recorder.await(2);
    assertEquals(1, recorder.events.size());
    assertTrue(recorder.last().startsWith("loaded:InterstitialConcurrentWaterfall::"));

    recorder.events.clear();
    load("let a = new TestInterstitialProvider()", "let b = new TestInterstitialProvider()",
        "return new InterstitialConcurrentWaterfall($a, $b)");
    // Two failing children still give exactly one failure event, not one per child.
    assertEquals("[failed:NO_FILL]", recorder.events.toString());
  }

  @Test
  public void nativeWaterfallServesTheDataOfTheProviderThatLoaded() throws Exception {
    // The first child has an empty slot id and does not load, so the data read below comes from
    // the second child with slot 1_3.
    NativeAdProvider ad = (NativeAdProvider) load("let empty = new FacebookNativeAdProvider(rules_fan_empty, )",
        "let fan = new FacebookNativeAdProvider(rules_fan, 1_3)", "return new NativeWaterfall($empty, $fan)");
    assertEquals("loaded:NativeWaterfall::FacebookNativeAdProvider", recorder.await());
    assertEquals("1_3", ad.getProviderSpecificSlotId());
    assertNotNull(ad.getNativeAdData().getTitle());
  }

  @Test
  public void trafficSplitterFollowsTheWeights() throws Exception {
    // Weights follow the order of the children: 0 and 100 send every load to fill, 100 and 0 send
    // every load to none. The splitter reports the chosen child's name alone, without a prefix of
    // its own.
    load(NO_FILL, FILL, "return new BannerTrafficSplitter($none, $fill, 0, 100)");
    assertEquals("loaded:TestBannerProvider", recorder.last());
    load(NO_FILL, FILL, "return new BannerTrafficSplitter($none, $fill, 100, 0)");
    assertEquals("failed:NO_FILL", recorder.last());
  }

  @Test
  public void maxFillServesItsShareAndRejectsPercentsOutOfRange() throws Exception {
    // A max fill of 0 serves nothing even with a child that fills, while 100 serves it.
    load(FILL, "return new BannerMaxFill($fill, 0)");
    assertEquals("failed:NO_FILL", recorder.last());
    load(FILL, "return new BannerMaxFill($fill, 100)");
    assertEquals("loaded:TestBannerProvider", recorder.last());
    try {
      // 101 is refused while parsing, with InstructionParseException, before anything loads.
      load(FILL, "return new InterstitialMaxFill($fill, 101)");
      fail();
    } catch (InstructionParseException expected) {
    }
  }

  @Test
  public void displayPercentServesItsFraction() throws Exception {
    // Here the share comes first, and 1, not 100, is already enough to serve the child.
    load(FILL, "return new BannerDisplayPercent(0, $fill)");
    assertEquals("failed:NO_FILL", recorder.last());
    load(FILL, "return new BannerDisplayPercent(1, $fill)");
    assertEquals("loaded:TestBannerProvider", recorder.last());
  }

  @Test
  public void includeCountriesServesOnlyTheListedCountries() throws Exception {
    // The rule reads the country from PiqSettings when it loads, so setting it before each load
    // picks the case: DE is not listed, CA is.
    PiqSettings.getInstance(activity).countryCode = "DE";
    load(FILL, "return new BannerIncludeCountries($fill, US, CA)");
    assertEquals("failed:NO_FILL", recorder.last());
    PiqSettings.getInstance(activity).countryCode = "CA";
    load(FILL, "return new BannerIncludeCountries($fill, US, CA)");
    assertEquals("loaded:TestBannerProvider", recorder.last());
  }

  @Test
  public void nativeRulesParseAndServeTheirProvider() throws Exception {
    PiqSettings.getInstance(activity).countryCode = "US";
    // The rules nest: the country rule wraps the display percent, which wraps the provider; with
    // country US and share 1 both pass the load through.
    NativeAdProvider ad = (NativeAdProvider) load("let fan = new FacebookNativeAdProvider(rules_native, 1_4)",
        "let share = new NativeDisplayPercent(1, $fan)", "return new NativeIncludeCountries($share, US)");
    assertEquals("loaded:FacebookNativeAdProvider", recorder.await());
    assertEquals("1_4", ad.getProviderSpecificSlotId());
  }

  @Test
  public void rateLimitersKeepTheGapBetweenAds() throws Exception {
    BannerProvider banner = (BannerProvider) load(FILL, "return new BannerDisplayRateLimiter($fill, 60, rules_banner_rate)");
    assertEquals("loaded:TestBannerProvider", recorder.last());
    // A second load within the 60 s gap is refused with NO_FILL, although the child would fill.
    banner.load(activity);
    assertEquals("failed:NO_FILL", recorder.last());
    // a limit of 30 days (past the range of an int of milliseconds) holds too
    banner = (BannerProvider) load(FILL, "return new BannerDisplayRateLimiter($fill, 2592000, rules_banner_month)");
    assertEquals("loaded:TestBannerProvider", recorder.last());
    banner.load(activity);
    assertEquals("failed:NO_FILL", recorder.last());

    InterstitialProvider interstitial = (InterstitialProvider) load(
        "let admob = new AdmobInterstitialProvider(rules_admob, ca-app-pub-1/2)",
        "return new InterstitialDisplayRateLimiter($admob, 60, rules_interstitial_rate)");
    // The banner loads above left four events, so await(5) waits for this load's own event.
    recorder.await(5);
    assertTrue(interstitial.showInterstitial(activity));
    // After one show, a reload still reports loaded, but the limiter refuses the next show within
    // the 60 s gap.
    interstitial.load(activity);
    recorder.await(6);
    assertEquals("loaded:AdmobInterstitialProvider", recorder.last());
    assertFalse(interstitial.showInterstitial(activity));
  }
}
