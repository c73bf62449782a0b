package plugin.adsdk.service.api;

import com.google.gson.annotations.SerializedName;

/**
 * JSON keys live in the SerializedName values. appOpenId pairs with app_open_ad.
 */
public class CommonModel {
    @SerializedName("interstitial_ad")
    public String interstitialAd;

    @SerializedName("native_ad")
    public String nativeAd;

    @SerializedName("banner_ad")
    public String bannerAd;

    @SerializedName("app_open_ad")
    public String appOpenId;

    @SerializedName("video_ad")
    public String videoAd;
}
