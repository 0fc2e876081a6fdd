package com.cyleno;

import android.content.Context;

import com.cyleno.common.android.Logger;

/**
 * The started SDK; getInstance checks that CyleNo.start ran before the SDK's state is read.
 */
public final class Singleton {
    /**
     * Null until CyleNo.start sets it.
     */
    static Singleton instance;
    public final Context appContext;

    Singleton(Context appContext) {
        this.appContext = appContext;
    }

    public static Singleton getInstance() {
        // Reading state before start is a usage error.
        Logger.checkWithMessage(instance != null, "CyleNo.start was not called.");
        return instance;
    }
}
