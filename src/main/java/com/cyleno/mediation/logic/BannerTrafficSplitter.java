/*
 * Banner form of the traffic splitter: lifecycle calls go to every provider, not only the selected
 * one, and getView reads the view of the provider chosen by the latest load.
 */
package com.cyleno.mediation.logic;

import com.cyleno.common.android.ExceptionReporter;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.BannerProvider;
import com.cyleno.mediation.BannerViewWrapper;

public class BannerTrafficSplitter extends AdTrafficSplitter implements Proguard.KeepMethods, BannerProvider {

	private static final String TAG = BannerTrafficSplitter.class.getSimpleName();

	@Override
	public void destroy() {
		// One try covers the whole loop, so the first provider that throws ends it; the error is
		// logged and reported, not rethrown.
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
		// Null before the first load, because provider is only set inside load.
		return provider == null ? null : ((BannerProvider) provider).getView();
	}

	@Override
	public void pause() {
		// As with destroy, one failing provider ends the loop for those after it.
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
