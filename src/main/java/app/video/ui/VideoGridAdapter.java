/*
 * Binds VideoData entries into rows inflated from adapter_video_layout. Each bind loads a
 * thumbnail with Glide, fills the name, resolution, folder, size and duration texts, and hides the
 * badge container. It also attaches a VideoItemClickListener that reports the position and file to
 * itemListener.
 */
package app.video.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import java.util.ArrayList;
import java.util.Objects;

public final class VideoGridAdapter extends RecyclerView.Adapter {
    public Context context;
    public ItemClickListener itemListener;
    public ArrayList videos;

    public VideoGridAdapter(Context context, ArrayList videos, ItemClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.itemListener = listener;
    }

    @Override
    public final int getItemCount() {
        return videos.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        VideoGridViewHolder rvHolder = (VideoGridViewHolder) holder;

        // Every element of videos is cast to VideoData, so the list must hold only that type.
        VideoData video = (VideoData) videos.get(i);

        // The badge is hidden on every bind, so a recycled row never shows it.
        rvHolder.badgeLayout.setVisibility(View.GONE);
        Objects.toString(video);


        // Glide caches on disk and shows file_default both while loading and when loading the path
        // fails.
        Glide.with(context).load(video.getM_path()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.file_default).error(R.drawable.file_default).into(rvHolder.thumbnail);

        rvHolder.nameText.setText(video.getM_name());

        // Width and height are joined as, for example, "1920 X 1080".
        String resolution = video.getM_widht() + " X " + video.getM_height();
        rvHolder.resolutionText.setText(resolution);

        String folder = video.getM_perent_folder();
        // A null parent folder is shown as "0", the same text FolderAdapter2 uses for an unnamed
        // folder.
        folder =folder==null?"0": video.getM_perent_folder();

        rvHolder.folderText.setText(folder);
        rvHolder.sizeText.setText(video.getM_size());
        rvHolder.durationText.setText(video.getM_duration());


        // The listener is created on each bind so it carries this row's position and video.
        VideoItemClickListener clickListener = new VideoItemClickListener(this, i, video);
        rvHolder.container.setOnClickListener(clickListener);

    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_video_layout, null);

        VideoGridViewHolder viewHolder = new VideoGridViewHolder(layout);
        viewHolder.container = (LinearLayout) layout.findViewById(R.id.highlighted_container);
        viewHolder.nameText = (TextView) layout.findViewById(R.id.file_name);
        viewHolder.sizeText = (TextView) layout.findViewById(R.id.archive_count);
        viewHolder.durationText = (TextView) layout.findViewById(R.id.duration);
        viewHolder.resolutionText = (TextView) layout.findViewById(R.id.resolution);
        viewHolder.folderText = (TextView) layout.findViewById(R.id.folder_name);
        viewHolder.thumbnail = (ImageView) layout.findViewById(R.id.thumbnail);
        viewHolder.badgeLayout = (LinearLayout) layout.findViewById(R.id.badge_with_durations_container_video);

        return viewHolder;
    }
}
