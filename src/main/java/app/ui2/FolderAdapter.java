/*
 * Shows VideoFolder entries as rows with a Glide thumbnail, the folder name and a count label, and
 * attaches a FolderItemClickListener to each row. The list is kept in a static field, so every
 * instance and the folder search watcher read and replace the same list. Whoever replaces it must
 * then call notifyDataSetChanged.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.action.FolderItemClickListener;

import app.api.ApiUrls;

import app.listener.ItemClickListener;

import app.model.VideoFolder;

import java.util.ArrayList;
import java.util.List;

public final class FolderAdapter extends RecyclerView.Adapter {

    /**
     * Static and shared by all instances. The constructor and SearchTextWatcher both assign it,
     * and getItemCount and onBindViewHolder read it each time they are called.
     */
    public static List folders = new ArrayList();

    public Context context;

    public ItemClickListener listener;

    public FolderAdapter(Context context, List folders, ItemClickListener listener) {
        this.context = context;
        // This also replaces the list behind any adapters that already exist.
        FolderAdapter.folders = folders;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return folders.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder viewHolder = (FolderViewHolder) holder;
        // Entries must be VideoFolder, or this cast throws.
        VideoFolder folder = (VideoFolder) folders.get(position);

        // Load thumbnail with Glide
        Glide.with(this.context).load(folder.thumbnailPath).into(viewHolder.thumbnail);

        // Folder name
        viewHolder.nameText.setText(folder.name);

        // Video count
        StringBuilder countBuilder = new StringBuilder();
        // A new builder is used on every bind, together with the folder count and the "Video(s)"
        // suffix.
        String countLabel = ApiUrls.formatCountLabel(countBuilder, folder.count, "Video(s)");
        viewHolder.countText.setText(countLabel);

        // Click listener
        viewHolder.container.setOnClickListener(new FolderItemClickListener(this, position, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(this.context)
                .inflate(2131558555, parent, false);

        FolderViewHolder holder = new FolderViewHolder(view);
        // The views are looked up once per holder and reused on every rebind.
        holder.container = view.findViewById(2131362336);
        holder.nameText = view.findViewById(2131362628);
        holder.countText = view.findViewById(2131362623);
        holder.thumbnail = view.findViewById(2131362626);

        return holder;
    }
}
