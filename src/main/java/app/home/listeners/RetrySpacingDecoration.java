/*
 * Used by the search-results grid, it adds an 11-pixel margin around every item; with the list's
 * 11-pixel padding, edge items sit 22 pixels in.
 */
package app.home.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RetrySpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                     @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(11, 11, 11, 11);
    }

}
