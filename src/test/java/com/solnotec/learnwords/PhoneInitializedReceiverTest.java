/*
 * Sends a BOOT_COMPLETED broadcast and runs the main looper so the receiver declared in the
 * manifest gets it. It then searches the "ixneren" log tag for a message that names both the
 * receiver call and the action.
 */
package com.solnotec.learnwords;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PhoneInitializedReceiverTest {

  @Test
  public void theManifestsReceiverLogsTheBootBroadcast() {
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    shadowOf(Looper.getMainLooper()).idle();
    boolean logged = false;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ixneren")) {
      logged |= item.msg.contains("OnPhoneInitializedReceiver called with") && item.msg.contains(Intent.ACTION_BOOT_COMPLETED);
    }
    assertTrue(logged);
  }
}
