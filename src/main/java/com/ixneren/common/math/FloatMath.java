/*
 * abs tests the sign. round truncates toward zero, then steps one away from zero for any
 * fractional part, so 2.1 gives 3.
 */
package com.ixneren.common.math;

public final class FloatMath {
  public static float abs(float a) {
    return a >= 0.0f? a : -a;
  }
  
  public static int round(float val) {
    int int_val = (int)val;
    if (int_val != val) {
      if (val > 0) {
        int_val++;
      } else {
        int_val--;
      }
    }
    return int_val;
  }
}
