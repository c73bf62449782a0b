/*
 * Binds VideoData entries into video rows whose layout depends on the static
 * AllVideoPage.isViewWithCatalog flag. Binding mirrors VideoGridAdapter: a Glide thumbnail plus
 * name, resolution, folder, size and duration texts. It also wires an options button. Row taps go
 * to FileClickListener and option taps to FileOptionListener, each built with the row's position
 * and video. context, videos and itemListener have no constructor here and must be set before the
 * adapter is used.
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
import com.video.player.videoplayerhd.FragmentFolder.AllVideoPage;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import java.util.ArrayList;
import java.util.Objects;

public final class VideoListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ItemClickListener itemListener;
    public ArrayList videos;

    @Override
    public final int getItemCount() {
        return videos.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        VideoListViewHolder rvHolder = (VideoListViewHolder) holder;

        VideoData video = (VideoData) videos.get(i);
        Objects.toString(video);

        // Shows file_default while loading and if the path cannot be loaded; DiskCacheStrategy.ALL
        // caches both original and transformed images.
        Glide.with(context).load(video.getM_path()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.file_default).error(R.drawable.file_default).into(rvHolder.thumbnail);

        rvHolder.nameText.setText(video.getM_name());

        // For width 1280 and height 720 the text is "1280 X 720".
        String resolution = video.getM_widht() + " X " + video.getM_height();
        rvHolder.resolutionText.setText(resolution);

        String folder = video.getM_perent_folder();
        // A null parent folder is shown as "0".
        folder = folder == null ? "0" : video.getM_perent_folder();

        rvHolder.folderText.setText(folder);
        rvHolder.sizeText.setText(video.getM_size());
        rvHolder.durationText.setText(video.getM_duration());


        // New listeners on each bind keep this row's position and video, not those of the row the
        // holder last showed.
        FileClickListener clickListener = new FileClickListener(this, i, video);
        rvHolder.container.setOnClickListener(clickListener);


        FileOptionListener optionListener = new FileOptionListener(this, i, video);
        rvHolder.optionButton.setOnClickListener(optionListener);

    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The flag is read only when a holder is created, so existing holders keep their old
        // layout. Flipping it, as CatalogToggleClickListener does, changes only rows inflated
        // afterwards. Both layouts must contain every id looked up below.
        View layout = LayoutInflater.from(viewGroup.getContext()).inflate(AllVideoPage.isViewWithCatalog ? R.layout.adapter_video_layout : R.layout.adapter_video_layout_without, null);

        VideoListViewHolder viewHolder = new VideoListViewHolder(layout);
        viewHolder.container = (LinearLayout) layout.findViewById(R.id.highlighted_container);
        viewHolder.nameText = (TextView) layout.findViewById(R.id.file_name);
        viewHolder.sizeText = (TextView) layout.findViewById(R.id.archive_count);
        viewHolder.durationText = (TextView) layout.findViewById(R.id.duration);
        viewHolder.resolutionText = (TextView) layout.findViewById(R.id.resolution);
        viewHolder.folderText = (TextView) layout.findViewById(R.id.folder_name);
        viewHolder.thumbnail = (ImageView) layout.findViewById(R.id.thumbnail);
        viewHolder.optionButton = (ImageView) layout.findViewById(R.id.options);

        return viewHolder;
    }
}
