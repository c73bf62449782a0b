/*
 * Drives the delete-confirmation dialog of the video search screen. The action picks dismissal,
 * deletion of the file at the host's currentPath, or cancelling. Deletion first finds the file's
 * MediaStore id by matching its absolute path against the DATA column. On API 30 and above it
 * launches a system delete request through the host's intentSenderLauncher. Below that it deletes
 * the MediaStore row directly; if the file is then gone, it updates the host's lists, sets two
 * VideoUtils flags and resets the search.
 */
package app.ui2;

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
import android.widget.Toast;

import androidx.activity.result.IntentSenderRequest;

import com.video.player.Search.SerchActivity;

import app.state.VideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class DeleteConfirmListener implements View.OnClickListener {

    public final SerchActivity activity;

    /**
     * 0 dismisses, 1 deletes, and any other value cancels the dialog.
     */
    public final int action;

    public final Dialog dialog;

    public DeleteConfirmListener(SerchActivity activity, Dialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int id = action;
        Dialog currentDialog = dialog;

        switch (id) {
            case 0:
                currentDialog.dismiss();
                break;
            case 1:
                // Delete video logic
                SerchActivity act = activity;

                // Get video ID from MediaStore
                File videoFile = new File(act.currentPath);
                String filePath = videoFile.getAbsolutePath();

                // Looks the row up in the generic Files table by absolute path, because only the
                // path is known here.
                Cursor cursor = act.getContentResolver().query(
                        MediaStore.Files.getContentUri("external"),
                        new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.DATA + "=?",
                        new String[]{filePath}, null);

                long videoId = 0;
                if (cursor != null) {
                    // Each matching row overwrites videoId, so the last one wins. With no match it
                    // stays 0, and the Uri below ends in id 0.
                    while (cursor.moveToNext()) {
                        String idStr = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                        videoId = Long.parseLong(idStr);
                    }
                    cursor.close();
                }

                // Example: id 42 gives the external video content Uri with "/42" appended.
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId);
                Objects.toString(deleteUri);

                // createDeleteRequest exists only from API 30. It returns a PendingIntent for a
                // system dialog in which the user approves the deletion, so this branch removes
                // nothing by itself.
                if (Build.VERSION.SDK_INT >= 30) {
                    // The confirmation dialog is closed before the system prompt is launched.
                    currentDialog.dismiss();
                    ContentResolver cr = act.getContentResolver();
                    PendingIntent deleteRequest = null;

                    if (Build.VERSION.SDK_INT >= 30) {
                        ArrayList<Uri> uris = new ArrayList<>();
                        uris.add(deleteUri);
                        deleteRequest = MediaStore.createDeleteRequest(cr, uris);
                    }

                    if (deleteRequest != null) {
                        IntentSender sender = deleteRequest.getIntentSender();
                        IntentSenderRequest request = new IntentSenderRequest.Builder(sender).build();
                        act.intentSenderLauncher.launch(request);
                    }
                } else {
                    File targetFile = new File(act.currentPath);
                    targetFile.getAbsolutePath();
                    targetFile.getAbsolutePath();

                    ContentResolver resolver = act.getContentResolver();
                    Uri contentUri = MediaStore.Files.getContentUri("external");
                    // Deleting by DATA path targets the same row the query found, without using
                    // videoId.
                    resolver.delete(contentUri, MediaStore.Images.Media.DATA + "=?", new String[]{targetFile.getAbsolutePath()});

                    if (targetFile.exists()) {
                        resolver.delete(contentUri, MediaStore.Images.Media.DATA + "=?", new String[]{targetFile.getAbsolutePath()});
                    }

                    // Whether the file still exists decides success. If it does, the lists are
                    // left untouched and only a toast is shown.
                    if (!targetFile.exists()) {
                        // Update video list
                        act.allVideos.remove(act.videoAdapter.videos.get(act.sortMode));
                        currentDialog.dismiss();
                        // Both flags are raised only after a successful delete on this path.
                        VideoUtils.flagB = true;
                        VideoUtils.flagC = true;
                        act.videoAdapter.notifyDataSetChanged();
                        act.filterVideos("");
                        act.searchInput.setText("");

                        // Right after setText(""), the text is empty, so this branch hides the
                        // clear icon.
                        if (act.searchInput.getText().toString().equals("")) {
                            act.searchIcon.setVisibility(View.GONE);
                        } else {
                            act.searchIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(act, act.getResources().getString(2131820667), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                currentDialog.cancel();
                break;
        }
    }
}
