/*
 * Static helpers and shared state for the video screens. The helpers query MediaStore for videos
 * under a path, check whether a service is running, format a duration as mm:ss and style the
 * window bars. The boolean flags and cachedPath are unsynchronized static fields that one screen
 * writes and others read.
 */
package app.state;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Window;
import android.view.WindowManager;

import com.video.player.videoplayerhd.Creationactivty;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public abstract class VideoUtils {

    /**
     * Path of the public Downloads directory with a trailing slash, computed once when the class
     * loads.
     */
    public static final String DOWNLOAD_DIR = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS))+"/";

    /**
     * Sub-paths under a storage root, each with a leading slash and no trailing one.
     */
    public static final String TRIM_DIR = "/Videotools/TrimmedVideo";
    public static final String COMPRESS_DIR = "/Videotools/CompressedVideo";
    public static final String MOTION_DIR="/Videotools/MotionedVideo";

    public static final String PRIVACY_URL = "https://videoplayer.example/privacy";
    public static final String TERMS_URL = "https://videoplayer.example/terms";

    public static boolean needsRefresh = false;
    public static boolean isProcessing = false;

    public static String cachedPath;

    public static final String privacyPolicyUrl = PRIVACY_URL;
    public static final String tag = "VideoUtils";

    /**
     * Set when videos were added or deleted, so list screens reload on resume: flagB for the
     * folder lists, flagC for the all-videos picker. The other pairs are set the same way by the
     * tools and by gallery deletes; listUpdated by the folder video list after a delete.
     */
    public static boolean flagB, flagC;
    public static boolean refreshVideos, refreshFolders;
    public static boolean refreshNeeded, reloadNeeded;
    public static boolean listUpdated;


    /**
     * Returns videos whose stored path contains the given file's absolute path, newest first,
     * keeping only rows whose duration is above 1 ms. A null activity gives an empty list. Any
     * exception, including one from a null file, is swallowed, and the items collected so far are
     * returned.
     */
    public static ArrayList findVideosByFile(Creationactivty c, File file) {
        ArrayList videos = new ArrayList();

        if (c != null) {
            try {
                String allPath=file.getAbsolutePath();
                Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                // LIKE with % on both sides matches a substring, so a folder /a/b also matches
                // files in /a/b2. Any % or _ in the path acts as a wildcard.
                String selection = MediaStore.Video.Media.DATA + " like?";
                String[] selectionArgs = {"%" + file.getAbsolutePath() + "%"};
                String returnColumn[] = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED};
                // A null cursor means the query could not run and leaves the list empty.
                Cursor cursor = c.getContentResolver().query(contentUri, returnColumn, selection, selectionArgs, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
                if (cursor != null) {
                    try {
                        VideoItem item;
                        int count = cursor.getCount();
                        while (cursor.moveToNext()) {
                            item = new VideoItem();
                            // Defaults are set here but only used for rows that pass the duration
                            // check, so every returned item carries real values.
                            item.displayName = "";
                            item.path = "";
                            item.size = 0l;
                            item.duration = 0;

                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                            int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            String lastModified = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                            // Rows with a duration of 0 or 1 ms are skipped and never added.
                            if (cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)) > 1) {
                                item.path = path;
                                item.displayName = displayName;
                                item.size = size;
                                item.duration = duration;
                                videos.add(item);
                                videos.size();
                            }
                        }
                    } finally {
                        // Runs even if a column read throws, so the cursor is closed before the
                        // outer catch takes over.
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        videos.size();
        return videos;
    }






    /**
     * Compares class names against every running service the manager reports and returns true on
     * the first match. From Android O onward, getRunningServices reports only the caller's own
     * services.
     */
    public static boolean isServiceRunning(Context context, Class serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hours fold into minutes, which are not capped at 59. For example, 3,725,000 ms is 62
     * minutes, and 3,725 − 3,720 gives 5 seconds, so the result is "62:05". A null argument throws
     * when it is unboxed.
     */
    public static String formatDuration(Long videoDurationMillis) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoDurationMillis),
                TimeUnit.MILLISECONDS.toSeconds(videoDurationMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoDurationMillis)));
    }


    /**
     * Lets the window draw its own system bar backgrounds, colours the bars and sets the given
     * drawable resource as the window background.
     */
    public static void applyWindowStyle(final Activity activity, int backgroundImage) {
        Window window = activity.getWindow();
        Drawable background = activity.getResources().getDrawable(backgroundImage);
        // Without this flag, the status and navigation bar colours set below have no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // app colour resources for the status and navigation bars
        window.setStatusBarColor(activity.getResources().getColor(2131100304));
        window.setNavigationBarColor(activity.getResources().getColor(2131100293));
        window.setBackgroundDrawable(background);
    }


}
