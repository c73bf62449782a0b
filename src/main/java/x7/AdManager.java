package x7;

import android.content.Context;

import com.video.player.ads.application.AdUtils;

import adhelper.InterstitialAdManager;

/**
 * The ad SDK's single entry point: its config and the loading of interstitials.
 */
public final class AdManager {
    private static AdManager instance;

    /** The ad config; status 0 means ads are on. */
    public final Config config = new Config();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Starts loading an interstitial for the unit id and returns its holder. */
    public InterstitialAdManager loadInterstitial(Context context, String adUnitId) {
        InterstitialAdManager holder = new InterstitialAdManager();
        holder.load(context, adUnitId);
        return holder;
    }

    /** Ad status read from AdUtils.Ads_status: 0 when it is "on", 1 otherwise. */
    public static final class Config {
        public int status = "on".equals(AdUtils.Ads_status) ? 0 : 1;
    }
}
