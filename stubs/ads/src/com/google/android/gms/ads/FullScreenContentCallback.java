/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served by the
 * registries here. It has only the members the app calls, and it never fills: every load ends in
 * onAdFailedToLoad, posted to the main thread as the SDK does.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
