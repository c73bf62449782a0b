/*
 * Lists users for FollowingActivity: photo with a user placeholder, name, follower count, and a
 * button labelled from isFollow. The button's tap goes through FolderItemClickListener with mode
 * 10. FollowResultCallback then finds this adapter through the listener and sets isFollow on items
 * at the tapped position, but only on success. After that it refreshes the whole list, which
 * relabels the button on the rebind.
 */
package app.follow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserPrefs;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.FollowingActivity;

import java.util.ArrayList;

import app.action.FolderItemClickListener;
import follow.FollowUserItem;

/**
 * Rows of a followers or following list: photo, name, follower count and a follow/following
 * button that toggles following that user.
 */
public final class FollowUserAdapter extends RecyclerView.Adapter<FollowUserAdapter.FollowViewHolder> {
    public final FollowingActivity activity;
    /**
     * Not final, so the list can be reassigned. FollowResultCallback indexes into it with the
     * position captured at bind, so the list must not change order between a tap and its result.
     */
    public ArrayList items;
    /**
     * Built once from the activity when the adapter is constructed.
     */
    public final UserPrefs preferences;

    public FollowUserAdapter(FollowingActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        this.preferences = new UserPrefs(activity);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(FollowViewHolder holder, int i) {
        // Elements are cast to follow.FollowUserItem.
        FollowUserItem item = (FollowUserItem) this.items.get(i);
        holder.name.setText(item.name);
        // Concatenating with an empty string always hands setText a CharSequence, never an int
        // that it would treat as a resource id.
        holder.followers.setText("" + item.followers);
        // The placeholder shows until Glide finishes loading the photo into the recycled view.
        Glide.with(this.activity).load(item.photo).placeholder(R.drawable.ic_user).into(holder.photo);
        // isFollow equal to 1 gives the following label; any other value gives follow.
        holder.followButton.setText(activity.getResources().getString(item.isFollow == 1 ? R.string.following : R.string.follow));
        // Any mode outside 0-9 is the follow toggle of this adapter.
        holder.followButton.setOnClickListener(new FolderItemClickListener(this, i, 10));
    }

    @Override
    public final FollowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed only for layout params; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_follow_user, viewGroup, false);
        FollowViewHolder holder = new FollowViewHolder(view);
        // The four views are looked up once per holder and reused on every rebind.
        holder.photo = view.findViewById(R.id.follow_user_photo);
        holder.name = view.findViewById(R.id.follow_user_name);
        holder.followers = view.findViewById(R.id.follow_user_followers);
        holder.followButton = view.findViewById(R.id.follow_user_button);
        return holder;
    }

    /**
     * One user row.
     */
    public static final class FollowViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public TextView name;
        public TextView followers;
        public TextView followButton;

        public FollowViewHolder(View view) {
            super(view);
        }
    }
}
