/*
 * Shows each model.CategoryItem of items as an image and a name in a row. The click on the whole
 * row goes through FolderItemClickListener, built from this adapter, the bound index and mode 4.
 * The constructor takes a Dispatcher but stores it under the LabelActionListener type. That means
 * the click path relies only on onItemSelected.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.MyStartActivity;

import java.util.ArrayList;

import app.action.FolderItemClickListener;
import app.callback.LabelActionListener;
import app.dispatch.Dispatcher;
import model.CategoryItem;

/**
 * Horizontal strip of top tags on the reels home screen (image and name per tag). A tap hands the
 * row index to listener, which opens that tag's videos.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    public final MyStartActivity activity;
    public final ArrayList items;
    /**
     * Declared as the interface, so any LabelActionListener works here; the constructor assigns
     * the Dispatcher argument to it.
     */
    public final LabelActionListener listener;

    public CategoryAdapter(MyStartActivity activity, ArrayList items, Dispatcher listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(CategoryViewHolder holder, int i) {
        // This cast is to model.CategoryItem, a different class from the app.model.CategoryItem
        // used by the all-categories sections.
        CategoryItem item = (CategoryItem) this.items.get(i);
        holder.name.setText(item.catName);
        // Glide is tied to the activity's lifecycle. Loading into a recycled holder's ImageView
        // replaces the image from the earlier load.
        Glide.with(this.activity).load(item.catImage).into(holder.image);
        // Mode 4 passes the bound index to listener.
        holder.itemView.setOnClickListener(new FolderItemClickListener(this, i, 4));
    }

    @Override
    public final CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the activity's inflater; the parent is given only for layout params.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_category, viewGroup, false);
        CategoryViewHolder holder = new CategoryViewHolder(view);
        // The lookups happen once per holder, not on each bind.
        holder.image = view.findViewById(R.id.category_image);
        holder.name = view.findViewById(R.id.category_name);
        return holder;
    }

    /**
     * One tag: its image and name.
     */
    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;

        public CategoryViewHolder(View view) {
            super(view);
        }
    }
}
