/*
 * Holds process-wide ad settings as mutable static fields: on/off flags, policy page addresses, ad
 * unit identifiers for each screen, click counters and loading flags, plus one connectivity check.
 * Any class can read or overwrite these values, and nothing here synchronizes them. They return to
 * the values below whenever the process restarts. isOnline is the only logic, and it depends only
 * on its Context argument.
 */
package com.video.player.ads.application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class AdUtils {

    /**
     * These boxed Booleans start as false rather than null, so unboxing them works until something
     * assigns null.
     */
    public static Boolean adsshowall = false, VideoNewVersion = false;

    /**
     * isPrivacyRead holds its own name as its value, unlike the two addresses on either side of
     * it.
     */
    public static String terms = "https://privacy.example/terms-conditions", isPrivacyRead = "isPrivacyRead", privacy_policy = "https://privacy.example/privacy-policy";

    public static String Appopen_Splash = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static String Appopen_Resume = "YOUR_APP_OPEN_AD_UNIT_ID";

    public static String
            Interstitial_Main = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public static String Native_Home = "YOUR_NATIVE_AD_UNIT_ID",
            Native_Language = "YOUR_NATIVE_AD_UNIT_ID",
            Native_Theme = "YOUR_NATIVE_AD_UNIT_ID",
            Native_Setting = "YOUR_NATIVE_AD_UNIT_ID",
            Native_Video_List = "YOUR_NATIVE_AD_UNIT_ID",
            Native_Playlist = "YOUR_NATIVE_AD_UNIT_ID",
            Native_Folder_List = "YOUR_NATIVE_AD_UNIT_ID",
            Native_Video_List_Selector = "YOUR_NATIVE_AD_UNIT_ID",
            Native_Video_Playlist = "YOUR_NATIVE_AD_UNIT_ID",
            Native_All = "YOUR_NATIVE_AD_UNIT_ID";


    public static String Banner_Language = "YOUR_BANNER_AD_UNIT_ID",
            Banner_Video_Player = "YOUR_BANNER_AD_UNIT_ID",
            Banner_Theme_sub = "YOUR_BANNER_AD_UNIT_ID",
            Banner_Video_Select = "YOUR_BANNER_AD_UNIT_ID",
            Banner_Video_Compressor = "YOUR_BANNER_AD_UNIT_ID",
            Banner_Video_Trimmer = "YOUR_BANNER_AD_UNIT_ID",
            Banner_Video_Motion = "YOUR_BANNER_AD_UNIT_ID",
            Banner_Video_Preview = "YOUR_BANNER_AD_UNIT_ID",
            Banner_Creation = "YOUR_BANNER_AD_UNIT_ID";

    public static String Ads_status = "on";
    public static String App_Redirect = "";
    public static int Ads_first_click_inter = 1;
    public static int Ads_click = 0;
    public static int Click_interval = 3;

    public static boolean LoadingAllData = false;

    /**
     * A null Context or a missing ConnectivityManager returns false before any network API is
     * called. A matching transport counts as online without checking that it reaches the internet.
     */
    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // From Android 10 the active network's capabilities are read, and with no active network
        // they are null, so the result is false. Only cellular, Wi-Fi and Ethernet count, so a
        // link with only another transport, such as Bluetooth, returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities == null) {
                return false;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true;
            } else return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        } else {
            // Older releases use the deprecated NetworkInfo, where connected means the active
            // network is up.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }

    /**
     * Like the fields above, these are plain statics with no volatile or locking, so writes made
     * on one thread are not guaranteed to be seen on another.
     */
    public static int totalRequest = 0;
    public static boolean isAdLoading = false;

    public static boolean isSplashAdShown = false;
}
