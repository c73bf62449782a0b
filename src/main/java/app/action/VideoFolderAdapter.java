/*
 * Shows videos in a RecyclerView, one row per item with a Glide thumbnail loaded from the file
 * path, plus the name and duration. onCreateViewHolder inflates the row and fills the holder's
 * view fields. onBindViewHolder fills those views from the item at that position and attaches a
 * FolderItemClickListener of type 0, which passes the tapped path back through itemClickCallback.
 */
package app.action;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import java.util.ArrayList;
import java.util.List;

public final class VideoFolderAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    /**
     * Items are cast to VideoData when bound; a null list shows zero rows.
     */
    public final List items;
    public final ItemClickListener itemClickCallback; // Interface para callback de clicks

    static {
        new ArrayList<>();
    }

    // Construtor do adaptador
    public VideoFolderAdapter(Activity activity, List items, ItemClickListener onItemClickCallback) {
        this.activity = activity;
        this.items = items;
        this.itemClickCallback = onItemClickCallback;
    }

    @Override
    public final int getItemCount() {
        List items2 = this.items;
        return (items2 == null || items2.size() <= 0) ? 0 : items2.size();
    }

    @Override
    public final long getItemId(int i) {
        // Ids are the row positions, so they shift whenever the list changes.
        return i;
    }

    @Override
    public final int getItemViewType(int i) {
        // Each position gets its own view type, so a row view is recycled only for the same
        // position.
        return i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FolderViewHolder holder = (FolderViewHolder) viewHolder;
        int position = i;
        List list = this.items;
        try {
            // Load and bind failures are caught, so a bad item leaves its row partly filled
            // instead of crashing; the icon shows while loading and after a failed load.
            RequestBuilder request = Glide.with(this.activity).load(((VideoData) list.get(position)).getM_path()).placeholder(R.drawable.ic_videograph).error(R.drawable.ic_videograph);
            request.into(holder.thumbnail);
            holder.titleText.setText(((VideoData) list.get(position)).getM_name());
            holder.durationText.setText(((VideoData) list.get(position)).getM_duration());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Listener de clique no item
        FolderItemClickListener listener = new FolderItemClickListener(this, i, 0);
        holder.itemLayout.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_hd_video_player, viewGroup, false);
        FolderViewHolder holder = new FolderViewHolder(view);
        holder.titleText = (TextView) view.findViewById(R.id.l_video_name);
        holder.durationText = (TextView) view.findViewById(R.id.l_video_resolution);
        holder.thumbnail = (ImageView) view.findViewById(R.id.l_video_image);
        holder.itemLayout = (LinearLayout) view.findViewById(R.id.llMainView);
        return holder;
    }
}
