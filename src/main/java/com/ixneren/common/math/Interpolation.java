/*
 * Linear interpolation from v1 at t = 0 to v2 at t = t1, unclamped, so t beyond t1 extrapolates.
 * clamp bounds a value to [min, max].
 */
package com.ixneren.common.math;

public final class Interpolation {
  public static float interpolate(float t1, float t, float v1, float v2) {
    if (v1 == v2) {
      return v1;
    }
    
    float fraction = t / t1;
    return v1 + fraction * (v2 - v1);
  }
  
  public static float clamp(float v, float min, float max) {
    if(v<min) {
      return min;
    }
    
    if(v>max) {
      return max;
    }
    
    return v;
  }
}
