/*
 * Gives every RecyclerView item 11 pixels of space on its left, top and right and none below.
 */
package test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View itemView, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every position gets the same offsets, so two neighbours in a horizontal list sit 22
        // pixels apart.
        outRect.set(11, 11, 11, 0);
    }
}
