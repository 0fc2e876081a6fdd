/*
 * Holds a bitmap placed at a pixel position on a MainView, together with an index, and tests
 * whether a touch point falls on it.
 */
package com.solnotec.learnwords;

import android.graphics.Bitmap;

final class Sprite {
  Bitmap bitmap;
  int index;
  int x;
  int y;
  final MainView view;

  Sprite(MainView view, int index, Bitmap bitmap, int x, int y) {
    this.view = view;
    this.index = index;
    this.bitmap = bitmap;
    this.x = x;
    this.y = y;
  }

  final boolean contains(float x, float y) {
    // Left and top edges are inside, right and bottom are not; e.g. a 10-pixel-wide sprite at x 5
    // covers 5 up to but not including 15.
    return x >= this.x && y >= this.y && x < this.x + bitmap.getWidth() && y < this.y + bitmap.getHeight();
  }
}
