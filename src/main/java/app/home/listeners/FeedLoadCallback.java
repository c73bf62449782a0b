/*
 * Handles the answer to a main feed request, such as those made by the language filter and the
 * retry menu. It hides the bottom progress bar. On success it shows the video list, adds the page
 * to the shared videoItems list, and builds the two-column grid on first use or refreshes the
 * existing adapter. On failure it falls back to the menu layout.
 */
package app.home.listeners;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.StoryAdapter;
import app.dispatch.Dispatcher;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserListCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.MyStartActivity;

import java.util.ArrayList;

//STRATEGY PATTERN / CALLBACK
public final class FeedLoadCallback implements UserListCallback {
    public final MyStartActivity activity;

    public FeedLoadCallback(MyStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, ArrayList users) {
        activity.bottomProgressBar.setVisibility(View.GONE);
        if (success) {
            activity.videoList.setVisibility(View.VISIBLE);
            activity.menuLayout.setVisibility(View.GONE);
            // Page 1 means a fresh feed, as after a language change resets nextPage to 1, so old
            // items are dropped; later pages append. Example: with nextPage 1 the list is cleared,
            // the new items are added and nextPage becomes 2.
            if (activity.nextPage == 1) {
                activity.videoItems.clear();
            }
            activity.videoItems.addAll(users);
            activity.nextPage++;
            // Same grid setup as the scroll callback but with its own spacing decoration; the
            // adapter, once built by either callback, is shared through the activity.
            if (activity.adapter == null) {
                activity.adapter = new StoryAdapter(activity, activity.videoItems, new Dispatcher(10, this));
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                activity.videoList.setLayoutManager(staggeredGridLayoutManager);
                activity.videoList.setPadding(11, 11, 11, 11);
                activity.videoList.setClipToPadding(false);
                activity.videoList.setClipChildren(false);
                activity.videoList.addItemDecoration(new FeedSpacingDecoration2());
                activity.videoList.setAdapter(activity.adapter);
            } else {
                activity.adapter.items = activity.videoItems;
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            // On failure the menu layout takes the list's place and the ad container is hidden.
            activity.videoList.setVisibility(View.GONE);
            activity.menuLayout.setVisibility(View.VISIBLE);
            activity.adContainer.setVisibility(View.GONE);
        }
    }
}
