/*
 * Integer pixel coordinate whose equals and hashCode both use x and y, so equal points can serve
 * as hash keys.
 */
package com.ixneren.common.image;

import com.ixneren.common.Proguard;

/**
 * A point in a bitmap
 */
public class Point implements Proguard.Keep {

  public int x;
  public int y;
  
  public Point(int x, int y) {
    this.x = x;
    this.y = y;
  }
  
  @Override
  public int hashCode() {
    // Multiplication binds before XOR, so (1,2) hashes to 13 ^ 62 = 51.
    return 13*x ^ 31*y;
  }
  
  @Override
  public boolean equals(Object o) {
    if(o instanceof Point) {
      Point p = (Point)o;
      
      return p.x == x && p.y == y;
    }
    
    return false;
  }
  
  @Override
  public String toString() {
    return "[" + x + "," + y + "]";
  }
}
