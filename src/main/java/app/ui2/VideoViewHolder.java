package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of VideoAdapter (search results). VideoAdapter.onCreateViewHolder fills the view
 * fields after construction.
 */
public final class VideoViewHolder extends RecyclerView.ViewHolder {

    public View itemLayout;
    public TextView nameText;
    public TextView sizeText;
    public TextView durationText;
    public TextView resolutionText;
    public TextView folderText;
    public ImageView thumbnail;
    public View pathButton;

    public VideoViewHolder(View v) {
        super(v);
    }
}
