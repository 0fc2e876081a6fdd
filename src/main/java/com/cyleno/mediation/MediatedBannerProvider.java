/*
 * Banner specialisation of the mediated provider that adds automatic refresh. The nested banner
 * provider chosen by a load supplies the view, and getView starts a java.util.Timer that runs a
 * BannerRefreshTask every refreshInterval seconds. refreshBanner posts a BannerReloadTask to the
 * Activity's UI thread while the Activity is still alive. pause and destroy cancel the timer,
 * resume schedules it again, and load requires an Activity context because refreshBanner casts the
 * stored context to Activity.
 */
package com.cyleno.mediation;

import android.app.Activity;
import android.content.Context;

import com.cyleno.common.android.DeviceUtils;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;

import java.util.Timer;

public class MediatedBannerProvider extends AbstractMediatedProvider implements Proguard.KeepMethods, BannerProvider {

    /**
     * Null whenever no refresh is scheduled. A cancelled Timer cannot be reused, so the field is
     * cleared to let the next schedule create a new one.
     */
    private Timer refreshTimer;

    public MediatedBannerProvider(Context context, String slotId) {
        super(context, slotId);
    }
    
    /**
     *  Cancel existing timer to stop further loading
     */
    private void cancelBannerRefreshTimer() {
        Logger.logEntry();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }
    
    private boolean isValidActivity(Activity activity) {
        if (activity == null || DeviceUtils.isActivityDestroyed(activity)) {
            Logger.logDebug("Activity is null or finishing.");
            return false;
        }
        
        return true;
    }
    
    /**
     *  Refresh the banner on the UI thread if the activity is still valid
     */
    final void refreshBanner() {
        Logger.logEntry();
        // The stored context is the one from the latest load, which load requires to be an
        // Activity.
        Activity activity = (Activity)context;
        
        if (isValidActivity(activity)) {
            // The reload is posted to the Activity's UI thread regardless of which thread calls
            // this method.
            activity.runOnUiThread(new BannerReloadTask(this, activity));
        } else {
            Logger.logDebug("Activity null or finishing, not refreshing ad");
        }
    }

    /**
     *  Start new timer to reload ad in refresh interval seconds
     */
    private void scheduleBannerRefreshTimer() {
        Logger.logEntry();
        // Skips when a timer already exists, so repeated getView calls do not stack timers, and
        // when the interval is zero or negative, which disables refresh.
        if (refreshTimer == null && refreshInterval > 0) {
            Logger.logDebug("Scheduling banner refresh in: " + refreshInterval);
            refreshTimer = new Timer("BannerRefresh");
            // The first run and the period both equal the interval in milliseconds; for
            // refreshInterval 30 the task runs after 30000 ms and every 30000 ms after that.
            refreshTimer.scheduleAtFixedRate(
                    new BannerRefreshTask(this), refreshInterval * 1000, refreshInterval * 1000 );
        }
    }
    
    @Override
    public void destroy() {
        Logger.logEntry();
        BannerProvider bannerProvider = (BannerProvider)provider;
        // The nested provider is null until a load has chosen one.
        if (bannerProvider != null) {
            bannerProvider.destroy();
        }
        cancelBannerRefreshTimer();
    }

    @Override
    public BannerViewWrapper getView() {
        // Calling getView is what starts periodic refresh, so it begins once the first view has
        // been handed out.
        scheduleBannerRefreshTimer();
        BannerProvider bannerProvider = (BannerProvider)provider;
        return bannerProvider != null ? bannerProvider.getView() : null;
    }

    public void init(Object... args) {
        
    }

    @Override
    public void load(Context _context) {
        Logger.logEntry();
        // An Activity is required because refreshBanner later casts the stored context to one and
        // posts to its UI thread.
        Logger.checkWithMessage(_context instanceof Activity, "Loading banner should be done from activity context");

        loadInBackground(_context);
    }

    @Override
    public void pause() {
        Logger.logEntry();
        BannerProvider bannerProvider = (BannerProvider)provider;
        if (bannerProvider != null) {
            bannerProvider.pause();
        }
        cancelBannerRefreshTimer();
    }

    @Override
    public void resume() {
        Logger.logEntry();
        BannerProvider bannerProvider = (BannerProvider)provider;
        if (bannerProvider != null) {
            bannerProvider.resume();
        }
        scheduleBannerRefreshTimer();
    }


}
