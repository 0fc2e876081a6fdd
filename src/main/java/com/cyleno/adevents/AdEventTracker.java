package com.cyleno.adevents;

import com.cyleno.common.android.Logger;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Counts the ad events (request, fill, impression, click) per ad source id, except for the ids
 * the mediation instructions exclude.
 */
public final class AdEventTracker {
    private static AdEventTracker instance;
    /**
     * The set has its own lock because addSlotIds does not hold the tracker's lock while logEvent
     * reads it.
     */
    private final Set<String> disabledSlotIds = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Keys are "id:TYPE", for example "slot1:CLICK", kept in first-seen order.
     */
    public final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();

    public static synchronized AdEventTracker getInstance() {
        if (instance == null) {
            instance = new AdEventTracker();
        }
        return instance;
    }

    /**
     * Events for the given ids are no longer collected.
     */
    public void addSlotIds(String[] slotIds) {
        // Ids are only ever added here; counts already taken for them stay.
        Collections.addAll(disabledSlotIds, slotIds);
    }

    public synchronized void logEvent(AdEventType type, String id) {
        // A null id is dropped like a disabled one.
        if (id == null || disabledSlotIds.contains(id)) {
            return;
        }
        String key = id + ":" + type;
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
        Logger.logDebug("ad event " + key);
    }
}
