/*
 * Handles the three buttons of VideoList's delete dialog, picked by action: 0 deletes the video at
 * the activity's selectedPath, 1 cancels the dialog, and any other value dismisses it. On Android
 * R and later, the delete goes through a MediaStore delete request launched with the activity's
 * intentSenderLauncher. On older versions the file is deleted directly and the list is updated
 * here.
 */
package app.video.ui;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.result.IntentSenderRequest;
import androidx.annotation.NonNull;

import com.video.player.galleryvc.GalleryUtils;
import com.video.player.videoplayerhd.VideoList;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class VideoDeleteClickListener implements View.OnClickListener {
    public final int action;
    public final VideoList activity;
    public final Dialog dialog;

    public VideoDeleteClickListener(@NonNull VideoList videoList, @NonNull Dialog dialog, int i ) {

        this.action = i;
        this.activity  = videoList;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {

            case 0: {

                // The selection is on the _data column, bound to the absolute file path.
                String sortKey = "_data=?";

                long id = (long)0;
                Uri contentUri = MediaStore.Files.getContentUri("external");
                String[] strArr = {new File(activity.selectedPath).getAbsolutePath()};
                Cursor queryDeleteVideoFile = activity.getContentResolver().query(contentUri, new String[]{"_id"}, sortKey, strArr, null);
                if (queryDeleteVideoFile != null) {
                    // If several rows match, the id of the last one is kept; if none match, id
                    // stays 0.
                    while (queryDeleteVideoFile.moveToNext()) {
                        id = Long.parseLong(queryDeleteVideoFile.getString(queryDeleteVideoFile.getColumnIndex("_id")));
                    }
                    queryDeleteVideoFile.close();
                }
                // The id found in the Files collection is reused in the Video collection URI.
                Uri withAppendedId = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id);
                Objects.toString(withAppendedId);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The dialog is closed first; the system then shows its own confirmation for
                    // the delete request.
                    dialog.dismiss();
                    ContentResolver contentResolver = activity.getContentResolver();
                    PendingIntent pendingIntent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(withAppendedId);
                        // createDeleteRequest takes a collection of content URIs; here it holds
                        // the single video.
                        pendingIntent = MediaStore.createDeleteRequest(contentResolver, arrayList);
                    }
                    if (pendingIntent != null) {
                        IntentSender intentSender = pendingIntent.getIntentSender();
                        IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender).build();
                        activity.intentSenderLauncher.launch(request);
                    }
                } else {
                    // Deletes the file, removes the entry at selectedIndex from selectedItems and
                    // refreshes the adapter, then clears the headers and closes the dialog.
                    // selectedIndex must still point at the same entry as selectedPath.
                    GalleryUtils.deleteVideoFile(activity.activity, new File(activity.selectedPath));
                    activity.selectedItems.remove(activity.selectedIndex);
                    activity.adapter.notifyDataSetChanged();
                    activity.clearHeaders();
                    dialog.dismiss();
                }
                break;
            }

            case 1:

                // Unlike dismiss, cancel also fires the dialog's cancel listener.
                dialog.cancel();

                break;

            default:

                dialog.dismiss();

                break;
        }
    }
}
