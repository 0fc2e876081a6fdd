package com.cyleno.common.android;

/**
 * Marker interface for types whose methods ProGuard keeps.
 */
public interface Proguard$KeepMethods {
}
