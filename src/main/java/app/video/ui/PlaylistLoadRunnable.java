/*
 * Fills the speed screen's horizontal thumbnail strip from the bitmaps the ScanRunnable collected.
 * It wraps them in an ImageAdapter, installs a horizontal LinearLayoutManager, releases the
 * activity's metadata retriever, and then shows the list in place of the empty text.
 */
package app.video.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.video.player.videoplayerhd.SpeedControllActivity;

import java.util.List;

import net.ScanRunnable;

public final class PlaylistLoadRunnable implements Runnable {
    public final ScanRunnable holder;

    public PlaylistLoadRunnable(ScanRunnable holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        SpeedControllActivity activity = (SpeedControllActivity) holder.activity;
        ImageAdapter imageAdapter = new ImageAdapter((List) holder.bitmaps, activity, activity.selectedIndex);
        activity.recyclerView.setHasFixedSize(true);
        // Orientation 0 is horizontal; false keeps the normal, non-reversed item order.
        activity.recyclerView.setLayoutManager(
                new LinearLayoutManager(activity, 0, false)
        );
        activity.recyclerView.setAdapter(imageAdapter);

        try {
            // A failure here is rethrown unchecked, so the visibility swap below does not happen.
            activity.metadataRetriever.release();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.emptyText.setVisibility(View.GONE);
    }
}
