/*
 * Updates the rate-prompt entries in the default shared preferences, each on a new short-lived
 * thread. suppressRatePrompt sets "dont_show_rate" to true. resetRatePrompt stores the current
 * time as the last prompt time and zeroes the launch count since that prompt. Neither method reads
 * or writes the public int fields.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class RatePrompt {

    public static final String className = RatePrompt.class.getSimpleName();

    public int launchCount;
    public int lastPromptTime;
    public int promptCount;

    static void suppressRatePrompt(final Context context) {
        new Thread() {
            public final void run() {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                final SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("dont_show_rate", true);
                // commit blocks until the write finishes, but only this worker thread waits, not
                // the caller.
                editor.commit();
            }
        }.start();
    }

    static void resetRatePrompt(final Context context){
        new Thread() {
            public final void run() {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                final SharedPreferences.Editor editor = sp.edit();
                editor.putLong("rate_time_last_prompt", System.currentTimeMillis());
                // Zeroing the count makes later launches count again from this prompt's timestamp.
                editor.putLong("rate_launch_count_since_last_prompt", 0);
                editor.commit();
            }
        }.start();
    }
}
