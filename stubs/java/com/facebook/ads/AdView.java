// Stand-in for Facebook Audience Network 4.x's banner AdView: a plain placeholder that loads
// through StandInAd; a tap is a click.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String placementId;
    private final StandInAd ad = new StandInAd();
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(Color.rgb(59, 89, 152));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setText("Ad (Audience Network stand-in)");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the SDK, where a click opens the ad's destination, this tap only reports
                // onAdClicked, and only while the stub's loaded flag is set.
                if (listener != null && AdView.this.ad.loaded) {
                    listener.onAdClicked(AdView.this);
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        ad.load(this, placementId, listener);
    }

    @Override
    public void destroy() {
        ad.destroyed = true;
    }
}
