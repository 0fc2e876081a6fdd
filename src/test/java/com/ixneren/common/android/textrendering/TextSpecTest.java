/*
 * Sets every TextSpec field to a non-default value and writes the spec to a Parcel. Reading it
 * back through CREATOR must give an equal spec, with the bubble width factor and mirror flag
 * intact.
 */
package com.ixneren.common.android.textrendering;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextSpecTest {
  @Test
  public void parcelRoundTripKeepsEveryField() {
    TextSpec spec = new TextSpec();
    spec.setText("Hello");
    spec.setHint("type here");
    spec.setFontName("serif.ttf");
    spec.setTextColor(0xff112233);
    spec.setStrokeColor(0xff445566);
    spec.setRelativeStrokeWidth(0.1f);
    spec.setFrameResId(7);
    spec.setTextAlign(TextSpec.ALIGN_RIGHT);
    spec.setPadding(3);
    spec.setBubbleId(2);
    spec.setBubbleColor(0xff00ff00);
    spec.setBubbleStrokeColor(0xff0000ff);
    spec.setBubbleWidthFactor(1.5f);
    spec.setBubbleMirror(true);
    Parcel parcel = Parcel.obtain();
    spec.writeToParcel(parcel, 0);
    // Rewinds to where writing began; without it createFromParcel would start reading at the end
    // of the written data.
    parcel.setDataPosition(0);
    TextSpec back = TextSpec.CREATOR.createFromParcel(parcel);
    assertEquals(spec, back);
    assertEquals(1.5f, back.getBubbleWidthFactor(), 0f);
    assertEquals(true, back.isBubbleMirror());
  }
}
