// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): the AdMob network
// adapter, used by the app as the key of its network extras.
package com.google.ads.mediation.admob;

/** Names the AdMob network in AdRequest.Builder.addNetworkExtrasBundle. */
public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
