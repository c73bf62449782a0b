/*
 * Gives every RecyclerView item an 11-pixel inset on its left, top and right and none below, so
 * the gap between rows comes only from each item's top inset.
 */
package app.home.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public SpacingItemDecoration() {
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(11, 11, 11, 0);
    }
}
