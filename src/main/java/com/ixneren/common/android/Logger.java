package com.ixneren.common.android;

/**
 * Sink for messages and exceptions reported by this package.
 */
public interface Logger {

  /**
   * @param e - The exception to log
   */
  void logException(Throwable e);

  void logMessage(String message);

}
