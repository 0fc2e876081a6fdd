/*
 * Wraps Firebase Remote Config in a lazily created singleton. Callers fill defaults, then call
 * initialize. The first successful call turns developer mode off, installs the defaults, marks the
 * object initialized and starts a fetch. Later calls fetch again only when the last fetch started
 * more than 12 hours ago. A successful fetch activates the fetched values, and a failure is logged
 * as a warning.
 */
package com.ixneren.common.android;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class RemoteConfig {

    static final String className = RemoteConfig.class.getSimpleName();
    private static final Set<String> knownKeys = new HashSet<>();

    private static RemoteConfig instance;
    private long lastFetchTime;

    /**
     * Set only after Firebase setup succeeds; if getInstance throws, initialize returns without
     * setting it, so the next call tries the whole setup again.
     */
    public AtomicBoolean initialized = new AtomicBoolean();
    /**
     * Must be filled before the first successful initialize, because that is the only point where
     * it is handed to Firebase.
     */
    public Map<String, Object> defaults = new HashMap<>();

    private RemoteConfig() {

    }

    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    private synchronized void fetchConfig() {
        // Recorded when the fetch starts rather than when it ends, so a failed fetch also waits 12
        // hours before initialize starts another.
        lastFetchTime = System.currentTimeMillis();
        final FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();

        // Developer mode gives a zero cache interval, so every fetch goes to the server; otherwise
        // Firebase may answer from values cached less than 43200 seconds ago.
        long fetchIntervalSeconds = instance.getInfo().getConfigSettings().isDeveloperModeEnabled()
                ? 0 : 12 * 3600; // 12 hours
        instance.fetch(fetchIntervalSeconds)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Tracer.reset();
                        // Fetched values only take effect once activated; until then reads still
                        // see the previous or default values.
                        instance.activateFetched();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Tracer.reset();
                        Tracer.warn(className, "Error fetching config: " + e.getMessage());
                    }
                });
    }

    public final void initialize() {
        if (!initialized.get()) {
            FirebaseRemoteConfig instance = null;
            try {
                instance = FirebaseRemoteConfig.getInstance();
            } catch (Throwable e) {
                LogManager.getLogger().logException(e);
                return;
            }

            instance.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false).build());
            instance.setDefaults(defaults);
            initialized.set(true);
            fetchConfig();

        } else {
            long now = System.currentTimeMillis();
            // Example: last fetch at T and a call at T plus 13 hours gives 46800000 ms, above
            // 43200000 ms, so a new fetch starts.
            if (now - lastFetchTime > 12 * 3600 * 1000L) {
                // Fetch again once the last fetch is older than 12 hours.
                fetchConfig();
            }
        }
    }
}
