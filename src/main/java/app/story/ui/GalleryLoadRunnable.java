/*
 * Binds a GalleryFragment's video list to its RecyclerView. It builds a VideoAdapter over the
 * fragment's itemList, activity and click Dispatcher, stores it on the fragment, and then installs
 * a vertical LinearLayoutManager and the adapter. The fragment is the wrapped TaskRunnable's
 * target, which must be a GalleryFragment.
 */
package app.story.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.GalleryActivity;

import java.util.ArrayList;

import app.dispatch.Dispatcher;
import app.videofolders.VideoAdapter;
import net.TaskRunnable;

public final class GalleryLoadRunnable implements Runnable {

    public final TaskRunnable task;

    public GalleryLoadRunnable(TaskRunnable task) {
        this.task = task;
    }

    public final void run() {
        // Binds the loaded videos to the list.
        TaskRunnable taskRef = task;
        GalleryFragment targetFragment = (GalleryFragment) taskRef.target;
        GalleryActivity activity2 = targetFragment.activity;
        ArrayList videoList = targetFragment.itemList;
        Dispatcher clickHandler = targetFragment.clickListener;

        // Injects adapter dataset
        VideoAdapter newVideoAdapter = new VideoAdapter();
        new ArrayList();
        newVideoAdapter.activity = activity2;
        // Shares the fragment's itemList object rather than a copy.
        newVideoAdapter.videos = videoList;
        newVideoAdapter.listener = clickHandler;
        targetFragment.galleryAdapter = newVideoAdapter;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(targetFragment.activity, RecyclerView.VERTICAL, false);
        targetFragment.recyclerView.setLayoutManager(linearLayoutManager);
        // Unlike the folder screen, no empty view is toggled here, so an empty list just shows an
        // empty RecyclerView.
        targetFragment.recyclerView.setAdapter(targetFragment.galleryAdapter);
    }
}
