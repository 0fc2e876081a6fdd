/*
 * Interstitial specialisation of the mediated provider: load starts the shared background load,
 * and showInterstitial forwards to the nested interstitial provider chosen by that load. Showing
 * is refused with false while a load is running or before any nested provider exists.
 */
package com.cyleno.mediation;

import android.content.Context;

import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;

public class MediatedInterstitialProvider extends AbstractMediatedProvider implements Proguard.KeepMethods, InterstitialProvider {

    private static final String TAG = MediatedInterstitialProvider.class.getSimpleName();

    public MediatedInterstitialProvider(Context context, String slotId) {
        super(context, slotId);
    }

    @Override
    public void destroy() {
        if (provider != null) {
            provider.destroy();
        }
    }

    public void init(Object... args) {
        
    }

    @Override
    public void load(Context _context) {
        loadInBackground(_context);
    }

    @Override
    public boolean showInterstitial(Context _context) {
        Logger.logEntered(slotId);

        InterstitialProvider nestedProvider = (InterstitialProvider) provider;
        // Both conditions give false; the message saying which one applied is built only when
        // logging is enabled.
        if (loading.get() || nestedProvider == null) {
            if (Logger.isEnabled()) {
                StringBuilder builder = new StringBuilder();
                builder.append("Not showing interstitial: ");
                if (nestedProvider == null) {
                    builder.append("provider is null.");
                    Logger.logErrorMessage(builder.toString());
                } else {
                    builder.append("provider is loading? " + loading.get());
                    Logger.logErrorMessage(builder.toString());
                }
            }

            return false;
        }
        
        // When the nested provider is itself a mediated one, the name of the provider it loaded is
        // logged.
        if (Logger.isEnabled() && nestedProvider instanceof MediatedInterstitialProvider) {
            MediatedInterstitialProvider mProvider = (MediatedInterstitialProvider)nestedProvider;
            String name = mProvider.getLoadedProviderName();
            Logger.logDebug("showing interstitial: " + name);
        }
        
        // The result is the nested provider's own answer.
        return nestedProvider.showInterstitial(_context);
    }

}
