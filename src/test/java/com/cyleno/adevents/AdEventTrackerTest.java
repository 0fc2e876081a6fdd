/*
 * Loads a mediated banner for the test_events slot. It then compares the tracker's per-event
 * counts with the expected map: only ev_on events appear, though ev_off also made a request.
 */
package com.cyleno.adevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import com.cyleno.CyleNo;
import com.cyleno.mediation.MediatedBannerProvider;
import com.cyleno.mediation.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.HostsServer;

/** The networks' ad events are counted, except for the ids the instructions name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdEventTrackerTest {

  @Test
  public void eventsAreCollectedExceptForTheSlotsTheInstructionsName() {
    HostsServer.ensureStarted();
    // A fully set-up activity is used because the banner provider needs an Activity both to
    // construct and to load.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    CyleNo.start(activity);
    // Cleared after start so that only this load's events are counted. The expected map holds
    // exactly three entries, one each for request, fill and impression.
    AdEventTracker.getInstance().counts.clear();
    Recorder recorder = new Recorder();
    MediatedBannerProvider banner = new MediatedBannerProvider(activity, "test_events");
    banner.setListener(recorder);
    banner.load(activity);

    assertEquals("loaded:MediatedProvider::BannerWaterfall::AdmobBannerProvider", recorder.await());
    assertNotNull(banner.getView());
    // ev_off (Audience Network, no fill) made a request too, but is not collected
    assertEquals("{ev_on:REQUEST=1, ev_on:FILL=1, ev_on:IMPRESSION=1}", AdEventTracker.getInstance().counts.toString());
  }
}
