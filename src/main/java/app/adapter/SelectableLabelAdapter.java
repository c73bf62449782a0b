/*
 * Shows labels with a background that marks whether each is in selectedItems, and sends label taps
 * to a FolderItemClickListener in mode 6. There is no constructor and every field is public, so
 * the caller must set activity, items and selectedItems before the RecyclerView binds. Otherwise
 * getItemCount, onCreateViewHolder or onBindViewHolder throws NullPointerException.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.action.FolderItemClickListener;
import app.callback.LabelActionListener;

public final class SelectableLabelAdapter extends RecyclerView.Adapter<LabelViewHolder> {
    public Activity activity;
    public ArrayList items;
    public ArrayList selectedItems;
    /**
     * Null until set from outside; no method in this class reads it.
     */
    public LabelActionListener listener = null;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(LabelViewHolder labelViewHolder, int i) {
        LabelViewHolder labelViewHolder2 = labelViewHolder;
        // Matching uses equals over the whole selected list, so each bind does one linear scan of
        // selectedItems.
        if (this.selectedItems.contains(this.items.get(i))) {
            labelViewHolder2.label.setBackgroundResource(2131230815);
        } else {
            labelViewHolder2.label.setBackgroundResource(2131230816);
        }
        labelViewHolder2.label.setText((CharSequence) this.items.get(i));
        labelViewHolder2.label.setOnClickListener(new FolderItemClickListener(this, i, 6));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final LabelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.activity).inflate(2131558521, viewGroup, false);
        LabelViewHolder labelViewHolder = new LabelViewHolder(inflate);
        labelViewHolder.label = (TextView) inflate.findViewById(2131362800);
        return labelViewHolder;
    }
}
