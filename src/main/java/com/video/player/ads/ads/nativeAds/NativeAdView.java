/*
 * Frame that asks the Google Mobile Ads AdLoader for one native ad and, when one arrives, replaces
 * its children with a single TextView holding the ad's headline.
 */
package com.video.player.ads.ads.nativeAds;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import x7.AdLoadListener;

/**
 * Layout slot that loads one native ad and shows its headline; it hides itself when none loads.
 */
public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call builds a new loader and request. The listener hears only of a successful load,
     * while a failed load is only logged and collapses the slot to GONE.
     */
    public void loadAd(Context context, String adUnitId, AdLoadListener listener) {
        new AdLoader.Builder(context, adUnitId)
                .forNativeAd(nativeAd -> {
                    TextView headline = new TextView(getContext());
                    headline.setText(nativeAd.getHeadline());
                    // Clearing first leaves exactly one headline when loadAd runs again on the
                    // same view.
                    removeAllViews();
                    addView(headline);
                    setVisibility(View.VISIBLE);
                    listener.onAdLoaded();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        Log.d("NativeAdView", "onAdFailedToLoad: " + error);
                        // GONE also frees the slot's space in the layout, not only its pixels.
                        setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
