/*
 * Immutable holder for a native ad: the constructor sets every field once and each getter only
 * returns one field. Text fields are plain strings, and each picture (icon, main image, ad-choices
 * icon) is an Image that pairs a URL with a width and a height. No field is checked, so any getter
 * can return null if null was passed in.
 */
package com.cyleno.mediation;

/**
 * The texts and images of a loaded native ad, copied from the network's own ad object.
 */
public final class NativeAdData {
    private final String title;
    private final String subtitle;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final Image image;
    private final String socialContext;
    private final Image adChoicesIcon;
    private final String adChoicesUrl;

    /**
     * Arguments come in field order, and each one is stored as given, without any check or change.
     */
    public NativeAdData(String title, String subtitle, String body, String callToAction, Image icon,
                        Image image, String socialContext, Image adChoicesIcon, String adChoicesUrl) {
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.image = image;
        this.socialContext = socialContext;
        this.adChoicesIcon = adChoicesIcon;
        this.adChoicesUrl = adChoicesUrl;
    }

    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public String getBody() { return body; }
    public String getCallToAction() { return callToAction; }
    public Image getIcon() { return icon; }
    public Image getImage() { return image; }
    public String getSocialContext() { return socialContext; }
    public Image getAdChoicesIcon() { return adChoicesIcon; }
    public String getAdChoicesUrl() { return adChoicesUrl; }

    /**
     * An image reference made of a URL and the width and height given at creation. Only the URL
     * has a getter.
     */
    public static final class Image {
        private final String url;
        private final int width;
        private final int height;

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() { return url; }
    }
}
