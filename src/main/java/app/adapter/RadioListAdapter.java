/*
 * Shows text items as a single-choice list, with an icon on each row that shows whether that row
 * is the chosen one. selectedIndex starts at 0, so the first row appears chosen until the index is
 * changed from outside. Row taps go to a FolderItemClickListener in mode 8 built with this adapter
 * and the position. The MultiCallbackHandler passed in is kept as the listener field.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.action.FolderItemClickListener;
import app.review.MultiCallbackHandler;

public final class RadioListAdapter extends RecyclerView.Adapter<RadioViewHolder> {
    public final Activity activity;
    public final ArrayList items;
    public final ResultCallback listener;
    /**
     * Position of the chosen row. Only the row whose position equals it gets the selected icon, so
     * a value outside 0 to size-1 leaves every row unselected.
     */
    public int selectedIndex = 0;

    public RadioListAdapter(Activity activity, ArrayList arrayList, MultiCallbackHandler multiCallbackHandler) {
        this.activity = activity;
        this.items = arrayList;
        this.listener = multiCallbackHandler;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RadioViewHolder radioViewHolder, int i) {
        RadioViewHolder radioViewHolder2 = radioViewHolder;
        // Each bind must set an icon, because a recycled holder keeps whatever image its previous
        // row left; the if/else below then chooses the final one.
        radioViewHolder2.icon.setImageResource(2131232688);
        if (this.selectedIndex == i) {
            radioViewHolder2.icon.setImageResource(2131232687);
        } else {
            radioViewHolder2.icon.setImageResource(2131232688);
        }
        radioViewHolder2.label.setText((CharSequence) this.items.get(i));
        // Mode 8 handles row taps. The listener field is typed ResultCallback, but the constructor
        // only accepts a MultiCallbackHandler.
        radioViewHolder2.itemView.setOnClickListener(new FolderItemClickListener(this, i, 8));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RadioViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.activity).inflate(2131558629, viewGroup, false);
        RadioViewHolder radioViewHolder = new RadioViewHolder(inflate);
        radioViewHolder.icon = (ImageView) inflate.findViewById(2131362323);
        radioViewHolder.label = (TextView) inflate.findViewById(2131362785);
        return radioViewHolder;
    }
}
