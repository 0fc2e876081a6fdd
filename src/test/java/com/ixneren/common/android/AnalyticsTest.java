/*
 * Robolectric tests of the analytics and logging helpers under a plain Application. Assertions
 * read recorded state such as FlurryAgent.events, the session counters and each Tracker's hits, so
 * these classes record calls rather than send them. Static singletons are cleared by reflection
 * before each test, so every test builds them afresh.
 */
package com.ixneren.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// the library on its own: the app's start (the manifest's Application) sets up analytics and remote config itself
@Config(application = android.app.Application.class)
public class AnalyticsTest {
  private final Context ctx = RuntimeEnvironment.getApplication();

  /** Other tests in this JVM may have started the app, whose singletons outlive a test. */
  @Before
  public void forgetSingletons() throws Exception {
    // The field names must match the private static fields exactly; a rename makes
    // getDeclaredField throw NoSuchFieldException and fails every test here.
    for (Class<?> c : new Class<?>[] {RemoteConfig.class, FirebaseRemoteConfig.class}) {
      Field f = c.getDeclaredField("instance");
      f.setAccessible(true);
      f.set(null, null);
    }
    Field id = InstallationId.class.getDeclaredField("installationId");
    id.setAccessible(true);
    id.set(null, null);
  }

  /**
   * The newest recorded event as a name and parameter map; with no events the index is -1 and get
   * throws.
   */
  private static Map.Entry<String, Map<String, String>> lastFlurryEvent() {
    return FlurryAgent.events.get(FlurryAgent.events.size() - 1);
  }

  @Test
  public void trackerLogsEventsAndScreensToFlurryUnderThePersistedInstallationId() throws Exception {
    Field cached = InstallationId.class.getDeclaredField("installationId");
    cached.setAccessible(true);
    cached.set(null, null); // as on a start of the app: read from this app's preferences
    // The first call creates a ten-character alphanumeric id and stores it in preferences.
    String id = InstallationId.getInstallationId(ctx);
    assertTrue(id, id.matches("[0-9a-zA-Z]{10}"));
    // Clearing the cache again forces a read from preferences, so an equal id proves it was
    // persisted.
    cached.set(null, null);
    assertEquals(id, InstallationId.getInstallationId(ctx));

    AnalyticsTracker tracker = new AnalyticsTracker(ctx, "flurry-key");
    // Constructing the tracker registers the installation id as the Flurry user id.
    assertEquals(id, FlurryAgent.userId);
    // Trailing arguments are read as key/value pairs; the unpaired last one is dropped, leaving
    // only sku=x1.
    tracker.logEvent("buy", "sku", "x1", "dangling");
    assertEquals("buy", lastFlurryEvent().getKey());
    assertEquals(Map.of("sku", "x1"), lastFlurryEvent().getValue());
    // A single extra argument is stored under the key value.
    tracker.logEvent("open", "menu");
    assertEquals(Map.of("value", "menu"), lastFlurryEvent().getValue());

    Activity activity = Robolectric.buildActivity(Activity.class).get();
    // FlurryAgent's counters are static and outlive earlier tests, so the checks compare against
    // these snapshots rather than zero.
    int sessions = FlurryAgent.openSessions;
    int pages = FlurryAgent.pageViews;
    tracker.startScreen(activity);
    // Here the plain Activity class gives the event name ScreenView_Activity.
    assertEquals("ScreenView_Activity", lastFlurryEvent().getKey());
    assertEquals(sessions + 1, FlurryAgent.openSessions);
    assertEquals(pages + 1, FlurryAgent.pageViews);
    tracker.endScreen(activity);
    assertEquals(sessions, FlurryAgent.openSessions);
  }

  @Test
  public void adsTrackerIsConfiguredFromItsResourceAndSendsOnlyTheGivenFields() {
    GoogleAnalyticsTracker ga = GoogleAnalyticsTracker.getInstance(ctx);
    ga.sendAdsEvent("ads", "click", null, 3L);
    // Several trackers can exist; the ads one is found as the tracker whose latest hit has the
    // event action click. Keys are Measurement Protocol parameters: &t hit type, &ec category, &ea
    // action, &ev value, &el label, &cd screen name.
    Tracker ads = GoogleAnalytics.getInstance(ctx).trackers.stream()
        .filter(t -> !t.hits.isEmpty() && "click".equals(t.hits.get(t.hits.size() - 1).get("&ea")))
        .findFirst().get();
    assertEquals("UA-00000000-1", ads.trackingId); // from res/xml/ads_tracker.xml
    Map<String, String> hit = ads.hits.get(ads.hits.size() - 1);
    assertEquals("event", hit.get("&t"));
    assertEquals("ads", hit.get("&ec"));
    assertEquals("click", hit.get("&ea"));
    assertEquals("3", hit.get("&ev"));
    // A null label leaves the parameter out rather than sending it empty.
    assertTrue(!hit.containsKey("&el"));
    ga.sendAdsScreenView("OfferWall");
    hit = ads.hits.get(ads.hits.size() - 1);
    assertEquals("screenview", hit.get("&t"));
    assertEquals("OfferWall", hit.get("&cd"));
  }

  @Test
  public void defaultLoggerWritesThroughTracer() {
    Exception e = new IllegalStateException("boom");
    // With no logger set, LogManager falls back to writing through Tracer at error level under the
    // ixneren tag.
    LogManager.getLogger().logException(e);
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ixneren");
    ShadowLog.LogItem item = logs.get(logs.size() - 1);
    assertEquals(Log.ERROR, item.type);
    // The message text stops after the colon; the exception travels as the log's throwable.
    assertEquals("LogManager: not set. wants to log: ", item.msg);
    assertEquals(e, item.throwable);
    // Without a tag the line is prefixed with TRACE; with one, with that tag.
    Tracer.warn(null, "plain");
    logs = ShadowLog.getLogsForTag("ixneren");
    assertEquals("TRACE: plain", logs.get(logs.size() - 1).msg);
    Tracer.warn("IxnerenAds", "will retry");
    logs = ShadowLog.getLogsForTag("ixneren");
    assertEquals("IxnerenAds: will retry", logs.get(logs.size() - 1).msg);
  }

  @Test
  public void remoteConfigServesTheAppDefaultsWhenTheFetchFails() throws Exception {
    // The private constructor gives a fresh instance apart from the singleton that getInstance
    // creates.
    Constructor<RemoteConfig> make = RemoteConfig.class.getDeclaredConstructor();
    make.setAccessible(true);
    RemoteConfig config = make.newInstance(); // as on the first start, keeping the app's defaults
    config.defaults.putAll(RemoteConfig.getInstance().defaults);
    config.defaults.put("common_test_name", "ads_v6.cfg");
    config.defaults.put("common_test_interval", 600L);
    // The fetch fails in this environment, as the logged error checked below shows, yet the
    // defaults still reach FirebaseRemoteConfig and initialized is set.
    config.initialize();
    assertTrue(config.initialized.get());
    FirebaseRemoteConfig firebase = FirebaseRemoteConfig.getInstance();
    assertEquals("ads_v6.cfg", firebase.getString("common_test_name"));
    assertEquals(600L, firebase.getLong("common_test_interval"));
    assertTrue(ShadowLog.getLogsForTag("ixneren").stream()
        .anyMatch(log -> log.msg.contains("Error fetching config")));
  }

  @Test
  public void firstInstalledVersionIsRecordedOnce() {
    android.content.SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
    // run() executes on the test thread, so the preference is written before the assertion.
    new FirstInstalledVersionThread(ctx).run();
    assertEquals(1, sp.getInt("firstInstalledVersion", -1)); // the manifest's versionCode
    // With a value already stored, the second run leaves it unchanged.
    sp.edit().putInt("firstInstalledVersion", 0).commit();
    new FirstInstalledVersionThread(ctx).run();
    assertEquals(0, sp.getInt("firstInstalledVersion", -1));
  }
}
