/*
 * Receives each page of search results, matched to the query string it was created for. It clears
 * the loading state, drops answers for an outdated query, and gathers fresh items in the
 * activity's selectedCategories list, which then backs the shared grid adapter. Any exception
 * thrown while applying the page is caught, clearing isLoading and showing a busy-server toast.
 */
package app.home.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.StoryAdapter;
import app.dispatch.Dispatcher;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserListCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.MyStartActivity;

import java.util.ArrayList;

public final class QueryLoadCallback implements UserListCallback {
    public final MyStartActivity activity;
    /**
     * The query this request was made for, compared with activity.searchQuery when the answer
     * arrives.
     */
    public final String query;

    public QueryLoadCallback(MyStartActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void onResult(boolean success, ArrayList users) {
        try {
            // isLoading is cleared first, even for a stale answer that is then dropped, so
            // scrolling can trigger the next request.
            activity.isLoading = false;
            activity.topProgressBar.setVisibility(View.GONE);
            // An answer to a query that has since changed is dropped.
            if (!query.equals(activity.searchQuery)) return;
            if (success) {
                activity.videoList.setVisibility(View.VISIBLE);
                activity.menuLayout.setVisibility(View.GONE);

                // The results list is created on first use, so later pages of the same search add
                // to it.
                if (activity.selectedCategories == null) {
                    activity.selectedCategories = new ArrayList<>();
                }

                // currentPage advances only when items arrived. An empty first page (nothing
                // found) clears the results and shows the menu layout; an empty later page is the
                // end of the results, which stay.
                if (!users.isEmpty()) {
                    activity.selectedCategories.addAll(users);
                    activity.currentPage += 1;
                    // If a feed callback already built the adapter, its items are pointed at the
                    // search results instead of building a second grid.
                    if (activity.adapter == null) {
                        // Example: a first page of 10 items with no adapter yet builds the grid
                        // over those 10, and currentPage goes from 1 to 2.
                        activity.adapter = new StoryAdapter(activity, activity.selectedCategories, new Dispatcher(11, this));
                        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        activity.videoList.setLayoutManager(staggeredGridLayoutManager);
                        activity.videoList.setPadding(11, 11, 11, 11);
                        activity.videoList.setClipToPadding(false);
                        activity.videoList.setClipChildren(false);
                        activity.videoList.addItemDecoration(new RetrySpacingDecoration());
                        activity.videoList.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.items = activity.selectedCategories;
                        activity.adapter.notifyDataSetChanged();
                    }
                } else if (activity.currentPage == 1) {
                    activity.selectedCategories.clear();
                    activity.videoList.setVisibility(View.GONE);
                    activity.menuLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // A failed request hides the list whether or not earlier pages were shown, and
                // currentPage stays unchanged.
                activity.videoList.setVisibility(View.GONE);
                activity.menuLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // The loading flag is cleared again so the failure does not block further
            // scroll-triggered loads.
            activity.isLoading = false;
            e.getMessage();
            Toast.makeText(activity, activity.getResources().getString(R.string.busy_server), Toast.LENGTH_SHORT).show();
        }
    }
}
