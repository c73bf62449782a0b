/*
 * Shows a list of tag strings as rows, each with a title and a delete button. The Dispatcher
 * passed in is kept as the config listener. Each row's delete tap goes to a
 * FolderItemClickListener in mode 7, built with this adapter and the row's position, so removal is
 * handled outside this class. getSelectedTags returns the same list the rows are bound from, so
 * changes made through it appear once the adapter is notified.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.HashTagActivity;

import java.util.ArrayList;

import app.action.FolderItemClickListener;
import app.callback.LabelActionListener;
import app.dispatch.Dispatcher;

public final class HashTagAdapter extends RecyclerView.Adapter<TitleImageViewHolder> {
    public final Activity activity;
    /**
     * Raw list whose elements are cast to CharSequence at bind time, so a non-text element throws
     * ClassCastException there.
     */
    public ArrayList tags;
    public final LabelActionListener config;

    public HashTagAdapter(HashTagActivity hashTagActivity, Dispatcher dispatcher, ArrayList arrayList) {
        this.activity = hashTagActivity;
        this.tags = arrayList;
        this.config = dispatcher;
    }

    /**
     * Replaces a null list with an empty one, so callers can add to the result. getItemCount reads
     * the field directly and throws if it is still null and getSelectedTags has never run.
     */
    public final ArrayList getSelectedTags() {
        if (this.tags == null) {
            this.tags = new ArrayList();
        }
        return this.tags;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.tags.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(TitleImageViewHolder titleImageViewHolder, int i) {
        TitleImageViewHolder titleImageViewHolder2 = titleImageViewHolder;
        titleImageViewHolder2.title.setText((CharSequence) this.tags.get(i));
        // The index is fixed when the row is bound, so after the list changes the adapter must be
        // notified for taps to carry current positions.
        titleImageViewHolder2.deleteButton.setOnClickListener(new FolderItemClickListener(this, i, 7));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final TitleImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView, which adds the view itself.
        View inflate = LayoutInflater.from(this.activity).inflate(2131558635, viewGroup, false);
        TitleImageViewHolder titleImageViewHolder = new TitleImageViewHolder(inflate);
        titleImageViewHolder.title = (TextView) inflate.findViewById(2131362800);
        titleImageViewHolder.deleteButton = (ImageView) inflate.findViewById(2131362298);
        return titleImageViewHolder;
    }
}
