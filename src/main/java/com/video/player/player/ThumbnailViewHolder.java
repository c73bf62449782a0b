/*
 * RecyclerView holder with two image view fields, iconView and thumbnailView. The constructor
 * leaves both null until they are assigned.
 */
package com.video.player.player;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView, thumbnailView;

    public ThumbnailViewHolder(View itemView) {
        super(itemView);

    }

}
