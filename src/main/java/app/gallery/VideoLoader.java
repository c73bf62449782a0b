/*
 * Reads video listings from the Android media store on a background thread and delivers them to a
 * callback on the UI thread. The constructor used fixes the mode. The bucket-id constructor makes
 * doInBackground query that bucket's videos into the videos field, and onPostExecute passes them
 * to videosListener. The Context constructor makes it scan media rows into one VideoFolder per
 * usable bucket, which onPostExecute passes to bucketListener. The static queryVideos can also be
 * called on its own, and the folder scan calls it for each candidate bucket to count that bucket's
 * videos.
 */
package app.gallery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.video.player.galleryvc.GalleryUtils;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;
import app.model.VideoFolder;
import app.state.VideoUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Raw AsyncTask: the parameters given to execute are ignored, and the result object is the folder
 * list in folder mode or null in video mode.
 */
public final class VideoLoader extends AsyncTask {
    public final Context context;
    /**
     * Set only by the constructor, and read by both doInBackground and onPostExecute to pick the
     * same branch.
     */
    public final Boolean loadBuckets;
    /**
     * Filled only in video mode during doInBackground and read back in onPostExecute, so it stays
     * null in folder mode.
     */
    public ArrayList videos;
    public VideosCallback videosListener;
    public BucketListCallback bucketListener;
    public String bucketId;
    /**
     * Static, so it is shared by every instance. Zero selects the images URI and any other value
     * selects videos. The folder constructor sets it to 1.
     */
    public static int mediaType;

    /**
     * Video mode: bucketListener stays null, and videosListener must be non-null because
     * onPostExecute calls it with no check in this mode.
     */
    public VideoLoader(com.video.player.main.BaseActivity activity, String bucketId, VideosCallback videosListener) {
        super();
        this.loadBuckets = Boolean.valueOf(false);
        this.context = activity;
        this.bucketId = bucketId;
        this.videosListener = videosListener;
    }

    /**
     * Folder mode: assigning mediaType here also changes the value seen by every other
     * VideoLoader.
     */
    public VideoLoader(Context context, BucketListCallback bucketListener) {
        super();
        this.loadBuckets = Boolean.valueOf(true);
        this.context = context;
        mediaType = 1;
        this.bucketListener = bucketListener;
    }

    /**
     * Returns VideoData for one bucket, newest first by date_added. The list is empty when the
     * query yields a null cursor or no rows, and it holds only rows that pass the duration check,
     * so its size counts just those clips.
     */
    public static ArrayList queryVideos(Context context, String bucketId) {
        String[] projection = new String[]{"_id", "_data", "title", "_size", "duration", "height", "width", "resolution", "bucket_display_name"};
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ArrayList videoList = new ArrayList();
        // The bucket id is bound as a selection argument to the placeholder rather than pasted
        // into the selection string.
        Cursor cursor = context.getContentResolver().query(uri, projection, "bucket_id =?", new String[]{bucketId}, "date_added DESC");
        if (cursor != null) {
            // moveToFirst returns false on an empty result, which skips the index lookups and the
            // loop entirely.
            if (cursor.moveToFirst()) {
                // Indices are looked up once before the loop, and getColumnIndexOrThrow throws
                // IllegalArgumentException if a projected column is absent.
                int titleIndex = cursor.getColumnIndexOrThrow("title");
                int durationIndex = cursor.getColumnIndexOrThrow("duration");
                int dataIndex = cursor.getColumnIndexOrThrow("_data");
                int sizeIndex = cursor.getColumnIndexOrThrow("_size");
                int widthIndex = cursor.getColumnIndexOrThrow("width");
                int heightIndex = cursor.getColumnIndexOrThrow("height");
                int resolutionIndex = cursor.getColumnIndexOrThrow("resolution");
                int bucketNameIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
                do {
                    String title = cursor.getString(titleIndex);
                    long size = cursor.getLong(sizeIndex);
                    String sizeText = GalleryUtils.formatSize(size);
                    String path = cursor.getString(dataIndex);
                    long duration = cursor.getLong(durationIndex);
                    String height = cursor.getString(heightIndex);
                    String width = cursor.getString(widthIndex);
                    String bucketName = cursor.getString(bucketNameIndex);
                    cursor.getString(resolutionIndex);
                    String durationText = VideoUtils.formatDuration(duration);
                    // skip clips with (almost) no duration
                    if (duration >= 2) {
                        VideoData video = new VideoData(title, path, durationText, sizeText, height, width, bucketName);
                        videoList.add(video);
                    }
                }
                while (cursor.moveToNext());
            }

            cursor.close();
        }

        return videoList;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        ArrayList folders;
        // The branch is chosen once, by whichever constructor built this task.
        if (this.loadBuckets) {
            folders = new ArrayList();
            // The media store returns one row per file, so many rows share a bucket. For example,
            // with three files in one bucket, the first existing file adds the folder and the
            // other two are skipped. A bucket whose count is zero is never recorded, so each of
            // its rows runs queryVideos again.
            ArrayList seenFolderIds = new ArrayList();
            Uri uri;
            String[] projection;
            if(mediaType == 0) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                projection = new String[]{"bucket_id", "bucket_display_name", "_data"};
            }
            else {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                projection = new String[]{"bucket_id", "bucket_display_name", "_data", "_size"};
            }

            // No selection or sort order, so every row under the chosen URI is visited.
            Cursor cursor = this.context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                // one entry per folder that still exists on disk and holds at least one video
                if(mediaType == 0) {
                    while (cursor.moveToNext()) {
                        String folderName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                        String path = cursor.getString(cursor.getColumnIndex("_data"));
                        String folderId = cursor.getString(cursor.getColumnIndex("_bucket_id"));
                        cursor.getLong(cursor.getColumnIndex("_size"));
                        if (new File(path).exists() && !seenFolderIds.contains(folderId)) {
                            // Example: a bucket with five clips where one fails the duration check
                            // in queryVideos gives a count of 4.
                            int videoCount = queryVideos(this.context, folderId).size();
                            if (videoCount != 0) {
                                // The path stored is that of the first existing file met for this
                                // bucket.
                                folders.add(new VideoFolder(folderId, folderName, path, videoCount));
                                seenFolderIds.add(folderId);
                            }
                        }
                    }
                }
                else {
                    while (cursor.moveToNext()) {
                        String folderName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                        String path = cursor.getString(cursor.getColumnIndex("_data"));
                        String folderId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                        cursor.getLong(cursor.getColumnIndex("_size"));
                        if (new File(path).exists() && !seenFolderIds.contains(folderId)) {
                            int videoCount = queryVideos(this.context, folderId).size();
                            if (videoCount != 0) {
                                folders.add(new VideoFolder(folderId, folderName, path, videoCount));
                                seenFolderIds.add(folderId);
                            }
                        }
                    }
                }

                cursor.close();
            }
        }
        else {
            // Video mode keeps its result in the field instead of returning it.
            this.videos = VideoLoader.queryVideos(this.context, this.bucketId);
            folders = null;
        }

        return folders;
    }

    @Override
    public final void onPostExecute(Object result) {
        // In video mode the result is null, so folders is null here.
        ArrayList folders = (ArrayList)result;
        super.onPostExecute(folders);
        if (this.loadBuckets) {
            // onPostExecute runs on the UI thread, so the listener may update views directly.
            this.bucketListener.bucketList(folders);
        }
        else {
            ArrayList loadedVideos = this.videos;
            this.videosListener.onVideosLoaded(loadedVideos);
        }
    }
}
