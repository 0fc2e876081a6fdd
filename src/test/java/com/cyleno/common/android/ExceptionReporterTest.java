/*
 * Installs a listener whose onLoaded throws, then loads a banner for test_events. It checks the
 * two hits the analytics tracker gains: first an exception hit for the listener failure, then an
 * event hit for the sampled load.
 */
package com.cyleno.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.cyleno.CyleNo;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.BannerView;
import com.cyleno.mediation.Recorder;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.HostsServer;

/** A failing app listener is reported as an exception hit; sampled slots send their events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExceptionReporterTest {

  @Test
  public void listenerExceptionsAndSampledLoadsReachTheAnalyticsTracker() {
    HostsServer.ensureStarted();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    CyleNo.start(activity);
    final Recorder recorder = new Recorder();
    BannerView banner = new BannerView(activity, "test_events");
    banner.setAdListener(new AdListener() {
      @Override public void onLoaded(String providerName) {
        recorder.onLoaded(providerName);
        // The throw comes after the load is recorded, so await still returns the load even though
        // the listener fails.
        throw new IllegalStateException("listener failed");
      }
      @Override public void onFailedToLoad(AdError error) { recorder.onFailedToLoad(error); }
      @Override public void onClicked() { }
      @Override public void onDismissed() { }
    });
    List<Map<String, String>> hits = AnalyticsManager.getInstance().tracker.hits;
    // The hit list is shared and may already hold entries from earlier tests, so only hits added
    // after this size are checked.
    int before = hits.size();
    banner.loadAd(activity);
    assertEquals("loaded:MediatedProvider::BannerWaterfall::AdmobBannerProvider", recorder.await());

    assertEquals(before + 2, hits.size());
    Map<String, String> exception = hits.get(before);
    assertEquals("exception", exception.get("&t"));
    // The description must start with the anonymous listener class ($1) joined by :: to onLoaded
    // and then #, and must contain the thrown message. The description is the assertion message,
    // so a mismatch prints it.
    assertTrue(exception.get("&exd"), exception.get("&exd").startsWith(
        "com.cyleno.common.android.ExceptionReporterTest$1::onLoaded#") && exception.get("&exd").contains("listener failed"));
    Map<String, String> event = hits.get(before + 1);
    // The category is mediation_ followed by the slot id. The action is the provider path without
    // the MediatedProvider:: part that the listener received.
    assertEquals("mediation_test_events", event.get("&ec"));
    assertEquals("BannerWaterfall::AdmobBannerProvider", event.get("&ea"));
    // Destroyed at the end; AdsTest shows that after destroy no further refresh loads reach the
    // listener.
    banner.destroy();
  }
}
