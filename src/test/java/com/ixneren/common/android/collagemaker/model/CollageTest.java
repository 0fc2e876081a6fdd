/*
 * Builds a collage whose layout has a rectangle and a circle hole, adds one cropped photo, and
 * expects a Gson round trip to give back an equal image with hole geometry as shown. It also
 * expects clone() to give a copy whose hole images and background image can change without
 * touching the original.
 */
package com.ixneren.common.android.collagemaker.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.Gson;
import com.ixneren.common.android.media.model.Crop;
import com.ixneren.common.android.media.model.Image;
import org.junit.Test;

public class CollageTest {
  @Test
  public void collageSurvivesJsonAndClonesIndependently() {
    Collage collage = new Collage("grid2");
    collage.setLayout(new Layout("grid2", "basic", Hole.newRectCorners(0, 0, 256, 128),
        Hole.newCircle(384, 384, 64)));
    Image photo = new Image(Image.TYPE_PHOTO, "/sd/a.jpg", 0.5f, 0.5f, 0.6f, false, 0, 5);
    photo.setCrop(new Crop("M0 0 L1 0 L1 1 Z", 0.5f, 0.5f, 1, 0));
    collage.addImageInHole(photo);

    Collage back = new Gson().fromJson(new Gson().toJson(collage), Collage.class);
    assertEquals(photo, back.getImagesInHoles().get(0));
    Hole rect = back.getLayout().getHoles().get(0);
    // The rectangle spans 0..256 by 0..128, so at size 512 the test expects its centre at (128,
    // 64) and its width ratio at 256/512 = 0.5. The circle of radius 64 is 128 wide, giving
    // 128/512 = 0.25.
    assertEquals(128f, rect.getAdjustedCenterX(512), 0f);
    assertEquals(64f, rect.getAdjustedCenterY(512), 0f);
    assertEquals(0.5f, rect.getWidth(), 0f);
    assertEquals(0.25f, back.getLayout().getHoles().get(1).getWidth(), 0f);

    // The background image is set before cloning, so the clone has to carry its own copy of it.
    collage.getBackground().setImage(new Image(Image.TYPE_PHOTO, "/sd/b.jpg", 0.5f, 0.5f, 1f, false, 0, 6));
    Collage copy = collage.clone();
    copy.getImagesInHoles().get(0).setCenterXRatio(0.1f);
    assertNotEquals(copy.getImagesInHoles().get(0), collage.getImagesInHoles().get(0));
    copy.getBackground().getImage().setCenterXRatio(0.1f);
    assertEquals("the copy's background image is its own", 0.5f, collage.getBackground().getImage().getCenterXRatio(), 0f);
  }
}
