/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served by the
 * registries here. It has only the members the app calls, and it never fills: every load ends in
 * onAdFailedToLoad, posted to the main thread as the SDK does.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** The answer to every request: there is no ad to show. */
    public static void postNoFill(final String adUnitId, final AdLoadCallback<?> callback) {
        android.util.Log.i("Ads", "Ad request for " + adUnitId);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoadAdError error = new LoadAdError(3, "No fill.");
                android.util.Log.i("Ads", error.getMessage() + " " + adUnitId);
                callback.onAdFailedToLoad(error);
            }
        });
    }
}
