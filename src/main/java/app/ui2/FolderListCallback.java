/*
 * Receives a loaded list of folders and copies it into the search activity's allFolders. It then
 * refreshes the attached adapter and shows the empty view only when no folders remain.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.BucketListCallback;
import com.video.player.Search.SerchFolderActivity;

import java.util.ArrayList;

public final class FolderListCallback implements BucketListCallback {
    public final SerchFolderActivity activity;

    public FolderListCallback(SerchFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void bucketList(ArrayList list) {
        SerchFolderActivity activity = this.activity;
        ArrayList allFolders = activity.allFolders;
        // A null list means the result is dropped, and neither the view nor the empty state
        // changes.
        if (allFolders != null) {
            allFolders.clear();
            activity.allFolders.addAll(list);
            RecyclerView resultList = activity.resultList;
            // Refreshes only when a list view and adapter are attached.
            if (resultList != null && resultList.getAdapter() != null) {
                activity.folderAdapter.notifyDataSetChanged();
            }
            ArrayList folders = activity.allFolders;
            if (folders != null && !folders.isEmpty()) {
                // 8 is View.GONE; the else branch uses 0, View.VISIBLE.
                activity.emptyView.setVisibility(8);
            } else {
                activity.emptyView.setVisibility(0);
            }
        }
    }
}
