// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): a full-screen ad. It
// loads none: every load is answered, as the SDK answers when no ad is served, with
// onAdFailedToLoad (code 3, "No fill.") posted on the main thread.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** A loaded interstitial ad; the stand-in never hands one out. */
public abstract class InterstitialAd {

    /** Asks for an interstitial; the callback hears that none was served. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
