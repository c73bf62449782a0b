/*
 * Spaces each item 5 pixels on every side, giving 10 pixels between neighbours.
 * HashTagLoadCallback uses it for the full tag list.
 */
package app.home.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(final Rect rect, final View view, final RecyclerView recyclerView, final RecyclerView.State state) {
        rect.set(5, 5, 5, 5);
    }
}
