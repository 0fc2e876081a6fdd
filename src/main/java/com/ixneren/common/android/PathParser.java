package com.ixneren.common.android;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** parses an SVG-like path string and creates Android paths */
// M: x y - move to
// L: x y - line to
// C: x1 y1 x2 y2 x y - cubic curve to (x, y) through control points (x1, y1) and (x2, y2)
// Q: cx cy x y - quadratic curve to (x, y) through control point (cx, cy)
// Z: close path
// O: x y r - circle

public final class PathParser {
  private List<PathSegment> segments = new ArrayList<PathSegment>();

  /**
   * Numbers end at a letter, separator or end of input. For "M 1 2L3,4" this gives M(1,2) and
   * L(3,4). More numbers than the segment holds, or a number before the first letter, throw at run
   * time.
   */
  public static PathParser parse(String s) {
    PathParser parser = new PathParser();

    PathSegment seg = null;
    int valStart = -1;
    int valIndex = 0;

    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);

      if (Character.isLetter(c)) {
        if (valStart >= 0) {
          float v = parseNumber(s, valStart, i);

          seg.values[valIndex] = v;
          valIndex++;
        }

        seg = new PathSegment(c);
        parser.segments.add(seg);

        valIndex = 0;
        valStart = -1;
      } else if ("-.0123456789".indexOf(c) >= 0) {
        // start of a number
        if (valStart < 0) {
          valStart = i;
        }
      } else { // separator
        if (valStart >= 0) {
          float v = parseNumber(s, valStart, i);

          seg.values[valIndex] = v;
          valIndex++;
        }

        valStart = -1;
      }
    }

    if (valStart >= 0) {
      float v = parseNumber(s, valStart, s.length());

      seg.values[valIndex] = v;
      valIndex++;
    }

    return parser;
  }

  private static float parseNumber(String s, int start, int end) {
    String numberStr = s.substring(start, end);
    try {
      return Float.parseFloat(numberStr);
    } catch (NumberFormatException e) {
      // Converts a NumberFormatException into an IllegalArgumentException that shows the bad text.
      throw new IllegalArgumentException("Invalid value [" + numberStr + "]");
    }
  }
  
  /** returns this path, modified */
  public final PathParser scale(float scale) {
    for (PathSegment segment : segments) {
      switch (segment.type) {
        case 'M':
        case 'L':
          segment.values[0] *= scale;
          segment.values[1] *= scale;
          break;
        case 'C':
          segment.values[0] *= scale;
          segment.values[1] *= scale;
          segment.values[2] *= scale;
          segment.values[3] *= scale;
          segment.values[4] *= scale;
          segment.values[5] *= scale;
          break;
        case 'O':
          segment.values[0] *= scale;
          segment.values[1] *= scale;
          segment.values[2] *= scale; //radius
          break;
        case 'Z':
          break;
        case 'Q':
          segment.values[0] *= scale;
          segment.values[1] *= scale;
          segment.values[2] *= scale;
          segment.values[3] *= scale;
          break;
      }
    }
    
    this.bounds = null;
    return this;
  }
  
  public final Path toPath() {

    Path path = new Path();

    for (PathSegment segment : this.segments) {
      switch (segment.type) {
        case 'M':
          path.moveTo(segment.values[0], segment.values[1]);
          break;
        case 'L':
          path.lineTo(segment.values[0], segment.values[1]);
          break;
        case 'O':
          path.addCircle(segment.values[0], segment.values[1], //(x,y)
              segment.values[2], Path.Direction.CW);
          break;
        case 'C':
          path.cubicTo(segment.values[0], segment.values[1], //(c1x,c1y)
              segment.values[2], segment.values[3], //(c2x,c2y)
              segment.values[4], segment.values[5] //(x,y)
              );
          break;
        case 'Z':
          path.close();
          break;
        case 'Q':
          //quadTo(float cx, float cy, float x, float y) 
          path.quadTo(segment.values[0], segment.values[1], 
              segment.values[2], segment.values[3]);
          break;
      }
    }
    return path;
  }
  
  private RectF bounds = null;

}
