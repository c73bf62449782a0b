/*
 * Sets span sizes for the playlist grid: items whose adapter view type is 2 take one span, and
 * every other view type takes two.
 */
package app.video.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.video.player.videoplayerhd.PlayListVideoList;

public final class PlayListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final PlayListVideoList playListVideoList;

    public PlayListSpanSizeLookup(PlayListVideoList playListVideoList) {
        this.playListVideoList = playListVideoList;
    }

    @Override
    public final int getSpanSize(int position) {
        // The view type is read from the playlist adapter for each position, so this must agree
        // with the adapter's current contents.
        if (playListVideoList.playlistAdapter.getItemViewType(position) != 2) {
            return 2;
        }
        return 1;
    }
}
