/*
 * Drives the rate-app dialog activity under Robolectric and checks three behaviours. Both the rate
 * and no buttons finish the activity: rate also starts a view of the app's store page, and no
 * records a "dont_show_rate" preference. With real layout, the dialog's title fits on one line and
 * its whole message fits its view. A true "a" extra hides both buttons and changes the title. Each
 * test builds its own activity, so no test depends on another's state.
 */
package com.ixneren.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;
import com.solnotec.wordsounds.Ids;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class RateAppDialogActivityTest {
  @Test
  public void rateOpensTheStorePageAndNeverStopsThePrompts() throws Exception {
    // setup() runs create, start and resume, so the buttons exist and have their click listeners
    // before performClick.
    RateAppDialogActivity dialog = Robolectric.buildActivity(RateAppDialogActivity.class).setup().get();
    dialog.findViewById(Ids.rateButton).performClick();
    // getNextStartedActivity pops the intent the click started, and its data string must be the
    // store URI for the app.
    assertEquals("market://details?id=com.solnotec.learnwords",
        shadowOf(dialog).getNextStartedActivity().getDataString());
    assertTrue(dialog.isFinishing());

    // A fresh activity is needed because the first one is already finishing.
    dialog = Robolectric.buildActivity(RateAppDialogActivity.class).setup().get();
    dialog.findViewById(Ids.noButton).performClick();
    assertTrue(dialog.isFinishing());
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(dialog);
    // The loop polls every 20 ms for up to 100 tries, about two seconds, and stops as soon as the
    // flag reads true. The assert after it fails if the flag never turns true.
    for (int i = 0; i < 100 && !prefs.getBoolean("dont_show_rate", false); i++) {
      Thread.sleep(20); // written on a thread of its own
    }
    assertTrue(prefs.getBoolean("dont_show_rate", false));
  }

  /** The dialog is wide enough for its title on one line and tall enough for its whole message. */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void dialogShowsItsTitleAndWholeMessage() {
    // NATIVE graphics mode and visible() give the views a real measure and layout. Idling the main
    // looper runs any posted layout passes before sizes and line counts are read.
    RateAppDialogActivity dialog = Robolectric.buildActivity(RateAppDialogActivity.class).setup().visible().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, ((TextView) dialog.findViewById(Ids.rate_dialog_title)).getLineCount());
    TextView message = dialog.findViewById(Ids.message_text);
    Layout text = message.getLayout();
    // The text layout must fit inside the view's height minus its top and bottom padding, or the
    // last lines would be clipped.
    assertTrue("the message is not cut", text.getHeight()
        <= message.getHeight() - message.getTotalPaddingTop() - message.getTotalPaddingBottom());
    assertTrue(text.getWidth() <= message.getWidth());
  }

  @Test
  public void supportModeAsksOnlyForAPlusOne() {
    // A true "a" extra puts the dialog in its support mode, where the test expects both buttons
    // gone and a question as the title.
    Intent intent = new Intent().putExtra("a", true);
    RateAppDialogActivity dialog =
        Robolectric.buildActivity(RateAppDialogActivity.class, intent).setup().get();
    assertEquals(View.GONE, dialog.findViewById(Ids.rateButton).getVisibility());
    assertEquals(View.GONE, dialog.findViewById(Ids.noButton).getVisibility());
    assertEquals("Do you like this app?",
        ((TextView) dialog.findViewById(Ids.rate_dialog_title)).getText().toString());
  }
}
