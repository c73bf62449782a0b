/*
 * Tells GridLayoutManager how many spans each VideoList row takes, based on the adapter's view
 * type.
 */
package app.video.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.video.player.videoplayerhd.VideoList;

public final class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final VideoList activity;

    public VideoSpanSizeLookup(VideoList videoList) {
        this.activity = videoList;
    }

    @Override
    public final int getSpanSize(int i) {
        // View type 2 takes one span and every other type takes two, so an item of type 0 gets 2.
        return this.activity.adapter.getItemViewType(i) != 2 ? 2 : 1;
    }
}
