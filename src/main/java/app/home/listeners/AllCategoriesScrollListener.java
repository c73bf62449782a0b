/*
 * Pages the category list as the user scrolls. On every scroll it records the visible and total
 * item counts on the activity. When the last items come into view and no load is running, it sets
 * isLoading, shows the progress view and calls loadTags. AllCategoriesListCallback clears
 * isLoading when the page arrives, and until then this listener starts no new load.
 */
package app.home.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.AllCategoriesActivity;

// RecyclerView scroll listener for paging tags
public final class AllCategoriesScrollListener extends RecyclerView.OnScrollListener {

    public final AllCategoriesActivity activity;

    public AllCategoriesScrollListener(AllCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Update item counters used for the scroll threshold
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int childCount = recyclerView.getChildCount();
        AllCategoriesActivity activity = this.activity;

        activity.visibleItemCount = childCount;
        activity.totalItemCount = layoutManager.getItemCount();
        activity.visibleItemCount = layoutManager.getChildCount();
        activity.totalItemCount = layoutManager.getItemCount();

        // Compute first visible item and trigger load-more when thresholds are reached
        int findFirstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        // Only a position above 0 is stored. At the top of the list, or when no item is fully
        // visible (-1), firstVisibleItem keeps its previous value.
        if (findFirstCompletelyVisibleItemPosition > 0) {
            activity.firstVisibleItem = findFirstCompletelyVisibleItemPosition;
        }

        // Example: with 10 items, 4 attached and the first fully visible at 6, 4 + 6 = 10 >= 10,
        // so the next page is requested.
        if (!activity.isLoading && activity.visibleItemCount + activity.firstVisibleItem >= activity.totalItemCount) {
            activity.isLoading = true;
            String unused = activity.logTag;
            activity.loadingProgress.setVisibility(0);
            activity.loadTags();
        }
    }
}
