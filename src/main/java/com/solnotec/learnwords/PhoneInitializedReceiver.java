/*
 * Receives a broadcast and only logs its intent as a warning; it takes no other action.
 */
package com.solnotec.learnwords;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixneren.common.android.Tracer;

public class PhoneInitializedReceiver extends BroadcastReceiver {

    /**
     * The log tag is the class's simple name.
     */
    private static final String tag = PhoneInitializedReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Tracer.warn(tag, "OnPhoneInitializedReceiver called with: "+ intent.toString());
    }

    public static void register() {
    }
}
