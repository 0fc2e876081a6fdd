// Stand-in for Google Mobile Ads' AdSize: SMART_BANNER fills the width at the usual banner height.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Height is fixed at 50 here; the real SMART_BANNER's height is automatic.
     */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
