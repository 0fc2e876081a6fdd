/*
 * Pairs a decoded bitmap with the sample size it was decoded at.
 */
package com.ixneren.common.android;

import android.graphics.Bitmap;

public final class SampledBitmap {
  public Bitmap bitmap;
  int sampleSize;
  
  public SampledBitmap(Bitmap bitmap, int sampleSize) {
    this.bitmap = bitmap;
    this.sampleSize = sampleSize;
  }
}
