/*
 * Binds VideoData entries to rows that show a thumbnail, the name, "width X height", the parent
 * folder, the size and the duration. Each row gets two listeners that forward taps to the same
 * ItemClickListener. The list is held by reference and read each time it is needed. setVideos
 * swaps it without notifying, so callers must call notifyDataSetChanged afterwards. Other classes,
 * such as the delete handler, read videos directly.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import app.listener.ItemClickListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.Objects;

public final class VideoAdapter extends RecyclerView.Adapter {

    public Context context;

    /**
     * Must be non-null, because getItemCount calls size() on it; entries are cast to VideoData
     * when bound.
     */
    public List videos;

    public ItemClickListener listener;

    public VideoAdapter(Context context, List videos, ItemClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    /** Shows the given list from now on (SerchActivity passes each search's results). */
    public final void setVideos(List videos) {
        // Does not refresh any rows by itself.
        this.videos = videos;
    }

    @Override
    public final int getItemCount() {
        return this.videos.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // The thumbnail below is loaded from the video's own path. DiskCacheStrategy.ALL keeps
        // both the source data and the resized result on disk, so binding the row again avoids
        // decoding it again. The same drawable serves as the placeholder while loading and as the
        // image on failure.
        VideoData videoFile = (VideoData) this.videos.get(position);
        Objects.toString(videoFile);

        // Load thumbnail with Glide
        (Glide.with(this.context).load(videoFile.getM_path()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(2131232975).error(2131232975))
                .into(viewHolder.thumbnail);

        // Name
        viewHolder.nameText.setText(videoFile.getM_name());

        // Resolution
        StringBuilder resolutionBuilder = new StringBuilder();
        // Example: width 1920 and height 1080 give "1920 X 1080".
        resolutionBuilder.append(videoFile.getM_widht()).append(" X ").append(videoFile.getM_height());
        viewHolder.resolutionText.setText(resolutionBuilder.toString());

        // Folder
        viewHolder.folderText.setText(videoFile.getM_perent_folder());

        // Size
        viewHolder.sizeText.setText(videoFile.getM_size());

        // Duration
        viewHolder.durationText.setText(videoFile.getM_duration());

        // Click listeners
        viewHolder.itemLayout.setOnClickListener(new FileClickListener(this, position, videoFile));
        // Both listeners are created again on every bind, so each one carries the current position
        // and item.
        viewHolder.pathButton.setOnClickListener(new PathClickListener(this, position, videoFile));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131558553, parent, false);

        VideoViewHolder holder = new VideoViewHolder(view);
        // Each view is looked up once per holder and reused on every rebind.
        holder.itemLayout = view.findViewById(2131362336);
        holder.nameText = view.findViewById(2131362628);
        holder.sizeText = view.findViewById(2131362632);
        holder.durationText = view.findViewById(2131362111);
        holder.resolutionText = view.findViewById(2131362881);
        holder.folderText = view.findViewById(2131362205);
        holder.thumbnail = view.findViewById(2131362626);
        holder.pathButton = view.findViewById(2131361984);

        return holder;
    }
}
