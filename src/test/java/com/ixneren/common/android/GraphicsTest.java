/*
 * Robolectric tests with native graphics, so drawing reaches real bitmap pixels; each test draws
 * onto solid ARGB_8888 bitmaps and checks single pixels or measured sizes. They cover
 * AnimationPlayer with BitmapTransformAnimation, TextLayout offsets, SaveButton,
 * HeightAsWidthFrameLayout, BitmapHelper loading, RoundedImageView and SrbfReader on a file
 * written by hand.
 */
package com.ixneren.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import com.ixneren.common.android.rawimage.SrbfReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {
  private final Context ctx = RuntimeEnvironment.getApplication();

  private static Bitmap solid(int w, int h, int color) {
    Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    b.eraseColor(color);
    return b;
  }

  @Test
  public void animationPlayerDrawsEachAnimationAndDropsFinishedOnes() {
    AnimationPlayer player = new AnimationPlayer();
    // The draw times below treat 1000 as the start and 100 as the length: at 1050 the bitmap is
    // half way, 20 + 0.5 × 60 = 50.
    BitmapTransformAnimation move = new BitmapTransformAnimation(solid(10, 10, Color.RED), 1000, 100);
    move.setPosition(20, 50, 80, 50);
    player.add(move);
    Bitmap frame = solid(100, 100, Color.WHITE);
    player.draw(new Canvas(frame), 1050);
    assertEquals(Color.RED, frame.getPixel(50, 50));
    assertEquals(Color.WHITE, frame.getPixel(20, 50));
    assertEquals(1, player.animations.size());
    // At 1100 the move is complete: the bitmap is drawn at its end point, 80, and the finished
    // animation is gone from the list.
    player.draw(new Canvas(frame), 1100);
    assertEquals(Color.RED, frame.getPixel(80, 50));
    assertTrue(player.animations.isEmpty());
  }

  @Test
  public void textLayoutOffsetsKeepTheInkInsideTheBox() {
    Paint paint = new Paint();
    paint.setTextSize(20);
    paint.setColor(Color.BLACK);
    Bitmap box = solid(200, 60, Color.WHITE);
    Canvas canvas = new Canvas(box);
    // The offsets are checked by the ink they produce, not by value: the text must end near the
    // right edge and sit in the lower part of the box.
    canvas.drawText("Wide", TextLayout.horizontalOffset(200, HorizontalAlign.RIGHT, paint, "Wide"),
        TextLayout.verticalOffset(60, VerticalAlign.BOTTOM, paint), paint);
    int right = -1;
    int bottom = -1;
    for (int x = 0; x < 200; x++) {
      for (int y = 0; y < 60; y++) {
        if (box.getPixel(x, y) != Color.WHITE) {
          right = Math.max(right, x);
          bottom = Math.max(bottom, y);
        }
      }
    }
    // The windows allow for side bearing and antialiasing.
    assertTrue("right edge " + right, right >= 195 && right <= 199);
    assertTrue("bottom " + bottom, bottom >= 45 && bottom <= 59);
    assertEquals(0f, TextLayout.horizontalOffset(200, HorizontalAlign.LEFT, paint, "Wide"), 0f);
    // TOP puts the baseline at minus the ascent, which is negative, so the tallest glyphs reach
    // down from the top.
    assertEquals(-paint.getFontMetrics().ascent,
        TextLayout.verticalOffset(60, VerticalAlign.TOP, paint), 0f);
  }

  @Test
  public void saveButtonShowsItsStateAndFrameIsAsHighAsWide() throws Exception {
    SaveButton button = new SaveButton(ctx);
    button.setColor(Color.RED);
    button.layout(0, 0, 96, 96);
    float r = 48; // half the shorter side, at most 48dp
    // With r = 48 the checked point is (67, 64): 48 + 19.2 and 48 + 16.8, truncated.
    int x = (int) (48 + 0.4f * r);
    int y = (int) (48 + 0.35f * r);
    Bitmap save = solid(96, 96, Color.WHITE);
    button.draw(new Canvas(save));
    assertEquals(Color.WHITE, save.getPixel(x, y));
    button.setState(SaveStatus.SAVED);
    Thread.sleep(250); // past the grow-in
    button.draw(new Canvas(solid(96, 96, Color.WHITE)));
    Bitmap saved = solid(96, 96, Color.WHITE);
    button.draw(new Canvas(saved));
    assertEquals(Color.RED, saved.getPixel(x, y));

    HeightAsWidthFrameLayout frame = new HeightAsWidthFrameLayout(ctx);
    // Width 120 wins over the exact height of 30: the frame measures as tall as it is wide.
    frame.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
    assertEquals(120, frame.getMeasuredHeight());
  }

  @Test
  public void bitmapHelperLoadsSampledFilesAndScaledResources() throws Exception {
    File png = new File(ctx.getCacheDir(), "p.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      solid(40, 20, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    assertEquals(new Point(40, 20), BitmapHelper.getImageSize(png.getPath()));
    // With these arguments the 40-pixel width comes back halved to 20.
    SampledBitmap sampled = BitmapHelper.loadImage(png.getPath(), 2, 3);
    assertEquals(20, sampled.bitmap.getWidth());
    assertEquals(Color.GREEN, sampled.bitmap.getPixel(5, 5));
    // A missing file yields null rather than an exception.
    assertEquals(null, BitmapHelper.loadImage(ctx.getCacheDir() + "/none.png", 1, 2));
    Bitmap scaled = BitmapHelper.loadBitmapScaledToWidth(ctx.getResources(),
        com.ixneren.library.ui.res.Drawables.gallery_missing_thumbnail, 32);
    assertEquals(32, scaled.getWidth());
    assertEquals(32, scaled.getHeight());
  }

  @Test
  public void roundedImageViewDrawsItsBitmapAsACircleAndANewOne() {
    RoundedImageView view = new RoundedImageView(ctx);
    view.setImageBitmap(solid(50, 50, Color.BLUE));
    view.layout(0, 0, 50, 50);
    Bitmap out = solid(50, 50, Color.WHITE);
    view.draw(new Canvas(out));
    // The corner pixel (1, 1) lies about 34 pixels from the centre, farther than half the 50-pixel
    // side, so it stays white.
    assertEquals(Color.BLUE, out.getPixel(25, 25));
    assertEquals(Color.WHITE, out.getPixel(1, 1));
    // The second bitmap must replace the first in what is drawn.
    view.setImageBitmap(solid(50, 50, Color.RED));
    view.draw(new Canvas(out));
    assertEquals(Color.RED, out.getPixel(25, 25));
  }

  /**
   * Writes a header of big-endian ints: the magic, a 1, the pixel byte count w × h × 4, width,
   * height and the bitmap config's ordinal, then one int per pixel. The fixed name means a second
   * call overwrites the first file.
   */
  private File srbf(int magic, int w, int h, int[] pixels) throws IOException {
    File f = new File(ctx.getCacheDir(), "img.srbf");
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
      out.writeInt(magic);
      out.writeInt(1);
      out.writeInt(w * h * 4);
      out.writeInt(w);
      out.writeInt(h);
      out.writeInt(Bitmap.Config.ARGB_8888.ordinal());
      for (int p : pixels) {
        out.writeInt(p); // four colour bytes, alpha last (red = blue, so byte order of R/B won't matter)
      }
    }
    return f;
  }

  @Test
  public void srbfRawImagesAreReadWithTheirDimensions() throws Exception {
    // The four ASCII letters as one big-endian int, the same byte order DataOutputStream writes.
    int magic = java.nio.ByteBuffer.wrap("SRBF".getBytes()).getInt();
    // Read as R, G, B, A bytes, 0xff00ffff is opaque magenta and 0x00ff00ff is opaque green.
    File f = srbf(magic, 2, 1, new int[] {0xff00ffff, 0x00ff00ff});
    assertEquals(new Point(2, 1), SrbfReader.readDimensions(f.getPath()));
    Bitmap b = SrbfReader.readBitmap(f.getPath());
    assertEquals(Color.MAGENTA, b.getPixel(0, 0));
    assertEquals(Color.GREEN, b.getPixel(1, 0));
    // A wrong magic makes readDimensions throw IOException.
    File bad = srbf(0x12345678, 2, 1, new int[] {0, 0});
    assertThrows(IOException.class, () -> SrbfReader.readDimensions(bad.getPath()));
  }
}
