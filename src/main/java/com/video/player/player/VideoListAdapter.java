/*
 * Binds a list of video entries to thumbnail rows in a RecyclerView. onCreateViewHolder inflates a
 * row and stores its two image views in a ThumbnailViewHolder, and onBindViewHolder fills them for
 * one position. Both the row count and the thumbnail source come from videos. selectedPosition
 * decides which single row shows its play icon. Taps go to a FolderItemClickListener that is given
 * this adapter and the row position.
 */
package com.video.player.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.action.FolderItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class VideoListAdapter extends RecyclerView.Adapter {

    public ArrayList items;
    public AppCompatActivity activity;
    public int selectedPosition;
    public ArrayList videos;
    public PlayerCallbacks listener;

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) viewHolder;
        // Only the row at selectedPosition shows the overlay icon. Every other row uses GONE, so
        // its icon takes no layout space. A changed selectedPosition only shows up in rows once
        // they are bound again.
        if (selectedPosition == position) {
            thumbnailViewHolder.iconView.setVisibility(View.VISIBLE);
        } else {
            thumbnailViewHolder.iconView.setVisibility(View.GONE);
        }
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(activity).load(((VideoData) videos.get(position)).getM_path()).diskCacheStrategy(DiskCacheStrategy.ALL)).placeholder(R.drawable.thumb)).error(R.drawable.thumb)).into(thumbnailViewHolder.thumbnailView);
        // A new listener is set on every bind, so the captured position always matches the row
        // currently shown in this recycled view.
        thumbnailViewHolder.itemView.setOnClickListener(new FolderItemClickListener(this, position, 2));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.activity_video_thumb_list, parent, false);
        ThumbnailViewHolder thumbnailViewHolder = new ThumbnailViewHolder(view);

        thumbnailViewHolder.thumbnailView = (ImageView) view.findViewById(R.id.iconImg);
        thumbnailViewHolder.iconView = (ImageView) view.findViewById(R.id.playImg);
        return thumbnailViewHolder;
    }

    @Override
    public final int getItemCount() {
        // The count comes from videos, which must be set before the RecyclerView first asks for
        // it.
        return videos.size();
    }
}
