// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): the size of a banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/** Width and height of a banner in dp. */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A banner of the given width whose height follows the portrait screen height: 15% of it,
     * kept between 50 and 90 dp.
     */
    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int portraitHeightDp = Math.round(Math.max(metrics.widthPixels, metrics.heightPixels) / metrics.density);
        int height = Math.min(90, Math.max(50, Math.round(portraitHeightDp * 0.15f)));
        return new AdSize(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
