/*
 * Relays callbacks from the provider built by a MediationInstructionsTask to that task's owning
 * AbstractMediatedProvider. Each callback goes to the owner's listener when one is set. Load
 * success and failure are also fed to the owner's sampled tracker, which exists only after
 * instructions were parsed.
 */
package com.cyleno.mediation;

import com.cyleno.common.android.AnalyticsManager;
import com.cyleno.common.android.Logger;
import com.cyleno.mediation.logic.SampledAdTracker;

final class ProviderListener implements AdListener {
	final MediationInstructionsTask task;

	ProviderListener(MediationInstructionsTask task) {
		this.task = task;
	}

	@Override
	public final void onLoaded(String providerName) {
		// The winning provider name is recorded on the owner before notifying, so the listener can
		// already read it.
		task.provider.loadedProviderName = providerName;
		Logger.logEntered(task.provider.slotId);
		if (task.provider.listener != null) {
			// The name is prefixed, so a provider reporting "TestBannerProvider" reaches the
			// listener as "MediatedProvider::TestBannerProvider".
			task.provider.listener.onLoaded("MediatedProvider::" + providerName);
		}
		if (task.provider.sampledTracker != null) {
			SampledAdTracker sampledTracker = task.provider.sampledTracker;
			// The analytics event, keyed on the tracker's name, is sent only for sessions in the
			// sample, whereas failures go to reportFailure regardless.
			if (sampledTracker.inSample) {
				AnalyticsManager.getInstance().sendEvent(SampledAdTracker.toMediationKey(sampledTracker.name), providerName);
			}
		}
	}

	@Override
	public final void onClicked() {
		Logger.logEntered(task.provider.slotId);
		if (task.provider.listener != null) {
			task.provider.listener.onClicked();
		}
	}

	@Override
	public final void onDismissed() {
		Logger.logEntered(task.provider.slotId);
		if (task.provider.listener != null) {
			task.provider.listener.onDismissed();
		}
	}

	@Override
	public final void onFailedToLoad(AdError error) {
		Logger.logEntered(task.provider.slotId);
		if (task.provider.listener != null) {
			task.provider.listener.onFailedToLoad(error);
		}
		if (task.provider.sampledTracker != null) {
			task.provider.sampledTracker.reportFailure(error);
		}
	}
}
