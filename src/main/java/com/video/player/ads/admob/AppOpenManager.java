package com.video.player.ads.admob;

/**
 * App-open ad state shared by the screens: whether such an ad is on screen, and whether the next
 * return to the app should show none.
 */
public final class AppOpenManager {
    private static AppOpenManager instance;

    public static boolean isShowingAd = false;

    public boolean skipNextAd = false;

    public static synchronized AppOpenManager getInstance() {
        if (instance == null) {
            instance = new AppOpenManager();
        }
        return instance;
    }
}
