package com.ixneren.common;

/**
 * Marker interfaces for classes whose names (Keep) or methods (KeepMethods) must survive shrinking.
 */
public final class Proguard {
  /**
   * Has no members; a type only needs to implement it.
   */
  public interface Keep {
  }

  public interface KeepMethods {
  }
}
