/*
 * Row holder pairing a title TextView with a delete ImageView; HashTagAdapter assigns both right
 * after inflating the row.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView deleteButton;
    public TextView title;

    public TitleImageViewHolder(View view) {
        super(view);
    }
}
