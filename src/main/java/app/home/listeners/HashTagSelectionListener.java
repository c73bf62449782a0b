/*
 * Reacts to a tag being toggled in the full tag list. It copies the label adapter's current
 * selection into a new list and shows that copy in the selected-tags RecyclerView. If no
 * HashTagAdapter exists yet, it creates one over the copy and sets up the flexbox layout.
 * Otherwise it swaps the adapter's list for the copy and shows or hides the selected-tags bar
 * depending on whether anything is selected.
 */
package app.home.listeners;

import android.view.View;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import app.callback.LabelActionListener;
import app.adapter.HashTagAdapter;
import app.dispatch.Dispatcher;

import java.util.ArrayList;

public final class HashTagSelectionListener implements LabelActionListener {

    public final HashTagLoadCallback parent;

    public HashTagSelectionListener(final HashTagLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemSelected(final int index) {
        // A copy, so later changes to the label adapter's selection do not alter what the tag
        // adapter shows until the next call.
        ArrayList selectedTags = new ArrayList<>();
        // A null selection becomes an empty list first, so addAll below cannot throw.
        if (this.parent.activity.selectedTagsAdapter.selectedItems == null) {
            this.parent.activity.selectedTagsAdapter.selectedItems = new ArrayList<>();
        }
        selectedTags.addAll(this.parent.activity.selectedTagsAdapter.selectedItems);
        if (this.parent.activity.tagsAdapter == null) {
            // This creation path uses a Dispatcher built with code 7 and this listener, along with
            // TagSpacingDecoration.
            this.parent.activity.tagsAdapter = new HashTagAdapter(this.parent.activity, new Dispatcher(7, this), selectedTags);
            final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this.parent.activity);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            layoutManager.setAlignItems(AlignItems.FLEX_START);
            this.parent.activity.selectedTagsRecyclerView.setLayoutManager(layoutManager);
            this.parent.activity.selectedTagsRecyclerView.setPadding(1, 3, 1, 5);
            this.parent.activity.selectedTagsRecyclerView.setClipToPadding(false);
            this.parent.activity.selectedTagsRecyclerView.setClipChildren(false);
            this.parent.activity.selectedTagsRecyclerView.addItemDecoration(new TagSpacingDecoration());
            this.parent.activity.selectedTagsRecyclerView.setAdapter(this.parent.activity.tagsAdapter);
        }
        else {
            // For example, one selected tag shows the bar, and deselecting the last one hides it
            // again.
            if (selectedTags.size() > 0) {
                this.parent.activity.selectedTagsLayout.setVisibility(View.VISIBLE);
            }
            else {
                this.parent.activity.selectedTagsLayout.setVisibility(View.GONE);
            }
            this.parent.activity.tagsAdapter.tags = selectedTags;
            this.parent.activity.tagsAdapter.notifyDataSetChanged();
        }
    }
}
