/*
 * Adds 5 pixels of space on every side of each RecyclerView item, so neighbouring items end up 10
 * pixels apart.
 */
package test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spacing = 5;
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
