// Stand-in for Facebook Audience Network 4.x's NativeAd: loads through StandInAd; its texts are
// placeholders that name the placement, its images URLs on fan.example/<placement>/ (served by the
// server stand-in from stubs/hosts/fan.example), and a tap on the registered view is a click.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Getters give null until StandInAd reports a load and then fixed values, with image sizes set
 * here rather than taken from a served ad.
 */
public final class NativeAd implements Ad {
    private final String placementId;
    private final StandInAd ad = new StandInAd();
    private AdListener listener;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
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
        unregisterView();
    }

    public String getAdTitle() {
        return ad.loaded ? "Sample ad" : null;
    }

    public String getAdSubtitle() {
        return ad.loaded ? "Audience Network stand-in" : null;
    }

    public String getAdBody() {
        return ad.loaded ? "Placeholder ad for placement " + placementId : null;
    }

    public String getAdCallToAction() {
        return ad.loaded ? "Install" : null;
    }

    public String getAdSocialContext() {
        return ad.loaded ? "" : null;
    }

    public Image getAdIcon() {
        return image("icon", 128, 128);
    }

    public Image getAdCoverImage() {
        return image("cover", 1200, 628);
    }

    public Image getAdChoicesIcon() {
        return image("adchoices", 16, 16);
    }

    public String getAdChoicesLinkUrl() {
        return ad.loaded ? "https://fan.example/adchoices" : null;
    }

    private Image image(String name, int width, int height) {
        return ad.loaded ? new Image("https://fan.example/" + placementId + "/" + name + ".png", width, height) : null;
    }

    /**
     * Only sets a click listener that reports onAdClicked, replacing any the view had; unlike the
     * real ad, a tap opens no destination.
     */
    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    public static final class Image {
        private final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
