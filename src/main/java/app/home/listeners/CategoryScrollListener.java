/*
 * Drives paging for the single-category video list. On every scroll it copies the layout manager's
 * visible-child count and total item count into fields of SingleCategoryActivity, along with the
 * first fully visible position. When those values show that the end of the list is in view, it
 * starts the next page fetch through AppConfig.fetchItemsByTag, passing a
 * SingleCategoryListCallback. The activity's isLoading flag keeps a second fetch from starting
 * while one is pending.
 */
package app.home.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SingleCategoryActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;

public final class CategoryScrollListener extends RecyclerView.OnScrollListener {
    public final SingleCategoryActivity activity;

    public CategoryScrollListener(SingleCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int childCount = recyclerView.getChildCount();
        SingleCategoryActivity activity = this.activity;
        activity.offset = childCount;
        int itemCount = layoutManager.getItemCount();
        activity.limit = itemCount;
        int offset = layoutManager.getChildCount();
        activity.offset = offset;
        itemCount = layoutManager.getItemCount();
        activity.limit = itemCount;

        // Example: 5 children shown, the first fully visible at position 20, and 25 items in all
        // give 5 + 20 >= 25, so the next page is requested.
        int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();

        // Position 0, and the -1 returned when no item is fully visible, leave the stored
        // totalCount as it was.
        if (firstVisibleItem > 0) {
            activity.totalCount = firstVisibleItem;
        }

        // load the next page once the last items come into view
        if (!activity.isLoading &&
                (activity.offset + activity.totalCount) >= activity.limit) {
            // Set before the request so that later scroll events skip the fetch; this listener
            // only sets the flag and never clears it.
            activity.isLoading = true;

            String logTag = activity.logTag;

            activity.loadingBar.setVisibility(View.VISIBLE);
            int page = activity.page;
            String categoryId = activity.categoryId;

            SingleCategoryListCallback callback = new SingleCategoryListCallback(activity);
            AppConfig.fetchItemsByTag(page, activity, callback, categoryId);
        }
    }
}
