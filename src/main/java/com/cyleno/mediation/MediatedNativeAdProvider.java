/*
 * Native-ad specialisation of the mediated provider that forwards every native-ad call to the
 * nested provider picked by the last load. Each forwarding method first checks that no load is in
 * progress and that a nested provider exists. Otherwise it logs a warning and returns null or does
 * nothing.
 */
package com.cyleno.mediation;

import android.content.Context;
import android.view.View;

import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;

public class MediatedNativeAdProvider extends AbstractMediatedProvider implements Proguard.KeepMethods, NativeAdProvider {

    public MediatedNativeAdProvider(Context context, String slotId) {
        super(context, slotId);
    }

    @Override
    public void destroy() {
        Logger.logEntered(slotId);
        if (provider != null) {
            provider.destroy();
        }
    }

    @Override
    public NativeAdData getNativeAdData() {
        Logger.logEntered(slotId);
        
        NativeAdProvider ad = (NativeAdProvider)provider;
        // While loading is set, the nested provider is treated as unavailable even if an earlier
        // load left one in place.
        if (loading.get() || ad == null) {
            Logger.logWarningMessage("called but no provider");
            return null;
        }
        
        return ad.getNativeAdData();
    }

    @Override
    public Object getProviderSpecificNativeAdInstance() {
        NativeAdProvider ad = (NativeAdProvider)provider;
        if (loading.get() || ad == null) {
            Logger.logWarningMessage("called but no provider");
            return null;
        }
        
        return ad.getProviderSpecificNativeAdInstance();
    }

    @Override
    public String getProviderSpecificSlotId() {
        NativeAdProvider ad = (NativeAdProvider)provider;
        if (loading.get() || ad == null) {
            Logger.logWarningMessage("called but no provider");
            return null;
        }
        
        return ad.getProviderSpecificSlotId();
    }

    public void init(Object... args) {
        
    }

    @Override
    public void load(Context _context) {
        loadInBackground(_context);
    }

    @Override
    public void registerView(View adView) {
        NativeAdProvider ad = (NativeAdProvider)provider;
        // Nothing is registered in this case, and the void method gives the caller no sign of it
        // apart from the log warning.
        if (loading.get() || ad == null) {
            Logger.logWarningMessage("called but no provider");
            return;
        }
        
        ad.registerView(adView);
    }

    @Override
    public void reportImpression() {
        // An impression reported while a load runs is dropped, not queued.
        NativeAdProvider ad = (NativeAdProvider)provider;
        if (loading.get() || ad == null) {
            Logger.logWarningMessage("called but no provider");
            return;
        }
        
        ad.reportImpression();
    }

    @Override
    public void unregisterView() {
        NativeAdProvider ad = (NativeAdProvider)provider;
        if (loading.get() || ad == null) {
            Logger.logWarningMessage("called but no provider");
            return;
        }
        
        ad.unregisterView();
    }

}
