package com.ixneren.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import com.solnotec.wordsounds.Ids;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateAppDialogActivityTest {
  @Test
  public void rateOpensTheStorePageAndNeverStopsThePrompts() throws Exception {
    RateAppDialogActivity dialog = Robolectric.buildActivity(RateAppDialogActivity.class).setup().get();
    dialog.findViewById(Ids.rateButton).performClick();
    assertEquals("market://details?id=com.solnotec.learnwords",
        shadowOf(dialog).getNextStartedActivity().getDataString());
    assertTrue(dialog.isFinishing());

    dialog = Robolectric.buildActivity(RateAppDialogActivity.class).setup().get();
    dialog.findViewById(Ids.noButton).performClick();
    assertTrue(dialog.isFinishing());
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(dialog);
    for (int i = 0; i < 100 && !prefs.getBoolean("dont_show_rate", false); i++) {
      Thread.sleep(20); // written on a thread of its own
    }
    assertTrue(prefs.getBoolean("dont_show_rate", false));
  }

  @Test
  public void supportModeAsksOnlyForAPlusOne() {
    Intent intent = new Intent().putExtra("a", true);
    RateAppDialogActivity dialog =
        Robolectric.buildActivity(RateAppDialogActivity.class, intent).setup().get();
    assertEquals(View.GONE, dialog.findViewById(Ids.rateButton).getVisibility());
    assertEquals(View.GONE, dialog.findViewById(Ids.noButton).getVisibility());
    assertEquals("Do you like this app?",
        ((TextView) dialog.findViewById(Ids.rate_dialog_title)).getText().toString());
  }
}
