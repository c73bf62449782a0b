/*
 * Caches the six views of a video row so VideoAdapter can bind without repeated lookups. Every
 * field is assigned in onCreateViewHolder right after construction and is null before that.
 */
package app.videofolders;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

public final class VideoViewHolder extends RecyclerView.ViewHolder {

    // <side_views>
    public ImageFilterView thumbnail;
    public TextView titleView;
    public TextView infoView;
    public TextView sizeView;
    public TextView qualityView;
    public TextView durationView;
    // </side_views>

    // <constructors>
    public VideoViewHolder(View view_arg) {
        super(view_arg);
    }
    // </constructors>
}
