/*
 * Binds each playlist path to a row. onCreateViewHolder inflates the grid or list layout according
 * to the shared AllVideoPage.isViewWithCatalog flag and caches the row's views in the holder.
 * onBindViewHolder loads the thumbnail with Glide and fills in the file and folder names. Per-row
 * click listeners pass the position and path to the dispatcher.
 */
package app.video.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.video.player.videoplayerhd.FragmentFolder.AllVideoPage;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the videos of one playlist (PlayListVideoList) from their file paths, in the list or grid
 * row of VideoListAdapter2. A row tap goes to dispatcher.OnMyClick1 and the menu button to
 * dispatcher.OnMyClick3, both with the row's path. The owner sets context, paths and dispatcher.
 */
public final class PlaylistAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList paths;
    public ItemClickListener dispatcher;

    @Override
    public int getItemCount() {
        // paths must be set before the adapter is attached, or this call throws; every element
        // must be a String for the cast in onBindViewHolder.
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VideoViewHolder2 holder = (VideoViewHolder2) viewHolder;
        String path = (String) this.paths.get(i);
        File file = new File(path);
        // Glide loads the thumbnail straight from the file path. The same placeholder shows while
        // loading and when loading fails, and DiskCacheStrategy.ALL caches both the source and the
        // resized result.
        Glide.with(this.context).load(path).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.image_place_holder).error(R.drawable.image_place_holder)
                .into(holder.thumbnail);
        holder.nameText.setText(file.getName());
        // Only the path is known here, so the row shows the file name and its folder.
        holder.folderText.setText(file.getParentFile() == null ? "" : file.getParentFile().getName());
        // Size, duration and resolution are blanked so a recycled holder does not keep the
        // previous row's text.
        holder.sizeText.setText("");
        holder.durationText.setText("");
        holder.resolutionText.setText("");
        // New listeners are made on each bind so the captured position and path match the row now
        // shown.
        holder.clickArea.setOnClickListener(new RowClickListener(this, i, path, 0));
        holder.menuButton.setOnClickListener(new RowClickListener(this, i, path, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout is chosen when the holder is created, so holders already made keep their old
        // layout after the flag changes.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(AllVideoPage.isViewWithCatalog ? R.layout.grid_all_video : R.layout.list_all_video, null);
        VideoViewHolder2 holder = new VideoViewHolder2(inflate);
        // Both layouts need each of these ids, or the bind step fails on a null view.
        holder.clickArea = (LinearLayout) inflate.findViewById(R.id.ll_click);
        holder.nameText = (TextView) inflate.findViewById(R.id.tv_name);
        holder.sizeText = (TextView) inflate.findViewById(R.id.tv_size);
        holder.durationText = (TextView) inflate.findViewById(R.id.tv_duration);
        holder.resolutionText = (TextView) inflate.findViewById(R.id.tv_rmoplutiom);
        holder.folderText = (TextView) inflate.findViewById(R.id.tv_path);
        holder.thumbnail = (ImageView) inflate.findViewById(R.id.iv_icon);
        holder.menuButton = (ImageView) inflate.findViewById(R.id.my_menu);
        return holder;
    }

    /** Action 0 is the row (OnMyClick1), any other the menu button (OnMyClick3). */
    static final class RowClickListener implements View.OnClickListener {
        final PlaylistAdapter adapter;
        /**
         * This is the position at bind time; it is passed together with the path, so the path is
         * still right if the index is stale.
         */
        final int position;
        final String path;
        final int action;

        RowClickListener(PlaylistAdapter adapter, int position, String path, int action) {
            this.adapter = adapter;
            this.position = position;
            this.path = path;
            this.action = action;
        }

        @Override
        public void onClick(View view) {
            if (this.action == 0) {
                // dispatcher is read at click time, so it may be set after binding but must not be
                // null when a row is tapped.
                this.adapter.dispatcher.OnMyClick1(this.position, this.path);
            } else {
                this.adapter.dispatcher.OnMyClick3(this.position, this.path, view);
            }
        }
    }
}
