/*
 * Shared base for banner, interstitial and native providers. It loads mediation instructions for
 * one slot on a background task and keeps the resulting nested provider, its name and the refresh
 * interval for the subclasses. A static map keyed by slot id gives every provider for the same
 * slot one shared BackoffPolicy. The loading flag guards against overlapping loads, and subclasses
 * consult it before delegating to the nested provider.
 */
package com.cyleno.mediation;

import android.content.Context;

import com.cyleno.common.android.BackgroundTask;
import com.cyleno.common.android.BackoffPolicy;
import com.cyleno.common.android.ExecutorRunnable;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.common.android.TaskRunnable;
import com.cyleno.mediation.logic.SampledAdTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractMediatedProvider implements Proguard.KeepMethods {

    private static final String TAG = AbstractMediatedProvider.class.getSimpleName();
    
    /**
     * An entry is created on the first construction for a slot and reused by every later instance
     * with that slot id.
     */
    static Map<String, BackoffPolicy> backoffPolicies;
    static {
        backoffPolicies = new HashMap<String, BackoffPolicy>();
    }

    
    Context context;
    AtomicBoolean loading = new AtomicBoolean();
    MediationInstructions loader;
    /**
     * Nested provider that subclasses cast to their own provider interface; null until a load
     * supplies one.
     */
    MediatedProvider provider;
    String loadedProviderName;
    /**
     * In seconds; the banner subclass multiplies it by 1000 for its timer.
     */
    protected int refreshInterval;
    String slotId;
    SampledAdTracker sampledTracker;
    AdListener listener;
    /**
     * Each provider owns one single-thread executor on which its background task runs.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    
    public AbstractMediatedProvider(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
        loader = new MediationInstructions(context, slotId);
        if (backoffPolicies.get(slotId) == null) {
            backoffPolicies.put(slotId, new BackoffPolicy());
        }
    }
    
    String getLoadedProviderName() {
        return loadedProviderName;
    }
    
    void loadInBackground(Context context) {
        Logger.logEntered(slotId);
        // The context passed last replaces the constructor's, so the task works with the caller's
        // current context.
        this.context = context;
        
        // getAndSet checks and sets the flag in one atomic step, so two concurrent calls cannot
        // both start a load.
        if (loading.getAndSet(true)) {
            Logger.logWarningMessage("called but already loading, ignoring. " + "slotId: " + slotId);
            return;
        }

        BackgroundTask task = new MediationInstructionsTask(this);
        // a task may only be executed once
        if (task.workRunnable != null) {
            throw new IllegalStateException("SupportAsyncTask execute() already called.");
        }
        task.workRunnable = new TaskRunnable(task, new Void[0]);
        // The task starts when its handler runs the posted ExecutorRunnable, which hands the task
        // to this provider's executor.
        task.handler.post(new ExecutorRunnable(task, executor));
    }
    
    public void setListener(AdListener listener) {
        Logger.logEntered(slotId);
        this.listener = listener;
    }
    
}
