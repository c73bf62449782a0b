/*
 * Row holder for a radio entry: icon shows the selection state and label the text.
 * RadioListAdapter fills both after inflating the row.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RadioViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;

    public RadioViewHolder(View view) {
        super(view);
    }
}
