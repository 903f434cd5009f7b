/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served by the
 * registries here. It has only the members the app calls, and it never fills: every load ends in
 * onAdFailedToLoad, posted to the main thread as the SDK does.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner as wide as given, with the SDK's usual height for phones. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
