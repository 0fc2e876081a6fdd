package com.ixneren.common;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

  /**
   * Closes c if it is not null; an IOException from close is dropped.
   */
  public static void closeQuietly(Closeable c) {
    if (c != null) {
      try {
        c.close();
      } catch (IOException e) {
        // nothing to do
      }
    }
  }

  public static void close(Closeable c) {
    // Same as closeQuietly: an IOException from close is dropped.
    closeQuietly(c);
  }
}
