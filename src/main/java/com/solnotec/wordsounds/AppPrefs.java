/*
 * Loads on/off flags, a timestamp and a language code from a key-value store into one shared
 * instance. Callers change the public fields and call save() to write all of them back in one
 * commit. The static defaults count only if they are set before the first getInstance call.
 */
package com.solnotec.wordsounds;

import android.content.Context;

import com.ixneren.common.android.prefs.Prefs;
import com.ixneren.common.android.prefs.PrefsProvider;

public final class AppPrefs {
    /**
     * Read only in the constructor, so calling enableLabelsDefault or enableWordSoundDefault after
     * the singleton exists changes nothing.
     */
    private static boolean labelsDefault = false;
    private static boolean wordSoundDefault = true;

    private static AppPrefs instance;

    private long installTime;
    boolean labelsEnabled;

    public boolean showOnboarding;

    public boolean soundsUnlocked;
    public boolean purchased;
    private Context context;
    public String language;
    boolean wordSoundsEnabled;

    public static void enableLabelsDefault() {
        labelsDefault = true;
    }
    public static void enableWordSoundDefault() {
        wordSoundDefault = true;
    }

    private AppPrefs(Context context) {
        this.context = context;
        Prefs prefs = PrefsProvider.getPrefs(context);

        showOnboarding = prefs.getBoolean("so", true);
        soundsUnlocked = prefs.getBoolean("sua", true);
        purchased = prefs.getBoolean("ip", false);
        // When nothing is stored, this is the current time, and save() then persists it, so later
        // loads keep that first value.
        installTime = prefs.getLong("it", System.currentTimeMillis());
        labelsEnabled = prefs.getBoolean("swt", labelsDefault);
        wordSoundsEnabled = prefs.getBoolean("pws", wordSoundDefault);

        language = prefs.getString("ln", "en");
    }

    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            // Stores the application context, so the singleton keeps no reference to the caller's
            // context.
            instance = new AppPrefs(context.getApplicationContext());
        }

        return instance;
    }

    public final void save() {
        Prefs prefs = PrefsProvider.getPrefs(this.context);

        // Only true is written, so save() never overwrites a stored purchase with false.
        if (this.purchased) {
            prefs.putBoolean("ip", this.purchased);
        }
        prefs.putBoolean("so", this.showOnboarding);
        prefs.putBoolean("sua", this.soundsUnlocked);
        prefs.putLong("it", this.installTime);
        prefs.putBoolean("swt", this.labelsEnabled);
        prefs.putBoolean("pws", this.wordSoundsEnabled);
        prefs.putString("ln", this.language);

        prefs.commit();
    }

    public final boolean isInstallAgeOver3Hours() {
        // 10800000 ms is 3 hours; for example, 4 hours after installTime the difference is
        // 14400000 and this returns true.
        return System.currentTimeMillis() - installTime > 10800000L;
    }

    public final boolean isPromptDue() {
        if (!purchased && !soundsUnlocked) {
            return isInstallAgeOver3Hours();
        }

        return false;
    }
}
