/*
 * Gives out the app-wide Logger. The default one writes each message or exception to the tracer as
 * an error, marked as not set.
 */
package com.ixneren.common.android;

public class LogManager {
  
  static final String TAG = LogManager.class.getSimpleName();
  
  private static Logger logger = new Logger() {
    @Override
    public final void logException(Throwable e) {
      Tracer.error(TAG, "not set. wants to log: ", e);
    } 
    
    @Override
    public final void logMessage(String message) {
      Tracer.error(TAG, "not set. would message: " + message);
    }
  };
  
  public static Logger getLogger() {
    return logger;
  }
}
