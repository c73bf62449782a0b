package plugin.adsdk.service.api;

import d8.b_2;

/**
 * JSON keys live in the b_2 values. appOpenId pairs with app_open_ad.
 */
public class CommonModel {
    @b_2("interstitial_ad")
    public String interstitialAd;

    @b_2("native_ad")
    public String nativeAd;

    @b_2("banner_ad")
    public String bannerAd;

    @b_2("app_open_ad")
    public String appOpenId;

    @b_2("video_ad")
    public String videoAd;
}
