/*
 * Row holder whose label field the adapter fills after construction, not this constructor.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LabelViewHolder extends RecyclerView.ViewHolder {
    public TextView label;

    public LabelViewHolder(View view) {
        super(view);
    }
}
