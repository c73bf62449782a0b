package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import java.util.ArrayList;

import model.PostItem;

/**
 * The post list of the profile and category screens (UserActivity, SelfUserActivity,
 * SingleCategoryActivity). Each row shows one post; its views go to VideoActionListener with
 * mode 0 (open in the slider), 1 (open the uploader), 2 (like), 3 (download), 4 (share) and
 * 5 (the more menu), which work on the list state kept here.
 */
public final class VideoListContext extends RecyclerView.Adapter<PostViewHolder> {
    public final Activity activity;
    public ArrayList<PostItem> items;
    /** The host screen's name, passed to SliderActivity as "from". */
    public final String from;
    /** The host's next page and the total post count (-1 when unknown), passed to SliderActivity. */
    public int page;
    public int total;
    /** Whether the signed-in user follows the uploader; the more menu offers unfollow then. */
    public boolean isFollowing;
    /** When the more menu last opened (elapsedRealtime). */
    public long lastClickTime;
    /** The reason picked in the report dialog. */
    public String selectedValue = "";
    /** The highlighted row; -1 for none (reset when a new category page arrives). */
    public int selectedPosition = -1;

    public VideoListContext(ArrayList items, Activity activity, String from) {
        this.items = items;
        this.activity = activity;
        this.from = from;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_post, parent, false));
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        PostItem post = items.get(position);
        Glide.with(activity).load(post.thumbnailUrl).into(holder.thumbnail);
        Glide.with(activity).load(post.avatarUrl).placeholder(R.drawable.ic_user).into(holder.avatar);
        holder.name.setText(post.username);
        holder.caption.setText(post.caption);
        holder.time.setText(post.subtitle);
        holder.likeButton.setImageResource(post.likedState == 1 ? R.drawable.ic_liked : R.drawable.ic_like);
        holder.likeCount.setText(post.likeCount);
        holder.downloadCount.setText(post.viewCount);
        holder.shareCount.setText(post.shareCount);
        holder.thumbnail.setOnClickListener(new VideoActionListener(this, position, 0));
        holder.avatar.setOnClickListener(new VideoActionListener(this, position, 1));
        holder.name.setOnClickListener(new VideoActionListener(this, position, 1));
        holder.likeButton.setOnClickListener(new VideoActionListener(this, position, 2));
        holder.downloadButton.setOnClickListener(new VideoActionListener(this, position, 3));
        holder.shareButton.setOnClickListener(new VideoActionListener(this, position, 4));
        holder.moreButton.setOnClickListener(new VideoActionListener(this, position, 5));
    }
}
