// Stand-in for Facebook Audience Network 4.x's Ad (the registry serves only 6.x): what the
// callbacks name as their source.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
