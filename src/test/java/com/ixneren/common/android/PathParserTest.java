/*
 * Checks that PathParser turns path text into an android Path by comparing exact bounds from
 * computeBounds, covering the M, L and Z commands, scaling of points and of the O circle, and the
 * message for a malformed number.
 */
package com.ixneren.common.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Path;
import android.graphics.RectF;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PathParserTest {
  private static RectF bounds(Path path) {
    RectF r = new RectF();
    path.computeBounds(r, true);
    return r;
  }

  @Test
  public void parsesSegmentsIntoAPath() {
    // Spaces, a comma or nothing may separate the numbers; the bounds span the points (1, 2), (30,
    // 40) and (10, 40).
    RectF r = bounds(PathParser.parse("M 1 2L30,40 L 10 40 Z").toPath());
    assertEquals(new RectF(1, 2, 30, 40), r);
  }

  @Test
  public void scaleScalesPointsAndTheCircle() {
    RectF line = bounds(PathParser.parse("M1 2 L3 4").scale(2).toPath());
    assertEquals(new RectF(2, 4, 6, 8), line);
    // The circle at (10, 10) with radius 1 scaled by 3 is centred at 30 with radius 3, giving 27
    // to 33.
    RectF circle = bounds(PathParser.parse("O10 10 1").scale(3).toPath());
    assertEquals(new RectF(27, 27, 33, 33), circle);
  }

  @Test
  public void badNumberNamesTheText() {
    IllegalArgumentException e =
        assertThrows(IllegalArgumentException.class, () -> PathParser.parse("M 1.2.3 4"));
    // The message quotes the whole unparsed token in brackets.
    assertEquals("Invalid value [1.2.3]", e.getMessage());
  }
}
