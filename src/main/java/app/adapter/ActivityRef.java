/*
 * Builds the all-categories screen as nested lists. For each entry of tags it binds a section
 * title and a horizontal RecyclerView whose PostStripAdapter shows the thumbnails of that
 * category's images. Each bind creates one ClickDispatcher around a fresh CategoryArgs. The title
 * and every thumbnail in the section share that dispatcher, so a tap anywhere in a section carries
 * the same arguments.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.AllCategoriesActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.CategoryItem;
import app.ui.ClickDispatcher;
import model.PostItem;

/**
 * Sections of the all-categories screen: each tag's name over a horizontal strip of its posts'
 * thumbnails. A tap on the name or on a thumbnail opens the tag's posts (ClickDispatcher kind 8).
 * activity and tags are set by the load callback before the list is shown.
 */
public final class ActivityRef extends RecyclerView.Adapter<ActivityRef.SectionViewHolder> {
    /**
     * Used three ways: as the context for inflating rows, as the context of each strip's layout
     * manager, and as the context handed to ClickDispatcher through CategoryArgs.
     */
    public AllCategoriesActivity activity;
    /**
     * Raw list whose elements are cast to app.model.CategoryItem on bind. It must be non-null
     * before getItemCount runs.
     */
    public ArrayList tags;

    @Override
    public final int getItemCount() {
        return this.tags.size();
    }

    @Override
    public final void onBindViewHolder(SectionViewHolder holder, int i) {
        CategoryItem category = (CategoryItem) this.tags.get(i);
        // A new CategoryArgs is built on every bind, so a recycled holder's listener points at the
        // category now shown rather than the one bound earlier.
        CategoryArgs args = new CategoryArgs();
        args.context = this.activity;
        args.category = category;
        // This is the same list object the strip below displays, so the opened section and the
        // thumbnails agree on their posts.
        args.items = category.images;
        ClickDispatcher open = new ClickDispatcher(8, args);
        holder.title.setText(category.categories);
        holder.title.setOnClickListener(open);
        // A new layout manager and adapter are set on each bind because the holder may be recycled
        // from another section. Setting them replaces whatever strip it showed before.
        holder.posts.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL, false));
        holder.posts.setAdapter(new PostStripAdapter(category.images, open));
    }

    @Override
    public final SectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row gets layout params.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_category_section, viewGroup, false);
        SectionViewHolder holder = new SectionViewHolder(view);
        // The views are looked up once per holder and reused on every rebind.
        holder.title = view.findViewById(R.id.section_title);
        holder.posts = view.findViewById(R.id.section_posts);
        return holder;
    }

    /**
     * One section: the tag name and its post strip.
     */
    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RecyclerView posts;

        public SectionViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Thumbnails of one section's posts; every tap opens the section.
     */
    public static final class PostStripAdapter extends RecyclerView.Adapter<PostStripAdapter.ThumbViewHolder> {
        /**
         * Elements are cast to model.PostItem; for sections, this is the category's images list.
         */
        public final List posts;
        public final View.OnClickListener open;

        public PostStripAdapter(List posts, View.OnClickListener open) {
            this.posts = posts;
            this.open = open;
        }

        @Override
        public final int getItemCount() {
            return this.posts.size();
        }

        @Override
        public final void onBindViewHolder(ThumbViewHolder holder, int i) {
            // Glide.with(view) binds the load to the view's lifecycle. Loading into a recycled
            // ImageView replaces its earlier request.
            Glide.with(holder.thumbnail).load(((PostItem) this.posts.get(i)).thumbnailUrl).into(holder.thumbnail);
            // Every thumbnail gets the same listener, so the tap does not say which post was
            // touched, only which section.
            holder.thumbnail.setOnClickListener(this.open);
        }

        @Override
        public final ThumbViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Uses the parent's context, since this nested adapter keeps no activity of its own.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_post, viewGroup, false);
            ThumbViewHolder holder = new ThumbViewHolder(view);
            holder.thumbnail = view.findViewById(R.id.category_post_thumb);
            return holder;
        }

        /**
         * One post thumbnail.
         */
        public static final class ThumbViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public ThumbViewHolder(View view) {
                super(view);
            }
        }
    }
}
