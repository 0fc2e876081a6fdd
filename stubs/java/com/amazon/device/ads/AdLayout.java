// Stand-in for Amazon Mobile Ads' banner AdLayout: a plain placeholder that loads through
// StandInLoad; a tap expands the ad.
package com.amazon.device.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdLayout extends TextView implements Ad {
    private final StandInLoad load = new StandInLoad();
    private int timeout;

    public AdLayout(Activity activity) {
        super(activity);
        setBackgroundColor(Color.rgb(255, 153, 0));
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setText("Ad (Amazon stand-in)");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (load.loaded && load.listener != null) {
                    load.listener.onAdExpanded(AdLayout.this);
                }
            }
        });
    }

    public void setTimeout(int timeoutMs) {
        timeout = timeoutMs;
    }

    public void setListener(DefaultAdListener listener) {
        load.listener = listener;
    }

    public boolean loadAd() {
        return load.load(this);
    }

    /**
     * The targeting options are ignored in this stub, so geolocation has no effect, unlike the
     * SDK, which applies them to its request.
     */
    public boolean loadAd(AdTargetingOptions options) {
        return load.load(this);
    }

    public void destroy() {
        load.destroyed = true;
    }
}
