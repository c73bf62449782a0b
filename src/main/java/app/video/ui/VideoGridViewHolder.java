/*
 * Keeps the views of one grid cell in public fields, so binding a video reads them directly
 * instead of searching the item view each time.
 */
package app.video.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Cell holder of VideoGridAdapter. onCreateViewHolder fills the view fields after construction.
 */
public final class VideoGridViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout container;
    public TextView nameText;
    public TextView sizeText;
    public TextView durationText;
    public TextView resolutionText;
    public TextView folderText;
    public ImageView thumbnail;
    public LinearLayout badgeLayout;

    /**
     * Only hands the item view to RecyclerView.ViewHolder, so every field stays null until the
     * adapter assigns it and must be set before the holder is bound.
     */
    public VideoGridViewHolder(View view) {
        super(view);
    }
}
