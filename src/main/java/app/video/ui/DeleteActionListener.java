/*
 * Handles the two buttons of the delete dialog that DeleteOptionsListener opens for one row of
 * FolderAdapter3. Action 0 just closes the dialog. Any other action reads the adapter's
 * Dispatcher, casts its payload by code to the task that built the adapter, and removes the row's
 * video through that task's fragment. On API 30 and later the video's MediaStore Uri goes to a
 * confirmation flow and the list is not touched here. On older versions the file is deleted at
 * once and the entry at the stored position is dropped from the fragment's list, after which the
 * dialog is dismissed.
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

import app.dispatch.Dispatcher;
import com.video.player.galleryvc.GalleryUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class DeleteActionListener implements View.OnClickListener {
    /**
     * 0 means cancel; DeleteOptionsListener wires the other button with 1, which takes the delete
     * path.
     */
    public final int action;
    /**
     * The listener that opened the dialog; it supplies the adapter, the row position and the file
     * captured when the row was bound.
     */
    public final DeleteOptionsListener options;

    public final Dialog dialog;

    public DeleteActionListener(DeleteOptionsListener deleteOptionsListener, Dialog dialog, int i) {
        this.action = i;
        this.options = deleteOptionsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int action = this.action;
        Dialog dialog = this.dialog;
        switch (action) {
            case 0:
                // Only closes the dialog
                dialog.dismiss();
                return;
            default: {
                DeleteOptionsListener options = this.options;
                // The Dispatcher given to FolderAdapter3's constructor; when it is null nothing is
                // deleted and the click only dismisses the dialog.
                Dispatcher callback = options.adapter.callback;
                if (callback != null) {
                    Dispatcher dispatcher = (Dispatcher) callback;
                    // Bind-time row index; on the direct-delete path it must still be a valid
                    // index into the fragment's list, or the remove below throws
                    // IndexOutOfBoundsException.
                    int position = options.position;
                    File file = options.file;
                    // Code 2 expects a FolderLoadTaskFromActivity payload, 3 a FolderLoadTask, 4 a
                    // LoadFilesTask and anything else a FolderScanTask. A mismatched payload
                    // throws ClassCastException.
                    int code = dispatcher.code;
                    PendingIntent intent = null;
                    // Stays 0 when the MediaStore lookup in code 4 or the default branch finds no
                    // row or gets a null cursor, so the Uri then ends in /0.
                    long mediaId = 0L;
                    Object payload = dispatcher.payload;
                    // The dispatcher code tells which screen owns the deleted entry
                    switch (code) {
                        case 2: {
                            FolderLoadTaskFromActivity task = (FolderLoadTaskFromActivity) payload;
                            // Stored on the fragment before deleting because the removal below
                            // reads the index from the fragment rather than from this local.
                            task.fragment.pendingIndex = position;
                            String absolutePath = new File(String.valueOf(file)).getAbsolutePath();
                            VideoFolderFragment fragment = task.fragment;
                            long filePathToMediaID = fragment.getFilePathToMediaID(absolutePath, fragment.activity);
                            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"),
                                    filePathToMediaID);
                            Objects.toString(uri);
                            // From API 30, scoped storage needs a user-confirmed delete, so the
                            // Uri goes to the fragment's delete with its launcher and this branch
                            // stops without touching the list.
                            if (Build.VERSION.SDK_INT >= 30) {
                                fragment.delete(fragment.deleteLauncher, uri);
                                break;
                            }
                            GalleryUtils.deleteVideoFile(fragment.activity, new File(String.valueOf(file)));
                            // pendingIndex is an int, so the raw ArrayList's remove(int) drops the
                            // entry at that index rather than searching for an equal object.
                            fragment.files.remove(fragment.pendingIndex);
                            if (fragment.files.isEmpty()) {
                                fragment.emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                fragment.emptyLayout.setVisibility(View.GONE);
                            }
                            // A full refresh rebinds every row, which gives each
                            // PreviewClickListener and DeleteOptionsListener its shifted position
                            // after the removal.
                            fragment.adapter.notifyDataSetChanged();
                            fragment.updateEmptyState();
                            break;
                        }
                        // Same steps as code 2, for a FolderLoadTask payload.
                        case 3: {
                            FolderLoadTask task = (FolderLoadTask) payload;
                            task.fragment.pendingIndex = position;
                            String absolutePath = new File(String.valueOf(file)).getAbsolutePath();
                            VideoFolderFragment fragment = task.fragment;
                            long filePathToMediaID = fragment.getFilePathToMediaID(absolutePath, fragment.activity);
                            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"),
                                    filePathToMediaID);
                            Objects.toString(uri);
                            if (Build.VERSION.SDK_INT >= 30) {
                                fragment.delete(fragment.deleteLauncher, uri);
                                break;
                            }
                            GalleryUtils.deleteVideoFile(fragment.activity, new File(String.valueOf(file)));
                            fragment.files.remove(fragment.pendingIndex);
                            if (fragment.files.isEmpty()) {
                                fragment.emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                fragment.emptyLayout.setVisibility(View.GONE);
                            }
                            fragment.adapter.notifyDataSetChanged();
                            fragment.updateEmptyState();
                            break;
                        }
                        case 4: {
                            // LoadFilesTask carries a CreationFragment, whose list and empty view
                            // are updated the same way, with pruneEntries in place of
                            // updateEmptyState.
                            LoadFilesTask task = (LoadFilesTask) payload;
                            task.fragment.selectedIndex = position;
                            String[] args = {new File(String.valueOf(file)).getAbsolutePath()};
                            CreationFragment fragment = task.fragment;
                            // Finds the media id by matching the _data column against the absolute
                            // path in the external Files collection.
                            Cursor cursor = fragment.activity.getContentResolver()
                                    .query(MediaStore.Files.getContentUri("external"), new String[]{"_id"},
                                    "_data=?", args, null);
                            if (cursor != null) {
                                // If several rows match, the last one read wins.
                                while (cursor.moveToNext()) {
                                    mediaId = Long.parseLong(cursor.getString(cursor.getColumnIndex("_id")));
                                }
                                cursor.close();
                            }
                            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"),
                                    mediaId);
                            Objects.toString(uri);
                            int sdk = Build.VERSION.SDK_INT;
                            if (sdk >= 30) {
                                ContentResolver contentResolver = fragment.activity.getContentResolver();
                                if (sdk >= 30) {
                                    ArrayList<Uri> list = new ArrayList<>();
                                    list.add(uri);
                                    // createDeleteRequest returns a PendingIntent that shows the
                                    // system confirmation for the listed Uris.
                                    intent = MediaStore.createDeleteRequest(contentResolver, list);
                                }
                                if (intent != null) {
                                    IntentSender intentSender = intent.getIntentSender();
                                    IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender)
                                            .build();
                                    // The list is not changed here; it is left to the launcher's
                                    // result handling after the user answers.
                                    fragment.intentSenderLauncher.launch(request);
                                }
                                // This break skips the direct GalleryUtils delete below, even when
                                // no request was launched.
                                break;
                            }
                            GalleryUtils.deleteVideoFile(fragment.activity, new File(String.valueOf(file)));
                            fragment.files.remove(fragment.selectedIndex);
                            if (fragment.files.isEmpty()) {
                                fragment.emptyView.setVisibility(View.VISIBLE);
                            } else {
                                fragment.emptyView.setVisibility(View.GONE);
                            }
                            fragment.adapter.notifyDataSetChanged();
                            fragment.pruneEntries();
                            break;
                        }
                        default: {
                            // FolderScanTask builds its adapter with Dispatcher(5, this), so code
                            // 5 lands here.
                            FolderScanTask task = (FolderScanTask) payload;
                            // VideoFolderFragment2's intentLauncher callback removes files at
                            // pendingPosition on RESULT_OK, so it must be set before the request
                            // launches.
                            task.owner.pendingPosition = position;
                            String[] args = {new File(String.valueOf(file)).getAbsolutePath()};
                            VideoFolderFragment2 fragment = task.owner;
                            Cursor cursor = fragment.activity.getContentResolver()
                                    .query(MediaStore.Files.getContentUri("external"), new String[]{"_id"},
                                    "_data=?", args, null);
                            if (cursor != null) {
                                while (cursor.moveToNext()) {
                                    mediaId = Long.parseLong(cursor.getString(cursor.getColumnIndex("_id")));
                                }
                                cursor.close();
                            }
                            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"),
                                    mediaId);
                            Objects.toString(uri);
                            int sdk = Build.VERSION.SDK_INT;
                            if (sdk >= 30) {
                                ContentResolver contentResolver = fragment.activity.getContentResolver();
                                if (sdk >= 30) {
                                    ArrayList<Uri> list = new ArrayList<>();
                                    list.add(uri);
                                    intent = MediaStore.createDeleteRequest(contentResolver, list);
                                }
                                if (intent != null) {
                                    IntentSender intentSender = intent.getIntentSender();
                                    IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender)
                                            .build();
                                    // intentLauncher is registered by VideoFolderFragment2 itself.
                                    fragment.intentLauncher.launch(request);
                                }
                                break;
                            }
                            GalleryUtils.deleteVideoFile(fragment.activity, new File(String.valueOf(file)));
                            fragment.files.remove(fragment.pendingPosition);
                            if (fragment.files.isEmpty()) {
                                fragment.emptyView.setVisibility(View.VISIBLE);
                            } else {
                                fragment.emptyView.setVisibility(View.GONE);
                            }
                            fragment.adapter.notifyDataSetChanged();
                            fragment.updateEmptyState();
                            break;
                        }
                    }
                }
                // Reached after each branch and also when the callback is null.
                dialog.dismiss();
                return;
            }
        }
    }
}
