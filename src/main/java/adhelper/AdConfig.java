package adhelper;

import android.content.Context;

import com.video.player.ads.application.AdUtils;

/**
 * Ad unit ids and switches of the legacy screens. The ids start as the AdUtils units.
 */
public final class AdConfig {
    public static String interstitialAdId = AdUtils.Interstitial_Main;
    public static String nativeAdId = AdUtils.Native_All;
    public static String themeNativeAdId = AdUtils.Native_Theme;
    public static String bannerAdId = "";
    /** true: the settings screen shows a native ad in place of the banner. */
    public static boolean showNativeBanner = true;
    public static int adMode = 0;
    /** The current interstitial; replaced by AdManager.loadInterstitial. */
    public static InterstitialAdManager interstitialAd = new InterstitialAdManager();
    public static boolean interstitialLoading = false;

    private AdConfig() {
    }

    /** Ads show only while AdUtils.Ads_status is "on" and the device is online. */
    public static boolean canShowAds(Context context) {
        return "on".equals(AdUtils.Ads_status) && AdUtils.isOnline(context);
    }
}
