// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): why a shown ad failed.
package com.google.android.gms.ads;

/** The error a full-screen ad reports when it cannot be shown. */
public class AdError {
}
