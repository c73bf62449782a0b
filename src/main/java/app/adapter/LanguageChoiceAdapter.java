/*
 * Shows a list of language strings and highlights the row at selectedPosition. A tap stores the
 * tapped index, rebinds every row so the old and new highlights both update, and only then reports
 * the index to listener.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callback.LabelActionListener;

/**
 * Single-choice language chips (the upload screen's video language). A tap marks the row and
 * tells listener its position.
 */
public final class LanguageChoiceAdapter extends RecyclerView.Adapter<LanguageViewHolder> {
    public final Activity activity;
    public final ArrayList items;
    public final LabelActionListener listener;
    /**
     * Starts at 0, so the first row is marked before any tap; with an empty list nothing is shown.
     */
    public int selectedPosition = 0;

    public LanguageChoiceAdapter(Activity activity, ArrayList items, LabelActionListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(LanguageViewHolder holder, int i) {
        // Each element of items must be a CharSequence, or this cast throws.
        holder.label.setText((CharSequence) this.items.get(i));
        // Chooses between two background resources by comparing the row index with
        // selectedPosition.
        holder.label.setBackgroundResource(i == this.selectedPosition ? 2131232799 : 2131230853);
        // The lambda captures i from this bind. Since every tap triggers a full rebind, the
        // captured indices are refreshed afterwards.
        holder.itemView.setOnClickListener(view -> {
            this.selectedPosition = i;
            // A full rebind is needed because two rows change at once, the one losing the mark and
            // the one gaining it.
            notifyDataSetChanged();
            // The listener hears the position after the UI has been told to refresh.
            this.listener.onItemSelected(i);
        });
    }

    @Override
    public final LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed only for layout params; RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(this.activity).inflate(2131558660, viewGroup, false);
        LanguageViewHolder holder = new LanguageViewHolder(inflate);
        holder.label = (TextView) inflate.findViewById(2131362804);
        return holder;
    }
}
