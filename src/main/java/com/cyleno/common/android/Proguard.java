package com.cyleno.common.android;

/**
 * Marker interfaces for types that ProGuard keeps (Keep) and for types whose methods it keeps
 * (KeepMethods).
 */
public final class Proguard {

    /**
     * Marker interface for types that ProGuard keeps.
     */
    public interface Keep {
    }

    /**
     * Marker interface for types whose methods ProGuard keeps.
     */
    public interface KeepMethods {
    }
}
