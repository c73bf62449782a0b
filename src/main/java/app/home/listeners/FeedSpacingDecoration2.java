/*
 * Insets every grid item by 11 pixels on each side, so neighbours sit 22 pixels apart and edge
 * items 22 pixels from the border.
 */
package app.home.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class FeedSpacingDecoration2 extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                     @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(11, 11, 11, 11);
    }
}
