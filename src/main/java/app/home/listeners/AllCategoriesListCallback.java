/*
 * Handles the result of loading one page of categories for AllCategoriesActivity. It always clears
 * the activity's isLoading flag and hides the progress view. On a successful, non-empty page it
 * appends the items to activity.tags, advances pageNumber, and either builds the list adapter
 * (first page) or hands it the grown list and redraws. AllCategoriesScrollListener sets isLoading
 * before calling loadTags, and this callback clears it, so control passes back and forth between
 * the two.
 */
package app.home.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ActivityRef;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.Marker;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.AllCategoriesActivity;

import java.util.ArrayList;

// Callback for a loaded page of categories
public final class AllCategoriesListCallback implements Marker {

    public final AllCategoriesActivity activity;

    public AllCategoriesListCallback(AllCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCategoriesLoaded(boolean success, ArrayList arrayList) {
        AllCategoriesActivity activity = this.activity;
        activity.isLoading = false;
        activity.loadingProgress.setVisibility(8);

        // A failed or empty page stops here and pageNumber is not advanced. Because isLoading was
        // already cleared above, a later scroll can still trigger another load.
        if (!success || arrayList.isEmpty()) {
            return;
        }

        activity.tags.addAll(arrayList);
        activity.pageNumber++;

        ActivityRef tagsAdapter = activity.tagsAdapter;
        if (tagsAdapter == null) {
            // Initialize adapter and attach layout manager for category list
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, 1, false);
            ArrayList tags = activity.tags;
            ActivityRef newAdapter = new ActivityRef();
            newAdapter.activity = activity;
            newAdapter.tags = tags;
            activity.tagsAdapter = newAdapter;
            activity.tagsRecyclerView.setLayoutManager(layoutManager);
            activity.tagsRecyclerView.setAdapter(activity.tagsAdapter);
        } else {
            // Update adapter with newly fetched tags and notify change
            tagsAdapter.tags = activity.tags;
            tagsAdapter.notifyDataSetChanged();
        }
    }
}
