/*
 * Runs IxnerenAds and AdsManager against the config and images that HostsServer serves. The tests
 * cover the start (a cache load, then a refresh 30 s later), the refresh's filtering, saving and
 * retry delays, the offer filter and policy errors, the offer wall, full-screen, incentivized and
 * more-apps screens, and the install-referrer report. Each test first puts the library's
 * remote-config defaults, naming ads_v6.cfg, into RemoteConfig. Time moves only when the main
 * looper is idled for a duration. Background work is awaited by joining the LoadAdsConfig thread
 * and by waiting for an empty task on AdsManager.executor.
 */
package com.ixneren.ads.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixneren.common.FileUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.ixneren.common.android.AnalyticsTracker;
import com.ixneren.common.android.AppInfo;
import com.ixneren.common.android.GlobalAnalytics;
import com.ixneren.common.android.GoogleAnalyticsTracker;
import com.ixneren.common.android.RemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.HostsServer;

@RunWith(RobolectricTestRunner.class)
public class IxnerenAdsTest {
  /**
   * The two offer ids this file expects in the served ads_v6.cfg.
   */
  static final String DRAWING = "com.example.drawingpad";
  static final String QUIZ = "com.example.animalquiz";
  final Application ctx = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    // As the app's start does: the library's remote-config defaults, before remote config starts.
    useConfigFile("ads_v6.cfg");
  }

  /**
   * Reads the default array as key and value pairs: values[0] is a key and values[1] its value,
   * then values[2] and values[3], and so on.
   */
  static void useConfigFile(String name) {
    RemoteConfig config = RemoteConfig.getInstance();
    String[] values = IxnerenAds.getRemoteConfigDefaultValues();
    for (int i = 0; i < values.length; i += 2) {
      config.defaults.put(values[i], values[i + 1]);
    }
    // Put after the defaults, so this name replaces whatever file name they give.
    config.defaults.put("ixnerenAds_filename", name);
    config.initialized.set(false); // a fresh process: the defaults are pushed again
  }

  static void idle(Duration d) {
    shadowOf(Looper.getMainLooper()).idleFor(d);
  }

  /** The app's start has run IxnerenAds.initApp: waits for its cache load, runs the refresh due 30 s later. */
  static void runScheduledRefresh() throws Exception {
    HostsServer.ensureStarted();
    awaitCacheLoad();
    // 30 s of looper time makes the scheduled refresh due, and awaitTasks then lets its background
    // work finish.
    idle(Duration.ofSeconds(30));
    awaitTasks();
  }

  /**
   * Joins every live thread named LoadAdsConfig; if the load has already ended, no such thread
   * exists and this returns at once.
   */
  static void awaitCacheLoad() throws InterruptedException {
    for (Thread thread : Thread.getAllStackTraces().keySet()) {
      if (thread.getName().equals("LoadAdsConfig")) {
        thread.join();
      }
    }
  }

  /**
   * Reads the private manager field of the IxnerenAds instance by reflection, so tests can look at
   * the loaded ads and the retry interval.
   */
  static AdsManager manager() throws Exception {
    Field field = IxnerenAds.class.getDeclaredField("manager");
    field.setAccessible(true);
    return (AdsManager) field.get(IxnerenAds.get());
  }

  static void awaitTasks() throws Exception {
    // Blocks until a no-op task submitted to the executor has run, then runs the main-looper work
    // that is due now, so results posted back from there are delivered.
    AdsManager.executor.submit(() -> { }).get();
    idle(Duration.ZERO);
  }

  /**
   * Registers the package with the shadow package manager, so the filter and the incentive checks
   * see it as installed.
   */
  void install(String packageName) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    shadowOf(ctx.getPackageManager()).installPackage(info);
  }

  static AdsConfiguration stubConfig() throws Exception {
    // The same file the server serves, read from the stubs/hosts tree and parsed into the
    // configuration type with Gson.
    String json = FileUtils.readFileAsString("stubs/hosts/ads-config.example/ads_v6.cfg");
    return new Gson().fromJson(json, AdsConfiguration.class);
  }

  /** The saved ads are loaded from the cache, then a refresh is scheduled. */
  @Test
  public void initAppLoadsSavedAdsAndSchedulesRefresh() throws Exception {
    // The lambda rejects no offer, so every offer of this app's policy is saved.
    AvailableAds saved = AvailableAds.getRelevantAds(stubConfig(), ctx.getPackageName(), offer -> false);
    saved.serialize(AppInfo.getCacheDirectory(ctx).getAbsolutePath());

    IxnerenAds.initApp(ctx); // as the app's start does in the next process
    awaitCacheLoad();
    assertTrue(IxnerenAds.get().hasOfferWall());
    assertTrue(IxnerenAds.get().hasFullScreenOffer());
    assertEquals(QUIZ, IxnerenAds.get().getAvailableAds().getOfferById(QUIZ).getId());
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    // 29 s is just short of the 30 s delay: no refresh has run yet, so the saved time is still 0.
    idle(Duration.ofSeconds(29));
    awaitTasks();
    assertEquals(0L, prefs.getLong("last_refresh_time", 0));
    HostsServer.ensureStarted();
    // The server starts only now, and one more second makes the refresh due and lets it succeed.
    idle(Duration.ofSeconds(1));
    awaitTasks();
    assertTrue(prefs.getLong("last_refresh_time", 0) > 0);
  }

  /** A refresh less than a day old is not repeated, unless no ads are loaded (the cache is gone). */
  @Test
  public void recentRefreshIsRepeatedWhenNoAdsAreLoaded() throws Exception {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    // One hour ago, well within a day, yet the refresh still runs because nothing was loaded from
    // the cache.
    long recent = System.currentTimeMillis() - 3600000L;
    prefs.edit().putLong("last_refresh_time", recent).commit();
    IxnerenAds.initApp(ctx);
    runScheduledRefresh();
    assertTrue("the offers come back", IxnerenAds.get().hasOfferWall());
    assertTrue(prefs.getLong("last_refresh_time", 0) > recent);
  }

  /** The config from the server, filtered for this app and device, images cached, the set saved. */
  @Test
  public void refreshDownloadsFiltersAndSaves() throws Exception {
    install(QUIZ);
    runScheduledRefresh();
    AdsManager manager = manager();

    AvailableAds ads = manager.ads;
    // QUIZ is installed, so it is filtered out and only DRAWING remains.
    assertEquals(1, ads.getOffers().size());
    assertEquals(Arrays.asList(DRAWING), ads.getOfferwallOfferIds());
    assertEquals("main", ads.getOfferwallName());
    assertEquals(DRAWING, ads.getRandomFullScreenOffer().getId());
    assertEquals(DRAWING, ads.getRandomIncentivizedOffer().getId());
    Offer offer = ads.getOfferById(DRAWING);
    // The image URLs now name local files of the downloaded images, and a length above 0 shows
    // each was written.
    assertTrue(new File(offer.getImageUrl()).length() > 0);
    assertTrue(new File(offer.getFullScreenUrl()).length() > 0);
    assertEquals(30000L, manager.refreshIntervalMs);
    assertTrue(PreferenceManager.getDefaultSharedPreferences(ctx).getLong("last_refresh_time", 0) > 0);

    // Reading the saved set back gives the same local image path, so the cache keeps the rewritten
    // URLs.
    AvailableAds reloaded = AvailableAds.deserialize(AppInfo.getCacheDirectory(ctx).getAbsolutePath());
    assertEquals(offer.getImageUrl(), reloaded.getOfferById(DRAWING).getImageUrl());
  }

  /** A failed refresh keeps the old ads and retries after 30 s, then 60 s, 120 s... */
  @Test
  public void failedRefreshRetriesWithGrowingDelay() throws Exception {
    // No file by this name is served, so the refresh fails.
    useConfigFile("missing.cfg");
    runScheduledRefresh();
    AdsManager manager = manager();
    AvailableAds before = manager.ads;
    assertFalse(before.hasOfferWall());
    assertEquals(60000L, manager.refreshIntervalMs);

    // Trace: the retry runs 30 s after the first failure, while the field already holds 60000; it
    // fails too and doubles the field to 120000. After the config name is set back, the try 60 s
    // later succeeds and resets the field to 30000.
    idle(Duration.ofSeconds(29));
    assertEquals(60000L, manager.refreshIntervalMs);
    idle(Duration.ofSeconds(1));
    awaitTasks();
    assertEquals(120000L, manager.refreshIntervalMs);
    // The very same AvailableAds object: a failed refresh leaves the loaded ads in place.
    assertTrue(before == manager.ads);

    useConfigFile("ads_v6.cfg");
    idle(Duration.ofSeconds(60));
    awaitTasks();
    assertEquals(30000L, manager.refreshIntervalMs);
    assertTrue(manager.ads.hasOfferWall());
  }

  /** The device and installed-app rules of CompatibilityOfferFilter. */
  @Test
  public void compatibilityFilterRejectsInstalledTooNewAndUnanchoredOffers() {
    CompatibilityOfferFilter filter = new CompatibilityOfferFilter(new AdsManager(ctx));
    install("com.example.anchor");
    install("com.ixneren.relative");

    Offer plain = new Offer("com.example.plain");
    assertFalse(filter.shouldFilter(plain));
    Offer tooNew = new Offer("com.example.new");
    // 1000 is above every Android API level, so the offer is too new for any device.
    tooNew.setMinAndroidVersion(1000);
    assertTrue(filter.shouldFilter(tooNew));
    Offer anchored = new Offer("com.example.anchored");
    // One installed app in the anchor list is enough to keep the offer; with none installed it is
    // filtered.
    anchored.setAnchorApps(new String[] {"com.example.none", "com.example.anchor"});
    assertFalse(filter.shouldFilter(anchored));
    anchored.setAnchorApps(new String[] {"com.example.none"});
    assertTrue(filter.shouldFilter(anchored));
    // An installed app's own offer is filtered, and so is the id starting with a dot, because
    // com.ixneren.relative is installed.
    assertTrue(filter.shouldFilter(new Offer("com.example.anchor")));
    assertTrue(filter.shouldFilter(new Offer(".relative")));
  }

  /** A policy that names no known offer wall, or an app without a policy, is an error. */
  @Test
  public void missingPolicyOrWallIsAnError() throws Exception {
    try {
      // An app id with no policy in the config throws AdsException.
      AvailableAds.getRelevantAds(stubConfig(), "com.example.unknownapp", offer -> false);
      fail();
    } catch (AdsException expected) {
    }
    AdsConfiguration config = new Gson().fromJson(
        "{'offers':[],'offerwalls':[{'name':'a','offerIds':[]}],'policies':{'p':{'offerwallName':'b'}}}",
        AdsConfiguration.class);
    try {
      AvailableAds.getRelevantAds(config, "p", offer -> false);
      fail();
    } catch (AdsException expected) {
      assertTrue(expected.getMessage().contains("b"));
    }
  }

  /** The wall lists the offers; a click opens the store with the referrer and runs the callback. */
  @Test
  public void offerWallShowsOffersAndOpensStore() throws Exception {
    runScheduledRefresh();
    AtomicInteger finished = new AtomicInteger();
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    assertTrue(IxnerenAds.get().showOfferWall(caller, finished::incrementAndGet));
    Intent started = shadowOf(caller).getNextStartedActivity();
    // The id is added to the live list after the wall's intent was made, so the wall has to cope
    // with an id that has no offer.
    manager().ads.getOfferwallOfferIds().add("com.example.gone"); // listed by the wall, no such offer

    OfferWallActivity wall = Robolectric.buildActivity(OfferWallActivity.class, started).setup().get();
    ListView list = wall.getListView();
    // Each row is built by calling getView directly with no view to reuse.
    View row = list.getAdapter().getView(0, null, list);
    assertEquals("Drawing Pad", ((TextView) row.findViewById(ViewIds.appTitle)).getText().toString());
    assertEquals("Draw and colour with your fingers.", ((TextView) row.findViewById(ViewIds.appDesc)).getText().toString());
    assertEquals(View.VISIBLE, row.findViewById(ViewIds.free).getVisibility());
    assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(ViewIds.appImage)).getDrawable()).getBitmap());
    View second = list.getAdapter().getView(1, null, list);
    assertEquals(View.INVISIBLE, second.findViewById(ViewIds.free).getVisibility());
    list.getAdapter().getView(2, null, list);
    // Row 2 is the id with no offer, and clicking it starts nothing.
    shadowOf(list).performItemClick(2);
    assertNull(shadowOf(wall).getNextStartedActivity());

    shadowOf(list).performItemClick(1);
    Intent store = shadowOf(wall).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // The referrer is URL-encoded, %3D for = and %26 for &; the medium here is the app's name, and
    // utm_content equals the clicked position 1.
    assertEquals("market://details?id=" + QUIZ + "&referrer=utm_source%3DIxnerenAds_v6%26utm_medium%3D"
        + "Learn Words%26utm_campaign%3DOffer%26utm_content%3D1", store.getDataString());
    // The callback ran once, when the store was opened.
    assertEquals(1, finished.get());
  }

  /** A full-screen offer shows its image; a click opens the store and runs the callback. */
  @Test
  public void fullScreenOfferShowsImageAndOpensStore() throws Exception {
    runScheduledRefresh();
    AtomicInteger clicked = new AtomicInteger();
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    assertTrue(IxnerenAds.get().showFullScreenOffer(caller, clicked::incrementAndGet));

    FullScreenOfferActivity fs = Robolectric.buildActivity(FullScreenOfferActivity.class,
        shadowOf(caller).getNextStartedActivity()).setup().get();
    ImageView image = fs.findViewById(ViewIds.fsImage);
    // 240 is the pixel width of the downloaded full-screen image.
    assertEquals(240, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    image.performClick();
    String url = shadowOf(fs).getNextStartedActivity().getDataString();
    // Unlike the offer wall, this referrer uses the app's package name as medium and has no
    // utm_content.
    assertEquals("market://details?id=" + fs.offer.getId() + "&referrer=utm_source%3DIxnerenAds_v6%26utm_medium%3D"
        + "com.solnotec.learnwords%26utm_campaign%3DFullScreenOffer", url);
    assertEquals(1, clicked.get());
    assertTrue(fs.isFinishing());
  }

  /** The incentivized offer names the goods; after its download is tracked, the install runs the callback. */
  @Test
  public void incentivizedDownloadDetectsTheInstall() throws Exception {
    runScheduledRefresh();
    AtomicInteger rewarded = new AtomicInteger();
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    assertTrue(IxnerenAds.get().hasIncentivisedOffer(caller));
    // The call with the application context returns true as well; the activity call after it is
    // the one whose started intent is read below.
    assertTrue(IxnerenAds.get().showIncentivisedOffer(ctx, android.R.string.ok, rewarded::incrementAndGet));
    assertTrue(IxnerenAds.get().showIncentivisedOffer(caller, android.R.string.ok, rewarded::incrementAndGet));

    IncentivizedDownloadActivity offerScreen = Robolectric.buildActivity(IncentivizedDownloadActivity.class,
        shadowOf(caller).getNextStartedActivity()).setup().get();
    assertEquals("Download this free app to get OK",
        ((TextView) offerScreen.findViewById(ViewIds.product_text)).getText().toString());
    String offerId = offerScreen.offer.getId();
    offerScreen.findViewById(ViewIds.download).performClick();
    assertTrue(shadowOf(offerScreen).getNextStartedActivity().getDataString().startsWith("market://details?id=" + offerId + "&"));

    ctx.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
    idle(Duration.ZERO);
    // The install of another package leaves the reward at 0; only the offered package runs the
    // callback.
    assertEquals(0, rewarded.get());
    ctx.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + offerId)));
    idle(Duration.ZERO);
    assertEquals(1, rewarded.get());
    install(offerId);
    // Once the offered app is installed, no incentivized offer is left for it.
    assertFalse(IxnerenAds.get().hasIncentivisedOffer(caller));
  }

  /** Right after the start, while the saved offered packages still load, the incentive checks work. */
  @Test
  public void incentiveChecksWorkWhileSavedPackagesLoad() {
    // Both calls run while the saved packages cannot load, so they must return without waiting for
    // that load and without throwing.
    synchronized (ctx.getBaseContext().getClass()) { // holds the loading thread at its preferences
      IxnerenAds ads = new IxnerenAds(ctx);
      assertFalse(ads.hasIncentivisedOffer(ctx));
      ads.onReceive(ctx, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + QUIZ)));
    }
  }

  /** The more-apps dialog opens the offer wall. */
  @Test
  public void moreAppsDialogOpensOfferWall() {
    MoreAppsDialogActivity dialog = Robolectric.buildActivity(MoreAppsDialogActivity.class).setup().get();
    dialog.findViewById(ViewIds.show).performClick();
    assertEquals(OfferWallActivity.class.getName(),
        shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    assertTrue(dialog.isFinishing());
  }

  /** The install-referrer broadcast reaches the manifest's receiver, which reports an ads install. */
  @Test
  public void installReferrerIsReportedToAnalytics() {
    // The analytics objects are set up first, so that the receiver has trackers to report to.
    GlobalAnalytics.instance = new AnalyticsTracker(ctx, "flurry-key"); // as the app's start does
    GoogleAnalyticsTracker.getInstance(ctx);
    // setPackage sends the broadcast only to this app's receivers; the referrer is encoded as on
    // the wall, with medium com.example.host and content 3.
    ctx.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(ctx.getPackageName())
        .putExtra("referrer", "utm_source%3DIxnerenAds_v6%26utm_medium%3Dcom.example.host%26utm_campaign%3DOffer%26utm_content%3D3"));
    idle(Duration.ZERO);

    Map<String, String> installed = null;
    Map<String, String> conversion = null;
    // Scans every hit of every tracker, telling the install hit from the conversion hit by the &ec
    // and &ea fields.
    for (Tracker tracker : GoogleAnalytics.getInstance(ctx).trackers) {
      for (Map<String, String> hit : tracker.hits) {
        if ("Offer".equals(hit.get("&ec")) && "Installed".equals(hit.get("&ea"))) {
          installed = hit;
        } else if ("Convertion".equals(hit.get("&ec"))) {
          conversion = hit;
        }
      }
    }
    // The install hit carries the app's name as label and utm_content 3 as value, and the
    // conversion hit carries the referrer's medium as its action.
    assertEquals("Learn Words", installed.get("&el"));
    assertEquals("3", installed.get("&ev"));
    assertEquals("com.example.host", conversion.get("&ea"));
  }
}
