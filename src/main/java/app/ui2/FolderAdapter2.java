/*
 * Shows playlists as rows with their name, a video count, and a thumbnail loaded from the first
 * video path. Row and menu clicks are forwarded through FolderItemClickListener to the
 * PlaylistClickListener. The showOptions flag hides the menu, count and thumbnail, leaving only
 * the name.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.player.R;

import app.listener.PlaylistClickListener;
import model.PlaylistModel;

import java.util.ArrayList;
import java.util.List;

public final class FolderAdapter2 extends RecyclerView.Adapter {
    /**
     * Unboxed on every bind, so it must not be null.
     */
    public Boolean showOptions;
    public Context context;
    /**
     * The caller's list itself is kept; callers must notify the adapter after changing it.
     */
    public List<PlaylistModel> folders;
    public PlaylistClickListener listener;

    public FolderAdapter2(Context context, List folders, Boolean showOptions, PlaylistClickListener listener) {
        this.context = context;
        this.folders = folders;
        this.showOptions = showOptions;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FolderViewHolder2 itemViewHolder = (FolderViewHolder2) holder;
        final PlaylistModel folder = folders.get(position);
        itemViewHolder.nameText.setText(folder.name);
        ArrayList videoPaths = folder.paths;
        int count = videoPaths.size();
        // No plural handling: one playlist entry shows "1 Videos".
        itemViewHolder.countText.setText(count + " Videos");
        // A fresh pair of listeners is set on each bind, carrying the position at bind time; code
        // 0 is the row and 1 is the menu.
        itemViewHolder.itemLayout.setOnClickListener(new FolderItemClickListener(this, position, 0));
        itemViewHolder.menuButton.setOnClickListener(new FolderItemClickListener(this, position, 1));

        // An empty playlist gets the placeholder icon instead, which also clears any image a
        // recycled row was still showing.
        if (videoPaths.size() > 0) {
            String videoPath = (String) videoPaths.get(0);
            Glide.with(this.context).load(videoPath).into(itemViewHolder.thumbnail);
        } else {
            itemViewHolder.thumbnail.setImageResource(R.drawable.ic_mymusic_icon);
        }
        Boolean showOptions = this.showOptions;
        if (showOptions) {
            itemViewHolder.menuButton.setVisibility(View.VISIBLE);
            itemViewHolder.countText.setVisibility(View.VISIBLE);
            itemViewHolder.thumbnail.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.menuButton.setVisibility(View.GONE);
            itemViewHolder.countText.setVisibility(View.GONE);
            itemViewHolder.thumbnail.setVisibility(View.GONE);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.folders_adapter_2, parent, false);
        FolderViewHolder2 myViewHolder = new FolderViewHolder2(itemView);
        // Views are looked up once per holder here, so binds do no lookups.
        myViewHolder.itemLayout = itemView.findViewById(R.id.folders_root);
        myViewHolder.nameText = itemView.findViewById(R.id.folders_title_txt);
        myViewHolder.countText = itemView.findViewById(R.id.tv_video_count);
        myViewHolder.menuButton = itemView.findViewById(R.id.menuoption);
        myViewHolder.thumbnail = itemView.findViewById(R.id.image);
        return myViewHolder;
    }
}
