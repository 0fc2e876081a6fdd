/*
 * Exercises the media model under Robolectric. It checks the random placement ranges of a new
 * sticker and a Gson round trip of an image with crop, face area, tag and filter. It also checks
 * equals() against null, other types and a crop without a path, asset URI parsing to files and
 * drawable ids, and strokes that keep their own brush and points.
 */
package com.ixneren.common.android.media.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import com.google.gson.Gson;
import com.ixneren.library.ui.res.Drawables;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaModelTest {
  @Test
  public void randomlyPlacedImagesStayInTheirRanges() {
    // Fifty random draws. Each must land with centre x in [0.2, 0.8], width in [0.2, 0.5] and
    // rotation in [-45, 45].
    for (int i = 0; i < 50; i++) {
      Image image = new Image(Image.TYPE_STICKER, "drawable://star", 3);
      assertTrue(image.getCenterXRatio() >= 0.2f && image.getCenterXRatio() <= 0.8f);
      assertTrue(image.getWidthRatio() >= 0.2f && image.getWidthRatio() <= 0.5f);
      assertTrue(image.getRotate() >= -45f && image.getRotate() <= 45f);
    }
  }

  @Test
  public void imageWithCropFaceAndTagsSurvivesJson() {
    Image image = new Image(Image.TYPE_PHOTO, "/sd/b.jpg", 0.4f, 0.6f, 0.5f, true, 30, 5);
    image.setCrop(new Crop("M 0 0 L 10 0 L 10 20 Z", 0.5f, 0.5f, 2, 0));
    image.setProminentFace(new ImageAreaOfInterest(1, 2, 3, 4));
    image.addTag("face");
    image.setFilterId("sepia");
    Image back = new Gson().fromJson(new Gson().toJson(image), Image.class);
    // The round trip must keep every field that equals() compares; changing the filter id
    // afterwards makes the two unequal.
    assertEquals(image, back);
    RectF bounds = new RectF();
    // The crop's path string is parsed back into a path, whose points 0,0 / 10,0 / 10,20 bound the
    // rectangle (0, 0, 10, 20).
    back.getCrop().getGeneralPath().toPath().computeBounds(bounds, true);
    assertEquals(new RectF(0, 0, 10, 20), bounds);
    assertEquals(new RectF(1, 2, 3, 4), back.getProminentFace().toRectF());
    back.setFilterId("mono");
    assertNotEquals(image, back);
  }

  @Test
  public void cropsAndAreasDifferFromNullOtherTypesAndPathlessCrops() {
    Crop crop = new Crop("M 0 0 L 10 0 Z", 0.5f, 0.5f, 2, 0);
    assertFalse(crop.equals(null));
    assertFalse(crop.equals("M 0 0 L 10 0 Z"));
    // A crop with no path is not equal to one that has a path.
    assertFalse(new Crop().equals(crop));
    ImageAreaOfInterest area = new ImageAreaOfInterest(1, 2, 3, 4);
    assertFalse(area.equals(null));
    // An area is not equal to a RectF of the same corners.
    assertFalse(area.equals(new RectF(1, 2, 3, 4)));
  }

  @Test
  public void assetUrisNameResourcesAndFiles() {
    // A plain path with no scheme counts as external and keeps the whole path as its name.
    AssetUri plain = AssetUri.fromAssetUriString("/sdcard/pics/a.png");
    assertTrue(plain.isExternal());
    assertEquals("/sdcard/pics/a.png", plain.getName());
    AssetUri drawable = AssetUri.fromAssetUriString("drawable://gallery_missing_thumbnail");
    assertEquals(Drawables.gallery_missing_thumbnail,
        drawable.getResourceId(RuntimeEnvironment.getApplication()));
    assertEquals(0, AssetUri.fromDrawable("no_such_art").getResourceId(RuntimeEnvironment.getApplication()));
  }

  @Test
  public void strokesKeepTheirOwnBrushAndPoints() {
    DrawingBrush brush = new DrawingBrush(DrawingBrush.TYPE_CIRCLE, 4);
    // Points are stored flat as x,y pairs, and add(3, 4) appends one pair to the end.
    DrawingStroke stroke = new DrawingStroke(brush, List.of(1f, 2f));
    stroke.add(3, 4);
    // Changing the brush after the stroke was made leaves the stroke's radius at 4, so the stroke
    // holds its own brush.
    brush.setRadius(9);
    assertEquals(4f, stroke.getBrush().getRadius(), 0f);
    assertEquals(List.of(1f, 2f, 3f, 4f), stroke.getPoints());
    Frame frame = new Frame("f1", AssetUri.fromDrawable("f1_icon"), AssetUri.fromDrawable("f1"),
        new float[] {0.1f, 0.2f, 0.9f, 0.8f, 0, 0, 0, 0});
    // The right-position entry reads 0.9, the third of the eight values.
    assertEquals(0.9f, frame.getPositioningInfo(Frame.INFO_INDEX_POSITION_RIGHT), 0f);
  }
}
