/*
 * Receives the result of loading hashtags and builds the picker screen from it. On success it
 * appends the tags to the activity's full and filtered lists and sets up two flexbox-wrapped
 * RecyclerViews. tagsRecyclerView gets a SelectableLabelAdapter over all tags, stored as
 * selectedTagsAdapter, whose selections go to a HashTagSelectionListener. selectedTagsRecyclerView
 * gets a HashTagAdapter, stored as tagsAdapter, built with the activity's selectedTags. The other
 * hashtag listeners check these two adapter fields for null to know whether loading has finished.
 */
package app.home.listeners;

import android.view.View;
import android.widget.Toast;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.NameListTarget;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.HashTagActivity;

import app.adapter.HashTagAdapter;
import app.adapter.SelectableLabelAdapter;
import app.dispatch.Dispatcher;

import java.util.ArrayList;

public final class HashTagLoadCallback implements NameListTarget {

    public final HashTagActivity activity;

    public HashTagLoadCallback(final HashTagActivity activity) {
        this.activity = activity;
    }

    public final void onTagsLoaded(final ArrayList list, final int n) {
        // An n of -1 or a null list marks a failed load. Only a toast is shown, and both adapters
        // stay null.
        if (n == -1 || list == null) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.no_action), Toast.LENGTH_SHORT).show();
        }
        else {
            this.activity.loadingProgress.setVisibility(View.GONE);
            this.activity.allTags.addAll(list);
            this.activity.filteredTags.addAll(list);
            final ArrayList allTags = this.activity.allTags;
            final HashTagSelectionListener selectionListener = new HashTagSelectionListener(this);
            final SelectableLabelAdapter labelAdapter = new SelectableLabelAdapter();
            labelAdapter.selectedItems = new ArrayList<>();
            labelAdapter.activity = this.activity;
            labelAdapter.items = allTags;
            labelAdapter.listener = selectionListener;
            this.activity.selectedTagsAdapter = labelAdapter;
            // Row direction with flex-start justify and alignment wraps the tags left to right
            // into successive lines.
            final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this.activity);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            layoutManager.setAlignItems(AlignItems.FLEX_START);
            this.activity.tagsRecyclerView.setLayoutManager(layoutManager);
            // With clipToPadding and clipChildren off, items may draw into this padding and beyond
            // their own bounds.
            this.activity.tagsRecyclerView.setPadding(1, 3, 1, 5);
            this.activity.tagsRecyclerView.setClipToPadding(false);
            this.activity.tagsRecyclerView.setClipChildren(false);
            // ListSpacingDecoration spaces each tag 5 pixels on every side. addItemDecoration adds
            // to any decoration already on the view.
            this.activity.tagsRecyclerView.addItemDecoration(new ListSpacingDecoration());
            this.activity.tagsRecyclerView.setAdapter(this.activity.selectedTagsAdapter);
            // From here the label adapter's selection and the activity's selectedTags are the same
            // list object, so a change made through either one shows in the other.
            this.activity.selectedTagsAdapter.selectedItems = this.activity.selectedTags;
            this.activity.selectedTagsAdapter.notifyDataSetChanged();
            // The tag adapter is built with the activity's selectedTags and a Dispatcher built
            // with code 8 and this callback.
            this.activity.tagsAdapter = new HashTagAdapter(this.activity, new Dispatcher(8, this), this.activity.selectedTags);
            final FlexboxLayoutManager layoutManager2 = new FlexboxLayoutManager(this.activity);
            layoutManager2.setFlexDirection(FlexDirection.ROW);
            layoutManager2.setJustifyContent(JustifyContent.FLEX_START);
            layoutManager2.setAlignItems(AlignItems.FLEX_START);
            this.activity.selectedTagsRecyclerView.setLayoutManager(layoutManager2);
            this.activity.selectedTagsRecyclerView.setPadding(1, 3, 1, 5);
            this.activity.selectedTagsRecyclerView.setClipToPadding(false);
            this.activity.selectedTagsRecyclerView.setClipChildren(false);
            this.activity.selectedTagsRecyclerView.addItemDecoration(new GridSpacingDecoration());
            this.activity.selectedTagsRecyclerView.setAdapter(this.activity.tagsAdapter);
        }
    }
}
