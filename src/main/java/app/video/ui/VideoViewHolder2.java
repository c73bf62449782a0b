/*
 * Keeps the views of one video row in public fields, so each adapter that shares it binds a video
 * without searching the item view again.
 */
package app.video.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of VideoListAdapter2 and PlaylistAdapter. onCreateViewHolder fills the view fields
 * after construction.
 */
public final class VideoViewHolder2 extends RecyclerView.ViewHolder {

    public LinearLayout clickArea;
    public TextView nameText;
    public TextView sizeText;
    public TextView durationText;
    public TextView resolutionText;
    public TextView folderText;
    public ImageView thumbnail;
    public ImageView menuButton;

    /**
     * Only hands the item view to RecyclerView.ViewHolder, so every field stays null until the
     * owning adapter assigns it and must be set before the holder is bound.
     */
    public VideoViewHolder2(View view) {
        super(view);
    }
}
