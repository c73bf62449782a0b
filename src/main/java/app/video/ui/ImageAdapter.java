/*
 * Shows a list of in-memory bitmaps in a RecyclerView, one image per row, every image forced to
 * the same width. onCreateViewHolder inflates the row layout and stores its image view in the
 * holder. onBindViewHolder then has Glide load the bitmap at that position into that view. Disk
 * caching is off, and one drawable serves as both placeholder and error image.
 */
package app.video.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.video.player.main.BaseActivity;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class ImageAdapter extends RecyclerView.Adapter {
    /**
     * Every element must be a Bitmap, because onBindViewHolder casts each one; any other type
     * throws ClassCastException at bind time.
     */
    public final List items;

    public final Context context;
    public final LayoutInflater inflater;
    public final int imageWidth;
    /**
     * Each onCreateViewHolder call overwrites this, so it only ever holds the most recently
     * inflated row.
     */
    public View inflatedView;

    public ImageAdapter(List items, BaseActivity context, int imageWidth) {
        this.items = items;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageWidth = imageWidth;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        ImageViewHolder vh = (ImageViewHolder) viewHolder;
        // The width goes onto the view's existing layout params before the load, so every row gets
        // the same width whatever the bitmap's size.
        vh.imageView.getLayoutParams().width = imageWidth;
        // Glide.with on the activity context ties each load to that activity's lifecycle.
        final RequestManager requestManager = Glide.with(context);
        final Bitmap bitmap = (Bitmap) items.get(adapterPosition);
        final RequestBuilder request = requestManager.as(Drawable.class).load(bitmap);
        // With NONE, Glide writes nothing to disk for these loads, and each bind reads straight
        // from the bitmap object.
        final DiskCacheStrategy strategy = DiskCacheStrategy.NONE;
        final RequestBuilder styledRequest = (RequestBuilder) request.apply(new RequestOptions().diskCacheStrategy(strategy)).error(2131230856);
        final RequestBuilder readyRequest = (RequestBuilder) styledRequest.placeholder(2131230856);
        readyRequest.into(vh.imageView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        inflatedView = this.inflater.inflate(2131558528, viewGroup, false);
        ImageViewHolder vh = new ImageViewHolder(inflatedView);
        vh.imageView = inflatedView.findViewById(2131362271);
        return vh;
    }
}
