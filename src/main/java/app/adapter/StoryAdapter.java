/*
 * Binds PostItem entries into rows with a thumbnail, an avatar icon, a title and a like count,
 * loading both images with Glide from their URLs. Each bind wires two listeners that carry this
 * adapter and the row index: ThumbClickListener on the thumbnail and StoryOpenListener on the
 * whole row. StoryOpenListener reads activity, items and config straight from this adapter, so the
 * Dispatcher passed in decides what a row tap opens.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.MyStartActivity;

import java.util.ArrayList;

import app.callback.LabelActionListener;
import model.PostItem;
import app.dispatch.Dispatcher;

public final class StoryAdapter extends RecyclerView.Adapter<StoryViewHolder> {
    public final Activity activity;
    /**
     * Raw list whose elements are cast to PostItem at bind; StoryOpenListener copies it whole into
     * AppConfig.followingList.
     */
    public ArrayList items;
    /**
     * Declared as LabelActionListener, but StoryOpenListener casts it to Dispatcher. The constructor
     * only accepts a Dispatcher, which keeps that cast valid.
     */
    public final LabelActionListener config;

    public StoryAdapter(MyStartActivity myStartActivity, ArrayList arrayList, Dispatcher dispatcher) {
        this.activity = myStartActivity;
        this.items = arrayList;
        this.config = dispatcher;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(StoryViewHolder storyViewHolder, int i) {
        StoryViewHolder storyViewHolder2 = storyViewHolder;
        PostItem postItem = (PostItem) this.items.get(i);
        Activity activity = this.activity;
        // Glide ties each load to the activity's lifecycle, and loading into the same view again
        // replaces that view's earlier request, so a recycled row does not receive its old image
        // late.
        Glide.with(activity).load(postItem.thumbnailUrl).into(storyViewHolder2.thumbnail);
        Glide.with(activity).load(postItem.avatarUrl).placeholder(2131232764).into(storyViewHolder2.icon);
        storyViewHolder2.title.setText(postItem.title);
        // Concatenating with "" makes a String, so setText shows the number as text rather than
        // treating a numeric argument as a resource id.
        storyViewHolder2.count.setText("" + postItem.likeCount);
        ThumbClickListener thumbClickListener = new ThumbClickListener(this, i);
        // The thumbnail has its own listener, so a tap on it goes to ThumbClickListener and not to
        // the row's StoryOpenListener.
        storyViewHolder2.thumbnail.setOnClickListener(thumbClickListener);
        storyViewHolder2.itemView.setOnClickListener(new StoryOpenListener(this, i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final StoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.activity).inflate(2131558511, viewGroup, false);
        StoryViewHolder storyViewHolder = new StoryViewHolder(inflate);
        storyViewHolder.thumbnail = (ImageFilterView) inflate.findViewById(2131362327);
        storyViewHolder.icon = (ImageFilterView) inflate.findViewById(2131362305);
        storyViewHolder.title = (TextView) inflate.findViewById(2131362816);
        storyViewHolder.count = (TextView) inflate.findViewById(2131362786);
        return storyViewHolder;
    }
}
