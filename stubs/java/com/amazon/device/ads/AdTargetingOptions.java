// Stand-in for Amazon Mobile Ads' AdTargetingOptions.
package com.amazon.device.ads;

public final class AdTargetingOptions {
    boolean geoLocation;

    public AdTargetingOptions enableGeoLocation(boolean enable) {
        geoLocation = enable;
        return this;
    }
}
