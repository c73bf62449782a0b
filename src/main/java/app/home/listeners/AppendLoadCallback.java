/*
 * Handles the answer to a follow-up page request made while scrolling the feed. It hides the top
 * progress bar and clears the loading flag so the scroll listener may ask again, then appends an
 * accepted page to the shared videoItems list. The first accepted page builds the two-column grid;
 * later pages reuse the adapter and refresh it.
 */
package app.home.listeners;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.StoryAdapter;
import app.dispatch.Dispatcher;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserListCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.MyStartActivity;

import java.util.ArrayList;

public final class AppendLoadCallback implements UserListCallback {
    public final MyStartActivity activity;

    public AppendLoadCallback(MyStartActivity activity) {
        this.activity = activity;
    }

    /**
     * The progress bar and isLoading are reset before the success check, so a failed or skipped
     * page still unblocks further scroll-triggered loads.
     */
    @Override
    public final void onResult(boolean success, ArrayList users) {
        activity.topProgressBar.setVisibility(View.GONE);
        activity.isLoading = false;
        // A page landing while search results show is left out; clearing the search asks again.
        if (success && !activity.isLastPage) {
            // nextPage moves on only after a page is accepted, so a failed request is asked for
            // again with the same page number on the next scroll.
            activity.nextPage += 1;
            activity.videoList.setVisibility(View.VISIBLE);
            activity.menuLayout.setVisibility(View.GONE);
            activity.videoItems.addAll(users);
            // The grid is set up only if no adapter exists yet. Otherwise the existing adapter is
            // pointed back at videoItems.
            if (activity.adapter == null) {
                activity.adapter = new StoryAdapter(activity, activity.videoItems, new Dispatcher(12, this));
                // Two columns laid out vertically; with clipping turned off, items may draw into
                // the 11-pixel padding while they scroll.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                activity.videoList.setLayoutManager(staggeredGridLayoutManager);
                activity.videoList.setPadding(11, 11, 11, 11);
                activity.videoList.setClipToPadding(false);
                activity.videoList.setClipChildren(false);
                activity.videoList.addItemDecoration(new ReloadSpacingDecoration());
                activity.videoList.setAdapter(activity.adapter);
            } else {
                activity.adapter.items = activity.videoItems;
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
