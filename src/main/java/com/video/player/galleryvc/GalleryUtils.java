/*
 * Static gallery helpers that share a video file through a chooser, remove a video's MediaStore
 * rows and favorites entries, and format durations and byte sizes as short labels. deleteVideoFile
 * edits the favorites JSON stored under "AddFavorite" in the default shared preferences, which
 * VideoListTypeToken lets Gson read back. It then raises the refresh and reload flags in
 * VideoUtils.
 */
package com.video.player.galleryvc;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import com.video.player.main.BaseActivity;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import com.google.gson.Gson;
import app.state.VideoUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class GalleryUtils {

    public static void shareVideo(Context context, String path) {
        File videoFile = new File(path);
        Intent videoShare = new Intent(Intent.ACTION_SEND);
        videoShare.putExtra(Intent.EXTRA_TEXT, "Hey, Check it out HD Video Player with video editor tools.\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        videoShare.setType("video/*");
        // The content URI uses the package name plus ".fileprovider" as its authority.
        // FileProvider throws IllegalArgumentException if the file lies outside its configured
        // paths.
        videoShare.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", videoFile));
        context.startActivity(Intent.createChooser(videoShare, "Share"));
    }

    public static void deleteVideoFile(com.video.player.main.BaseActivity activity, File videoFile) {
        String url = videoFile.getAbsolutePath();
        String[] arr = new String[]{videoFile.getAbsolutePath()};

        ContentResolver resolver = activity.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        // Rows are matched by exact absolute path in the DATA column of the external files
        // collection.
        int count = resolver.delete(uri, MediaStore.Video.Media.DATA + "=?", arr);
        if (videoFile.exists())
            resolver.delete(uri, MediaStore.Video.Media.DATA + "=?", arr);


        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        Gson gsonHelper = new Gson();
        String json = sharedPref.getString("AddFavorite", null);
        // A missing key yields a null JSON string, which Gson turns into a null list, so the
        // preference is not rewritten.
        List<VideoData> mVideos = (List<VideoData>) gsonHelper.fromJson(json, new VideoListTypeToken().getType());

        if (mVideos != null && !mVideos.isEmpty()) {
            int size = mVideos.size();
            for (int i = 0; i < mVideos.size(); i++) {
                VideoData m = mVideos.get(i);
                if (m.getM_path() != null && m.getM_path().equals(url)) {
                    mVideos.remove(i);
                    // Stepping back after a removal rechecks the element that shifted into this
                    // index, so consecutive duplicates are all removed. For example, with paths
                    // [a, b, b] and url b, index 1 is removed and then index 1 is checked again.
                    i--;
                }
            }
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putString("AddFavorite", new Gson().toJson(mVideos));
            // commit writes synchronously, before the flags below are raised.
            editor.commit();
        }
        VideoUtils.refreshNeeded = true;
        VideoUtils.reloadNeeded = true;

        if (videoFile.exists()) {
        };
    }

    /**
     * Minutes are not wrapped at the hour: 3,725,000 ms gives 62 minutes and 3725 − 3720 = 5
     * seconds, so the result is "62:05".
     */
    public static String formatDuration(long duration) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        );
    }

    public static String formatSize(long size) {
        // sizeByte first holds the size divided by 1024, and sizeKb holds that divided by 1024
        // again. Below 1, the first value is shown as KB; otherwise the second is shown as MB.
        double sizeByte = size / 1024.00;
        double sizeKb = (sizeByte / 1024.00);
        String sizeAppend;
        String sizeAppendN = "KB";
        if (sizeKb < 1) {
            sizeAppend = "KB";
        } else {
            sizeAppendN = "MB";
            sizeAppend = "MB";
            sizeByte = sizeKb;
        }

        try {
            // Rounds to at most two decimals, formatted with a '.' separator whatever the locale,
            // so parseDouble can read it back.
            DecimalFormat decimalFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
            sizeByte = Double.parseDouble(decimalFormat.format(sizeByte));
        } catch (Exception e) {
        }

        // Concatenating a double always prints a decimal point: 512,000 bytes gives "500.0KB", and
        // 1,572,864 bytes gives "1.5MB".
        return sizeByte + sizeAppendN;
    }
}
