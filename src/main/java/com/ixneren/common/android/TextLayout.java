/*
 * Computes drawing offsets for aligning text inside a box. The horizontal offset uses the measured
 * text bounds, held in one shared static Rect. The vertical offset uses the paint's font metrics
 * to place the baseline.
 */
package com.ixneren.common.android;

import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;

/**
 * Layout utils for text
 *
 */
public final class TextLayout {
  private static Rect textBounds = new Rect();

  /**
   * Calculates the horizontal offset according to the specified alignment.
   * 
   */
  public static float horizontalOffset(float width, HorizontalAlign align,
      Paint paint, String text) {
    float xOffset = 0;
    if (align == HorizontalAlign.LEFT) {
      xOffset = 0;
      
    }else {
      paint.getTextBounds(text, 0, text.length(), textBounds);
      if (align == HorizontalAlign.RIGHT) {
        // The right edge is taken as width - 1, so width 100 and text 40 wide give 59.
        xOffset = width - 1 - textBounds.width();
      } else if (align == HorizontalAlign.CENTER) {
        xOffset = (width - textBounds.width()) / 2;
      }
    }
    
    return xOffset;
  }

  /**
   * Calculates the vertical offset according to the specified alignment.
   * 
   */
  public static float verticalOffset(float height, VerticalAlign align, Paint paint) {
    float yOffset = 0f;
    
    FontMetrics fontMetrics = paint.getFontMetrics();
    switch (align) {
      case TOP: {
        // Ascent is negative, so TOP puts the baseline one ascent below the top edge.
        yOffset = -fontMetrics.ascent;
        break;
      }
      case CENTER: {
        // The baseline is chosen to center the ascent-to-descent span. Height 100, ascent -30 and
        // descent 10 give 50 + 10 = 60.
        yOffset = height / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2f;
        break;
      }
      case BOTTOM: {
        yOffset =  height - 1 - fontMetrics.descent;
        break;
      }
    }
    
    return yOffset;
  }
}
