/*
 * Logging front end that writes errors and warnings to Android's log under the tag "piq". Each
 * entry is prefixed with the thread name and the calling class and method, found by walking a
 * stack trace. Assertions throw only on developer devices; elsewhere they do nothing.
 */
package com.cyleno.common.android;

import android.util.Log;

import java.lang.reflect.Method;

public class Logger {
    private static final String CLASS_NAME; // The name of the logging class
    private static Method getStackTraceMethod;
    /**
     * Copied from DebugConfig.debugMode when the class loads; later changes to debugMode do not
     * reach it, and only setEnabled does.
     */
    private static boolean debugEnabled = DebugConfig.debugMode;

    static {
        CLASS_NAME = Logger.class.getName();
        try {
            // Looked up reflectively once; if the lookup fails, the field stays null and callerTag
            // gives an empty tag.
            getStackTraceMethod = Throwable.class.getDeclaredMethod("getStackTrace", new Class[0]);
            getStackTraceMethod.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isEnabled() { return debugEnabled; }

    /**
     * On developer devices, logs the message as an error and throws AssertionError, so
     * checkCondition and checkWithMessage stop the caller there.
     */
    public static void logAssert(String message) {
        if (DebugConfig.isDeveloperDevice()) {
            logError(buildPrefix() + "ASSERTION: " + message, null);
            throw new AssertionError(message);
        }
    }
    /**
     * Debug and remote messages are not written anywhere.
     */
    public static void logDebug(String message) {
    }
    public static void logRemote(String message) {
    }

    public static void logErrorMessage(String message) {
        logError(message, null);
    }

    public static void logError(String message, Throwable throwable) {
        String logMessage = buildPrefix() + message;
        Log.e("piq", logMessage, throwable);
    }

    public static void logWarningMessage(String message) {
        logWarning(message, null);
    }

    public static void logWarning(String message, Throwable throwable) {
        String logMessage = buildPrefix() + message;
        Log.w("piq", logMessage, throwable);
    }



    public static void checkCondition(boolean value) {
        if (DebugConfig.isDeveloperDevice() && !value) {
            logAssert(buildPrefix() + "Assertion failed");
        }
    }

    public static void checkWithMessage(boolean value, String message) {
        if (DebugConfig.isDeveloperDevice() && !value) {
            logAssert(buildPrefix() + "Assertion failed: " + message);
        }
    }

    public static void logEntry() {
        if (debugEnabled) {
            logEntered(null);
        }
    }

    public static void logEntered(String message) {
    }

    private static String buildPrefix() {
        return "[" + Thread.currentThread().getName() + "] " + callerTag() + " ";
    }

    /**
     * Frame 0 is callerTag, 1 is buildPrefix and 2 is the logging method; from frame 3 on, any
     * Logger frame is skipped too. When logErrorMessage calls logError, frame 3 is
     * logErrorMessage, so the tag comes from frame 4, for example "Foo->bar".
     */
    private static String callerTag() {
        try {
            String tag = "";

            Throwable throwable = new Throwable();
            StackTraceElement[] elements = (StackTraceElement[]) Logger.getStackTraceMethod.invoke(throwable, new Object[0]);
            int length = elements.length;
            // skip the frames of the logger itself
            for (int i = 3; i < length; i++) {
                StackTraceElement element = elements[i];
                String className = element.getClassName();
                if (!className.equals(CLASS_NAME)) {
                    tag = className.substring(className.lastIndexOf('.') + 1);
                    tag = tag + "->" + element.getMethodName();
                    break;
                }
            }
            return tag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "" ;
    }

}
