/*
 * Gives each item a 5-pixel inset on every side, so adjacent items are 10 pixels apart, a narrower
 * gap than the 11-pixel decorations.
 */
package app.home.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SmallSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                     @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(5, 5, 5, 5);
    }
}
