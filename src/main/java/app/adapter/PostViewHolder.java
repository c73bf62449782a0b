/*
 * Looks up all twelve views of one post row once, when the holder is created. The fields are final
 * and set only in the constructor, so VideoListContext's bind only fills in content and listeners.
 * Each count sits next to its button.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

/**
 * Holds the views of one post row of VideoListContext (layout item_post).
 */
public final class PostViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final ImageView avatar;
    public final TextView name;
    public final TextView caption;
    public final TextView time;
    public final ImageView likeButton;
    public final TextView likeCount;
    public final ImageView downloadButton;
    public final TextView downloadCount;
    public final ImageView shareButton;
    public final TextView shareCount;
    public final ImageView moreButton;

    /**
     * The view must come from item_post. findViewById returns null for an id the layout lacks, and
     * that field would then stay null.
     */
    public PostViewHolder(View view) {
        super(view);
        thumbnail = view.findViewById(R.id.iv_post_thumb);
        avatar = view.findViewById(R.id.iv_post_avatar);
        name = view.findViewById(R.id.tv_post_name);
        caption = view.findViewById(R.id.tv_post_caption);
        time = view.findViewById(R.id.tv_post_time);
        likeButton = view.findViewById(R.id.iv_post_like);
        likeCount = view.findViewById(R.id.tv_post_likes);
        downloadButton = view.findViewById(R.id.iv_post_download);
        // VideoListContext fills this count from the post's viewCount.
        downloadCount = view.findViewById(R.id.tv_post_downloads);
        shareButton = view.findViewById(R.id.iv_post_share);
        shareCount = view.findViewById(R.id.tv_post_shares);
        moreButton = view.findViewById(R.id.iv_post_more);
    }
}
