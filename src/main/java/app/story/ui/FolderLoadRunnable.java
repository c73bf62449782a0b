/*
 * Turns a GalleryFolderFragment's loaded folder list into a FolderAdapter, attaches it to the
 * fragment's RecyclerView with a vertical LinearLayoutManager, and then switches between the list
 * and the empty view. The fragment is taken from the wrapped TaskRunnable's target, which must be
 * a GalleryFolderFragment or the cast fails.
 */
package app.story.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.videofolders.FolderAdapter;
import net.TaskRunnable;

public final class FolderLoadRunnable implements Runnable {

    public final TaskRunnable task;

    public FolderLoadRunnable(TaskRunnable task) {
        this.task = task;
    }

    public final void run() {
        TaskRunnable taskRef = task;
        // Builds the folder adapter from the fragment's loaded folder list.
        GalleryFolderFragment targetFragment = (GalleryFolderFragment) taskRef.target;
        FolderAdapter newFolderAdapter = new FolderAdapter();
        newFolderAdapter.activity = targetFragment.activity;
        // Assigns the fragment's own list object, not a copy.
        newFolderAdapter.folders = targetFragment.folderList;
        newFolderAdapter.host = targetFragment.clickListener;
        targetFragment.folderAdapter = newFolderAdapter;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(targetFragment.activity, RecyclerView.VERTICAL, false);
        targetFragment.recyclerView.setAdapter(targetFragment.folderAdapter);
        targetFragment.recyclerView.setLayoutManager(linearLayoutManager);
        
        // Exactly one of the two views ends up visible: zero folders hides the list and shows
        // emptyView instead.
        if (targetFragment.folderList.size() > 0) {
            targetFragment.emptyView.setVisibility(View.GONE);
            targetFragment.recyclerView.setVisibility(View.VISIBLE);
        } else {
            targetFragment.recyclerView.setVisibility(View.GONE);
            targetFragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
