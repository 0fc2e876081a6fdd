package com.ixneren.common;

public final class HashUtils {

  /**
   * A 64-bit FNV-1a hash of the string's chars: the same string gives the same value on every run.
   */
  public static long hash(String s) {
    long h = 0xcbf29ce484222325L;
    for (int i = 0; i < s.length(); i++) {
      // XOR takes whole UTF-16 chars, so non-ASCII text hashes differently from byte-wise FNV-1a.
      h ^= s.charAt(i);
      // The multiply wraps modulo 2^64, as FNV expects.
      h *= 0x100000001b3L;
    }
    return h;
  }

  public static boolean areEqual(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  public static boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }
}
