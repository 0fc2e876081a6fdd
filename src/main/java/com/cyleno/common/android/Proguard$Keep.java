package com.cyleno.common.android;

/**
 * Marker interface for types that ProGuard keeps.
 */
public interface Proguard$Keep {
}
