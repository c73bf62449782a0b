package com.video.player.ads.application;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class AdsUtils {

    public static String selectedPlaylist="";
    public static boolean isPlaylistAddVideo =  false;
    /**
     * A value of 10 makes LanguageActivity hide its back button and close the whole task on back.
     */
    public static int setting = 1;

    /**
     * A result of 0 means PERMISSION_GRANTED. API 33 and above need the three media grants (a
     * declined notification permission does not count), and older releases need both storage
     * grants. The other branch's results are read but ignored.
     */
    public static boolean checkMyPermission(Activity context) {
        int read = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO);
        int audio = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO);
        int image = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES);
        int readF = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeF = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= 33) {
            if (read == 0 && audio == 0 && image == 0){
                return true;
            } else {
                return false;
            }
        } else {
            if (readF == 0 && writeF == 0){
                return true;
            } else {
                return false;
            }
        }
    }
    public interface InterClick {
        void ClickAds();
    }
}
