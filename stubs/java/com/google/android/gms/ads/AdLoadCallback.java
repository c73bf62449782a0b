// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): the result of a
// full-screen ad load.
package com.google.android.gms.ads;

/** Hears whether a full-screen ad loaded. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
