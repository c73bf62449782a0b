/*
 * Row holder for one language name; LanguageAdapter sets label right after inflating the row.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public TextView label;

    public LanguageViewHolder(View view) {
        super(view);
    }
}
