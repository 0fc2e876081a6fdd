/*
 * Banner form of the percent gate: destroy, pause and resume reach every provider in the list,
 * while getView reads the view of the provider picked by the last serving load.
 */
package com.cyleno.mediation.logic;

import com.cyleno.common.android.ExceptionReporter;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.BannerProvider;
import com.cyleno.mediation.BannerViewWrapper;

public class BannerDisplayPercent extends AdDisplayPercent implements Proguard.KeepMethods, BannerProvider {

	private static final String TAG = BannerDisplayPercent.class.getSimpleName();

	@Override
	public void destroy() {
		// The try wraps the whole loop, so the first provider that throws stops the rest from
		// being destroyed; the error is logged and reported, not rethrown.
		try {
			for (Object provider : providers) {
				((BannerProvider) provider).destroy();
			}
		} catch (Throwable t) {
			Logger.logError("error: ", t);
			ExceptionReporter.getInstance().reportException(t);
		}
	}

	@Override
	public BannerViewWrapper getView() {
		// Null until some load has taken the serving branch. A later NO_FILL load leaves provider
		// unchanged, so the earlier view is still returned.
		return provider == null ? null : ((BannerProvider) provider).getView();
	}

	@Override
	public void pause() {
		// Same handling as destroy: the first failure ends the loop and is reported.
		try {
			for (Object provider : providers) {
				((BannerProvider) provider).pause();
			}
		} catch (Throwable t) {
			Logger.logError("error: ", t);
			ExceptionReporter.getInstance().reportException(t);
		}
	}

	@Override
	public void resume() {
		try {
			for (Object provider : providers) {
				((BannerProvider) provider).resume();
			}
		} catch (Throwable t) {
			Logger.logError("error: ", t);
			ExceptionReporter.getInstance().reportException(t);
		}
	}
}
