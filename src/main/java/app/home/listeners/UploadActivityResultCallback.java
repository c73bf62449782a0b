package app.home.listeners;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bumptech.glide.Glide;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.UploadActivity;

import java.util.ArrayList;

// ActivityResultCallback variants for video selection and tag selection
public final class UploadActivityResultCallback implements ActivityResultCallback {

    /// Mode: 0 => video selection result, otherwise => tag selection result
    public final int mode;
    public final UploadActivity activity;

    public UploadActivityResultCallback(UploadActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        switch(mode) {
            case 0:
                // Video selection result handler
                UploadActivity activity = this.activity;
                ActivityResult activityResult = (ActivityResult) result;

                // Cancelling the picker shows a toast and leaves the current video selection
                // unchanged.
                if (Activity.RESULT_OK != activityResult.getResultCode()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.video_not_selected), Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent data = activityResult.getData();
                // A RESULT_OK without data is ignored without any message.
                if (data == null) {
                    return;
                }

                Uri uri = data.getData();
                String path = null;

                if (uri != null) {
                    // The picked content Uri is resolved to a file path through the MediaStore
                    // "_data" column. With a null Uri or no cursor, videoPath becomes null.
                    String[] projection = {"_data"};
                    Cursor query = activity.getContentResolver().query(uri, projection, null, null, null);
                    if (query != null) {
                        // getColumnIndex returns -1 when the provider has no "_data" column; a
                        // missing column or an empty cursor leaves the path null.
                        int dataColumn = query.getColumnIndex("_data");
                        if (dataColumn >= 0 && query.moveToFirst()) {
                            path = query.getString(dataColumn);
                        }
                        query.close();
                    }
                }

                // Assigned even when null, replacing any earlier selection; UploadClickListener
                // refuses to upload while it is null or empty.
                activity.videoPath = path;
                activity.previewImage.setVisibility(View.VISIBLE);
                Glide.with(activity).load(activity.videoPath).placeholder(R.drawable.ic_placeholder).into(activity.previewImage);

                if (activity.videoPath != null) {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        mediaMetadataRetriever.setDataSource(activity.videoPath);
                        // 2000L is in microseconds (2 ms). OPTION_CLOSEST_SYNC takes the sync frame
                        // nearest that time. The current time in milliseconds is passed
                        // to saveThumbnail as a string.
                        Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime(2000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        activity.thumbnailPath = activity.saveThumbnail(System.currentTimeMillis() + "", frameAtTime);
                    } catch (Exception e) {
                        // A failed read, frame grab or save is dropped here, and thumbnailPath is
                        // cleared so no earlier thumbnail goes with this video.
                        activity.thumbnailPath = null;
                    } finally {
                        try {
                            mediaMetadataRetriever.release();
                        } catch (Exception e2) {
                        }
                    }
                }

                // The hint disappears but keeps its space in the layout.
                activity.thumbnailHint.setVisibility(View.INVISIBLE);
                return;

            default:
                // Tag selection result handler
                UploadActivity activity2 = this.activity;
                ActivityResult activityResult2 = (ActivityResult) result;

                // Cancelling the tag picker keeps the existing tags and description.
                if (Activity.RESULT_OK != activityResult2.getResultCode()) {
                    Toast.makeText(activity2, activity2.getResources().getString(R.string.hashtags_not_selected), Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent data2 = activityResult2.getData();
                if (data2 == null) {
                    return;
                }

                // "selected_tags" is the same key UploadTagPickerClickListener sends to
                // HashTagActivity.
                activity2.selectedTags = data2.getStringArrayListExtra("selected_tags");

                // The description is rebuilt from the tags alone, each followed by a space; tags
                // [a, b] give "a b ". Any earlier text is discarded.
                activity2.descriptionInput.setText("");
                // A missing extra becomes an empty list, so the loop and the next picker launch
                // get a non-null list.
                if (activity2.selectedTags == null) {
                    activity2.selectedTags = new ArrayList();
                }
                for (int i3 = 0; i3 < activity2.selectedTags.size(); i3++) {
                    activity2.descriptionInput.append(((String) activity2.selectedTags.get(i3)) + " ");
                }
                return;
        }
    }
}
