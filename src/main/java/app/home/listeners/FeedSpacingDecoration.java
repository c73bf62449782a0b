/*
 * Gives every RecyclerView item an 11-pixel offset on the left, top and right and none below, so
 * vertically adjacent items are separated by the top offset alone.
 */
package app.home.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FeedSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(final Rect rect, final View view, final RecyclerView recyclerView, final RecyclerView.State state) {
        rect.set(11, 11, 11, 0);
    }
}
