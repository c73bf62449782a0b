package adhelper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import x7.AdManager;

/**
 * Holds one interstitial ad while it loads and once loaded, and shows it before a screen opens.
 */
public final class InterstitialAdManager {
    public InterstitialAd ad;

    /** Told when the interstitial step is over (shown and closed, or nothing to show). */
    public interface Callback {
        void onDismissed();
    }

    public boolean isLoaded() {
        return ad != null;
    }

    /** Loads an interstitial for the unit id; AdConfig.interstitialLoading is cleared when it ends. */
    public void load(Context context, String adUnitId) {
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                ad = interstitialAd;
                AdConfig.interstitialLoading = false;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                Log.d("InterstitialAdManager", "onAdFailedToLoad: " + error);
                AdConfig.interstitialLoading = false;
            }
        });
    }

    /**
     * Shows the loaded interstitial when ads are allowed and then calls the callback once it is
     * closed, loading the next one; without a loaded ad the callback runs at once.
     */
    public static void show(Activity activity, String adUnitId, Callback callback) {
        InterstitialAdManager current = AdConfig.interstitialAd;
        if (adUnitId.equals("") || !AdConfig.canShowAds(activity) || current == null || !current.isLoaded()) {
            callback.onDismissed();
            return;
        }
        current.ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                AdConfig.interstitialLoading = true;
                AdConfig.interstitialAd = AdManager.getInstance().loadInterstitial(activity, adUnitId);
                callback.onDismissed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.d("InterstitialAdManager", "onAdFailedToShowFullScreenContent: " + adError);
                AdConfig.interstitialLoading = true;
                AdConfig.interstitialAd = AdManager.getInstance().loadInterstitial(activity, adUnitId);
                callback.onDismissed();
            }
        });
        current.ad.show(activity);
    }
}
