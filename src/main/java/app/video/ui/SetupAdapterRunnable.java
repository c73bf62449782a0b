/*
 * Shows the thumbnails collected by a ScanRunnable in VideoCutterMain's horizontal strip. It
 * builds an ImageAdapter from the task's bitmaps and the activity's position, then releases the
 * activity's metadataRetriever once the frames are in hand. Finally it swaps the empty text for
 * the list.
 */
package app.video.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.video.player.videoplayerhd.VideoCutterMain;

import java.util.List;

import net.ScanRunnable;

public final class SetupAdapterRunnable implements Runnable {
    public final ScanRunnable task;

    public SetupAdapterRunnable(ScanRunnable scanRunnable) {
        this.task = scanRunnable;
    }

    @Override
    public final void run() {
        ScanRunnable task = this.task;
        VideoCutterMain activity = (VideoCutterMain) task.activity;
        ImageAdapter videoThumbAdapter = new ImageAdapter((List) task.bitmaps, activity, activity.position);
        activity.recyclerView.setHasFixedSize(true);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps the item order
        // unreversed.
        activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false));
        activity.recyclerView.setAdapter(videoThumbAdapter);
        try {
            activity.metadataRetriever.release();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.emptyText.setVisibility(View.GONE);
    }
}
