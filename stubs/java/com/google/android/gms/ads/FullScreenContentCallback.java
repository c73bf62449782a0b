// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): events of a shown
// full-screen ad.
package com.google.android.gms.ads;

/** Hears when a shown full-screen ad is closed, or could not be shown. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
