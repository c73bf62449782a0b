/*
 * Keeps the views of one video cell in public fields, so binding a video reads them directly
 * instead of searching the item view each time.
 */
package app.video.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Cell holder of VideoSimpleAdapter. onCreateViewHolder fills the view fields after construction.
 */
public final class VideoViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout clickArea;
    public TextView nameText;
    public TextView sizeText;
    public TextView durationText;
    public TextView resolutionText;
    public TextView folderText;
    public ImageView thumbnail;
    public LinearLayout menuLayout;

    /**
     * Only hands the item view to RecyclerView.ViewHolder, so every field stays null until the
     * adapter assigns it and must be set before the holder is bound.
     */
    public VideoViewHolder(View view) {
        super(view);
    }
}
