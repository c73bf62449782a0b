// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): the events of a banner
// or native ad. As in the SDK, each event does nothing unless overridden.
package com.google.android.gms.ads;

/** Receives the events of an ad view or ad loader. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
