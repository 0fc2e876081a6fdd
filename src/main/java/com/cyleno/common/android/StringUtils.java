/*
 * True for null or "", but false for whitespace like " ".
 */
package com.cyleno.common.android;

public final class StringUtils {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.equals("");
    }
}
