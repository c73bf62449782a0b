/*
 * Drives endless scrolling of the video grid. On each scroll it stores the grid's child count,
 * total item count and first visible position in activity fields. Once the visible span reaches
 * the end of the list it sets isLoading and starts the next request, which the append or query
 * callback answers and clears.
 */
package app.home.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.video.player.ads.application.AdUtils;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.MyStartActivity;

//PAGING SCROLL LISTNER CODE
public final class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final MyStartActivity activity;

    public PagingScrollListener(MyStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Expects the grid to use a StaggeredGridLayoutManager, as the load callbacks set; any
        // other manager fails this cast.
        activity.gridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

        // The last two assignments overwrite the first two, so totalPages ends as the manager's
        // laid-out child count and lastLoadedPage as the adapter's item count.
        activity.totalPages = recyclerView.getChildCount();
        activity.lastLoadedPage = activity.gridLayoutManager.getItemCount();
        activity.totalPages = activity.gridLayoutManager.getChildCount();
        activity.lastLoadedPage = activity.gridLayoutManager.getItemCount();

        // Passing null lets the manager allocate the array, one entry per span; only the first
        // span's position is used.
        int[] firstVisibleItemPositions = activity.gridLayoutManager.findFirstVisibleItemPositions(null);
        if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
            activity.loadedPage = firstVisibleItemPositions[0];
        }

        if (!AdUtils.isOnline(activity)) {
            return;
        }
        if (activity.isLoading) {
            return;
        }
        // Example: 6 children shown from first position 14 with 20 items gives 6 + 14 >= 20, so a
        // load starts; isLoading then blocks further triggers until a callback clears it.
        if (activity.totalPages + activity.loadedPage >= activity.lastLoadedPage) {
            activity.isLoading = true;
            activity.topProgressBar.setVisibility(View.VISIBLE);

            // When isLastPage is set and a search query exists, the next search page is fetched by
            // currentPage; in every other case the feed continues at nextPage.
            if (activity.isLastPage) {
                if (activity.searchQuery != null) {
                    AppConfig.searchItems(activity.currentPage, activity,
                            new QueryLoadCallback(activity, activity.searchQuery),
                            activity.searchQuery);
                } else {
                    AppConfig.fetchItems(activity, activity.nextPage, new AppendLoadCallback(activity));
                }
            } else {
                AppConfig.fetchItems(activity, activity.nextPage, new AppendLoadCallback(activity));
            }
        }
    }
}
