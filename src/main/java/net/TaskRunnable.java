/*
 * Switches on type to one of several unrelated jobs, run on whichever thread calls run. The jobs
 * are: running a wrapped Runnable at lowered priority, handling an upload reply, scanning device
 * videos into folder or item lists, releasing metadata retrievers, repeating playback position
 * checks, and turning FFmpeg statistics into percentage text. Each case casts target and payload
 * to the classes that case expects, so a mismatched type fails with ClassCastException inside run.
 * The two media-scan cases fill fragment lists first, and only then post a follow-up runnable to
 * the Handler given as payload, passing it this instance.
 */
package net;

import app.video.ui.CompressCallback;
import app.video.ui.VideoCompressClickListener;
import app.story.ui.FolderLoadRunnable;
import app.story.ui.GalleryFolderFragment;
import app.story.ui.GalleryFragment;
import app.story.ui.GalleryLoadRunnable;
import model.FolderItem;
import model.VideoItem;
import app.layout.ProgressCallback;
import app.ffmpeg.FFmpegStatistics;

import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Toast;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.UploadActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayerhd.SpeedControllActivity;
import com.video.player.videoplayerhd.VideoCompress;
import com.video.player.videoplayerhd.VideoCutterMain;

import java.io.File;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Runs one of several small tasks; {@code type} selects the task and decides what
 * {@code target} and {@code payload} hold.
 */
public final class TaskRunnable implements Runnable {
    public final int type;
    /**
     * What this holds depends on type: for example an UploadActivity for 3, a
     * GalleryFolderFragment for 4, or a SpeedControllActivity for 6 and 7.
     */
    public final Object target;
    /**
     * A Handler for 4, 5, 7 and 10; a Runnable for 1; an OkHttp Response for 3; FFmpeg statistics
     * for 9 and the default branch.
     */
    public final Object payload;

    /**
     * Parameter order is target, payload, then type, which differs from the field order, so
     * callers must pass type last.
     */
    public TaskRunnable(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int taskType = this.type;
        String responseBody = "";
        Object payload = this.payload;
        Object target = this.target;
        switch (taskType) {
            case 1:
                // Priority 10 is Android's background level. It is set on the calling thread and
                // not restored after payload runs, so that thread keeps it.
                android.os.Process.setThreadPriority(10);
                ((Runnable) payload).run();
                return;
            case 3:
                try {
                    // string() reads the whole body, so this is its only read. Any failure here is
                    // ignored, and parsing goes on with the initial value.
                    responseBody = ((Response) payload).body().string();
                } catch (Exception e) {
                }
                // Whether parsing succeeds or fails, the steps after this try make the form
                // visible (0), hide the progress view (8) and finish the activity.
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // A reply with status 1 shows one string resource and any other status shows
                    // another. A reply with no status key shows no toast at all. Duration 0 is the
                    // short toast length.
                    if (jsonObject.has("status")) {
                        if (jsonObject.getInt("status") == 1) {
                            String tag = ((UploadActivity) target).logTag;
                            Toast.makeText((UploadActivity) target, ((UploadActivity) target).getResources().getString(2131821028), 0).show();
                        } else {
                            Toast.makeText((UploadActivity) target, ((UploadActivity) target).getResources().getString(2131820966), 0).show();
                        }
                    }
                } catch (Exception e) {
                    String tag = ((UploadActivity) target).logTag;
                    e.getMessage();
                }
                ((UploadActivity) target).formView.setVisibility(0);
                ((UploadActivity) target).progressView.setVisibility(8);
                ((UploadActivity) target).finish();
                return;
            case 4:
                // Case 4 builds a folder list. It starts with a made-up first entry counting every
                // video, followed by one entry per distinct MediaStore bucket.
                GalleryFolderFragment galleryFolderFragment = (GalleryFolderFragment) target;
                FolderItem folderItem = new FolderItem();
                folderItem.name = "All Videos";
                folderItem.id = "JJJJJJ";
                try {
                    Cursor allVideosCursor = galleryFolderFragment.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, null, null, null);
                    // A null cursor leaves count unassigned, while a thrown query sets it to "0".
                    // The cursor is closed right after its rows are counted.
                    if (allVideosCursor != null) {
                        folderItem.count = allVideosCursor.getCount() + "";
                        allVideosCursor.close();
                    }
                } catch (Exception e) {
                    e.getMessage();
                    folderItem.count = "0";
                }
                // The LinkedHashSet drops repeated bucket ids but keeps first-seen order, so rows
                // with bucket ids A, B, A yield A then B.
                AbstractCollection bucketIds = new LinkedHashSet();
                Cursor bucketCursor = galleryFolderFragment.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"bucket_id"}, null, null, null);
                if (bucketCursor != null) {
                    while (bucketCursor.moveToNext()) {
                        bucketIds.add(bucketCursor.getString(0));
                    }
                    bucketCursor.close();
                }
                ArrayList bucketIdList = new ArrayList(bucketIds);
                String[] projection = {"bucket_display_name", "_data", "bucket_id", "date_modified", "_size"};
                ArrayList folderItems = new ArrayList();
                folderItems.add(folderItem);
                for (int i = 0; i < bucketIdList.size(); i++) {
                    // Runs one query per bucket, newest first. Only the first row supplies the
                    // name and id, while count is the bucket's total row count. A null display
                    // name becomes "0", and a bucket whose query returns no rows adds no entry.
                    Cursor folderCursor = galleryFolderFragment.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id =?", new String[]{(String) bucketIdList.get(i)}, "date_modified DESC");
                    if (folderCursor != null && folderCursor.moveToNext()) {
                        FolderItem bucketFolder = new FolderItem();
                        bucketFolder.name = folderCursor.getString(0) != null ? folderCursor.getString(0) : "0";
                        folderCursor.getString(1);
                        bucketFolder.id = folderCursor.getString(2);
                        folderCursor.getString(4);
                        bucketFolder.count = String.valueOf(folderCursor.getCount());
                        folderCursor.getCount();
                        folderCursor.getString(3);
                        folderItems.add(bucketFolder);
                    }
                    if (folderCursor != null) {
                        folderCursor.close();
                    }
                }
                // The fragment's list is refilled in place, with the All Videos entry first and
                // buckets in discovery order. This happens before FolderLoadRunnable is posted to
                // the payload Handler, so that runnable sees the finished list.
                galleryFolderFragment.folderList.clear();
                galleryFolderFragment.folderList.addAll(folderItems);
                galleryFolderFragment.folderList.size();
                ((Handler) payload).post(new FolderLoadRunnable(this));
                return;
            case 5:
                // Case 5 empties both itemList and pendingItems before scanning, so a rerun starts
                // from empty lists instead of appending to old results.
                GalleryFragment galleryFragment = (GalleryFragment) target;
                galleryFragment.itemList.clear();
                ArrayList itemList = galleryFragment.itemList;
                ArrayList pendingItems = galleryFragment.pendingItems;
                pendingItems.clear();
                ArrayList videoItems = new ArrayList();
                Cursor videoCursor = galleryFragment.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_display_name", "duration", "_size", "_id", "bucket_display_name"}, null, null, null);
                if (videoCursor != null) {
                    while (videoCursor.moveToNext()) {
                        VideoItem videoItem = new VideoItem();
                        videoItem.path = videoCursor.getString(0);
                        videoItem.displayName = videoCursor.getString(1);
                        // duration is set only when the column holds a value; otherwise the item
                        // keeps its field default.
                        if (videoCursor.getString(2) != null) {
                            videoItem.duration = videoCursor.getInt(2);
                        }
                        try {
                            // AppConfig.formatFileSize turns the raw size column into display
                            // text. If it throws, size becomes "0" and the scan continues.
                            videoItem.size = AppConfig.formatFileSize(videoCursor.getString(3));
                        } catch (Exception e) {
                            videoItem.size = "0";
                            e.printStackTrace();
                        }
                        // Rows whose path no longer exists on disk are dropped. Only existing
                        // files get videoId and folderName and are added to both collections.
                        if (new File(videoCursor.getString(0)).exists()) {
                            videoItem.videoId = videoCursor.getString(4);
                            videoItem.folderName = videoCursor.getString(5);
                            videoItems.add(videoItem);
                            pendingItems.add(videoItem);
                        }
                    }
                    videoCursor.close();
                }
                // itemList receives every kept item in one addAll after the cursor closes.
                // GalleryLoadRunnable is posted only after that, so it runs on a filled list.
                itemList.addAll(videoItems);
                ((Handler) payload).post(new GalleryLoadRunnable(this));
                return;
            // Cases 6, 8 and 11 release the activity's metadata retriever. A failure in the
            // release escapes run, wrapped in a RuntimeException.
            case 6:
                try {
                    ((SpeedControllActivity) target).metadataRetriever.release();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                Objects.toString((Exception) payload);
                return;
            // Case 7 reposts speedControllActivity.progressUpdater to the payload Handler every 10
            // ms while videoView exists. Once videoView is null, nothing is posted.
            case 7:
                SpeedControllActivity speedControllActivity = (SpeedControllActivity) target;
                if (speedControllActivity.videoView != null) {
                    if (((SpeedControllActivity) target).videoView.isPlaying()) {
                        try {
                            // Positions are compared in whole seconds by integer division. With
                            // totalDurationMs 6000, a position of 5999 gives 5 < 6 and playback
                            // goes on, while 6000 gives 6 >= 6 and seeks to currentPositionMs. The
                            // check runs only while playing, but the repost happens even when
                            // paused.
                            if (((SpeedControllActivity) target).videoView.getCurrentPosition() / 1000 >= ((SpeedControllActivity) target).totalDurationMs / 1000) {
                                ((SpeedControllActivity) target).videoView.seekTo(((SpeedControllActivity) target).currentPositionMs);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ((Handler) payload).postDelayed(speedControllActivity.progressUpdater, 10L);
                    return;
                }
                return;
            case 8:
                try {
                    ((VideoCompress) target).metadataRetriever.release();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                Objects.toString((Exception) payload);
                return;
            // Case 9 turns encoded time into a whole percentage of savedPosition: time 4500
            // against 9000 gives 50, shown as "50%". Values under 100 show the percentage, values
            // over 100 show a completion string, and exactly 100 leaves the text as it was.
            case 9:
                CompressCallback compressCallback = (CompressCallback) target;
                long compressDuration = compressCallback.owner.activity.savedPosition;
                FFmpegStatistics compressStatistics = (FFmpegStatistics) payload;
                String compressPercentText = String.valueOf((int) ((((float) compressStatistics.time) / compressDuration) * 100.0f));
                float compressTime = compressStatistics.time;
                VideoCompressClickListener videoCompressClickListener = compressCallback.owner;
                VideoCompress videoCompress = videoCompressClickListener.activity;
                // The division is done in float. With savedPosition 0, a positive time gives
                // Infinity, which casts to Integer.MAX_VALUE and takes the over-100 branch. Zero
                // over zero is NaN, which casts to 0 and shows "0%".
                int compressPercent = (int) ((compressTime / videoCompress.savedPosition) * 100.0f);
                if (compressPercent < 100) {
                    videoCompress.titleText.setText(compressPercentText + "%");
                }
                if (compressPercent > 100) {
                    VideoCompress completedCompress = videoCompressClickListener.activity;
                    completedCompress.titleText.setText(completedCompress.getResources().getString(2131820911));
                    return;
                }
                return;
            // Case 10 follows case 7 for VideoCutterMain. It seeks to positionMs once the playhead
            // reaches endMs in whole seconds, and reposts progressRunnable every 10 ms while
            // videoView exists.
            case 10:
                if (((VideoCutterMain) target).videoView != null) {
                    if (((VideoCutterMain) target).videoView.isPlaying()) {
                        try {
                            if (((VideoCutterMain) target).videoView.getCurrentPosition() / 1000 >= ((VideoCutterMain) target).endMs / 1000) {
                                ((VideoCutterMain) target).videoView.seekTo(((VideoCutterMain) target).positionMs);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ((Handler) payload).postDelayed(((VideoCutterMain) target).progressRunnable, 10L);
                    return;
                }
                return;
            case 11:
                try {
                    ((VideoCutterMain) target).metadataRetriever.release();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                Objects.toString((Exception) payload);
                return;
            // Any type without a case above ends up here and is handled as cut progress.
            default:
                ProgressCallback progressCallback = (ProgressCallback) target;
                int startSec = ((VideoCutterMain) progressCallback.owner).startSec;
                int endSec = ((VideoCutterMain) progressCallback.owner).endSec;
                long cutDuration = progressCallback.duration;
                FFmpegStatistics cutStatistics = (FFmpegStatistics) payload;
                float cutTime = cutStatistics.time;
                // The time-to-duration ratio is divided by 10 and truncated: time 6000 with
                // duration 10 gives 600 / 10 = 60, shown as "60%". Values up to and including 100
                // show the percentage, and values above 100 show the completion string.
                String cutPercentText = String.valueOf((int) ((cutTime / cutDuration) / 10.0f));
                if (((int) ((((float) cutStatistics.time) / cutDuration) / 10.0f)) <= 100) {
                    ((VideoCutterMain) progressCallback.owner).progressText.setText(cutPercentText + "%");
                }
                if (((int) ((((float) cutStatistics.time) / cutDuration) / 10.0f)) > 100) {
                    VideoCutterMain videoCutterMain = (VideoCutterMain) progressCallback.owner;
                    videoCutterMain.progressText.setText(videoCutterMain.getResources().getString(2131820911));
                    return;
                }
                return;
        }
    }
}
