/*
 * Logs warnings and errors to android.util.Log under the fixed tag "ixneren", prefixing each
 * message with the caller's tag or with "TRACE". enable, disable and reset have empty bodies, so
 * calls to them change nothing. A static initializer looks up Throwable.getStackTrace by
 * reflection and prints the exception if that lookup fails.
 */
package com.ixneren.common.android;

import android.util.Log;

/**
 * Custom tracer class, wrapping android.util.Log.
 */
public class Tracer {

    private static final String className = Tracer.class.getName();
	/**
	 * Set by the static block below; stays null if the lookup threw.
	 */
	private static java.lang.reflect.Method stackTraceMethod;
	
	static {
	    try {
	        stackTraceMethod = Throwable.class.getDeclaredMethod("getStackTrace");
	        stackTraceMethod.setAccessible(true);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}	
	
    public static void enable() {
    }
    
    public static void disable() {
    }
    
    public static void reset() {
    }
    
    public static void warn(String tag, String message) {
        // With a tag the message gets "<tag>: " in front; without one it gets "TRACE: ".
        Log.w("ixneren", (tag != null ? (tag + ": " + message) : ("TRACE: " + message) ), null);
    }

    /**
     * Passes a null tag, so the logged text becomes "TRACE: " followed by the message.
     */
    public static void error(String message) {
        error(null, message, null);
    }

    public static void error(String tag, String message) {
        error(tag, message, null);
    }

    public static void error(String tag, String message, Throwable t) {
        // Example: tag "RemoteConfig" and message "x" log "RemoteConfig: x" at error level, with
        // t's stack trace when t is non-null.
        Log.e("ixneren", (tag != null ? (tag + ": " + message) : ("TRACE: " + message) ), t);
    }
    
}
