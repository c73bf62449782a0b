// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): a loaded native ad.
// The stand-in never loads one.
package com.google.android.gms.ads.nativead;

/** A native ad, handed to OnNativeAdLoadedListener when one loads. */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract void destroy();

    /** Told when a native ad has loaded. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
