/*
 * Checks that CyleNo.start applies the shipped account and ads settings right away, as the
 * immediate assertions show. The remote prefs and the anonymous id are checked only after polling
 * for them.
 */
package com.cyleno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.cyleno.common.android.AnonymousIdHolder;
import com.cyleno.common.android.RemoteConfigBase;
import com.cyleno.common.android.RemotePrefsHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.HostsServer;

/** The SDK's start: the shipped settings, the remote prefs refresh and the anonymous id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CyleNoTest {

  /**
   * Polls the condition every 20 ms for up to 20 seconds and returns quietly on timeout. The
   * assertions that follow then fail with the actual values.
   */
  private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 20000;
    while (!condition.call() && System.currentTimeMillis() < end) {
      Thread.sleep(20);
    }
  }

  @Test
  public void startAppliesTheShippedSettingsRefreshesRemotePrefsAndFetchesTheAnonymousId() throws Exception {
    HostsServer.ensureStarted();
    // Cleared first so that the later wait sees an id fetched by this start, not one left in the
    // process by an earlier test.
    AnonymousIdHolder.anonymousUserId.set(null);
    CyleNo.start(RuntimeEnvironment.getApplication());

    assertEquals("learnwords", CyleNo.getAccountId());
    assertTrue(AdsSettings.isAdsEnabled());
    assertEquals(Boolean.TRUE, AdsSettings.isForKids());

    final SharedPreferences prefs = RemotePrefsHolder.getRemotePrefs().prefs;
    // Remote pref keys are stored under RemoteConfigBase's prefix, so the raw name must go through
    // prefixKey before lookup.
    final String key = RemoteConfigBase.prefixKey("mediation_instuctions_base_server");
    // the refresh time is written last
    waitFor(() -> prefs.getLong("PIQ_LAST_REMPREF_REFRESH_TIME", 0) > 0);
    assertEquals("https://mediation.example", prefs.getString(key, null));

    waitFor(() -> AnonymousIdHolder.anonymousUserId.get() != null);
    // The hash must be exactly 22 characters drawn from uppercase letters, digits, plus and slash.
    // The hash itself is the assertion message, so a failure shows it.
    assertTrue(CyleNo.getDeviceHash(), CyleNo.getDeviceHash().matches("[A-Z0-9+/]{22}"));
  }
}
