/*
 * Adds a fixed 5-pixel inset on all four sides of every RecyclerView item, so neighbouring items
 * end up 10 pixels apart.
 */
package app.home.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Item decoration providing fixed spacing around items
public final class SpacingItemDecoration2 extends RecyclerView.ItemDecoration {

    private final int spacing = 5;

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.set(spacing, spacing, spacing, spacing);
    }
}
