/*
 * Row holder for a story card: two image views for the thumbnail and avatar and two text views for
 * the title and like count, all assigned by StoryAdapter after inflation.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

public final class StoryViewHolder extends RecyclerView.ViewHolder {
    public TextView count;
    public ImageFilterView icon;
    public ImageFilterView thumbnail;
    public TextView title;

    public StoryViewHolder(View view) {
        super(view);
    }
}
