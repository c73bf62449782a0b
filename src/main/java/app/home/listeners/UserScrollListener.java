/*
 * Starts loading the next page of a user's videos when a scroll leaves the last loaded item fully
 * visible. The check runs on every scroll event, so isRefreshing stops a second load from starting
 * while one is pending; UserInfoCallback clears it when a result arrives.
 */
package app.home.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.UserActivity;

public final class UserScrollListener extends RecyclerView.OnScrollListener {

    public final UserActivity activity;

    public UserScrollListener(final UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int n, final int n2) {
        super.onScrolled(recyclerView, n, n2);
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        // With no videos, size() - 1 is -1, which equals the NO_POSITION that
        // findLastCompletelyVisibleItemPosition returns when nothing is visible, so an empty list
        // also passes.
        if (!this.activity.isRefreshing && linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == this.activity.videos.size() - 1) {
            this.activity.isRefreshing = true;
            // More is fetched only if lastPosition is past the last loaded index, for example 30
            // against 20 loaded videos (last index 19).
            if (this.activity.lastPosition > this.activity.videos.size() - 1) {
                this.activity.emptyProgress.setVisibility(View.VISIBLE);
                this.activity.loadVideos();
            }
        }
    }
}
