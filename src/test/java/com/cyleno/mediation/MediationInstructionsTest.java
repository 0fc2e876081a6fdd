/*
 * Loads MediatedInterstitialProvider for slot ids that HostsServer answers with working
 * instructions, with instructions that fail to parse, and with text that is not instructions. It
 * then checks the reported event, the saved country code, the back-off attempt count in
 * AbstractMediatedProvider.backoffPolicies and the instructions cache folder. Each load waits in
 * Recorder until one more event than before has arrived, so recorder.last() is always read after
 * that load's own callback.
 */
package com.cyleno.mediation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.cyleno.CyleNo;
import com.cyleno.PiqSettings;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.HostsServer;

/** Instructions fetched from the server stand-in, parsed, the country kept, back-off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediationInstructionsTest {
  private Activity activity;
  private final Recorder recorder = new Recorder();

  @Before
  public void setUp() {
    HostsServer.ensureStarted();
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    CyleNo.start(activity);
  }

  private MediatedInterstitialProvider load(String slotId) {
    MediatedInterstitialProvider provider = new MediatedInterstitialProvider(activity, slotId);
    provider.setListener(recorder);
    provider.load(activity);
    // Waiting for size + 1 rather than for 1 matters on the second load of a test, when the first
    // event is already in the list.
    recorder.await(recorder.events.size() + 1);
    return provider;
  }

  @Test
  public void instructionsAreFetchedParsedAndTheCountryHeaderSaved() {
    PiqSettings settings = PiqSettings.getInstance(activity);
    // Cleared first, so the US asserted below can only come from the country header of this
    // response.
    settings.countryCode = null;
    load("learnwords_interstitial");
    assertEquals("loaded:MediatedProvider::InterstitialWaterfall::AdmobInterstitialProvider", recorder.last());
    assertEquals("US", settings.countryCode);
    // The country is checked both in memory and in the piqPrefs preferences under usercc, so it
    // outlives the settings object.
    assertEquals("US", settings.context.getSharedPreferences("piqPrefs", 0).getString("usercc", null));
  }

  @Test
  public void brokenInstructionsBackOffAndAreNotCached() {
    load("test_syntax_error");
    assertEquals("failed:UNKNOWN", recorder.last());
    assertEquals(1, AbstractMediatedProvider.backoffPolicies.get("test_syntax_error").attempt);
    // No file in the cache folder: the unparsable response was not stored.
    assertEquals(0, new File(activity.getCacheDir(), "piq/mediation_instructions").list().length);

    // within the back-off no request is made, so the attempt count stays
    load("test_syntax_error");
    assertEquals("failed:UNKNOWN", recorder.last());
    assertEquals(1, AbstractMediatedProvider.backoffPolicies.get("test_syntax_error").attempt);
  }

  @Test
  public void aResponseThatIsNotInstructionsFailsWithoutBackOff() {
    load("test_not_instructions");
    assertEquals("failed:UNKNOWN", recorder.last());
    // An attempt count of 0 shows this failure did not advance the back-off, unlike the syntax
    // error above.
    assertEquals(0, AbstractMediatedProvider.backoffPolicies.get("test_not_instructions").attempt);
  }
}
