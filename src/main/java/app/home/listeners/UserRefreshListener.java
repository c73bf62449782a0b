package app.home.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.UserActivity;

public final class UserRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final UserActivity activity;

    public UserRefreshListener(final UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // The spinner stops at once. A reload runs only when none is pending and lastPosition is
        // -1 or past the last loaded index, for example lastPosition 10 with 10 videos loaded,
        // where the last index is 9.
        this.activity.swipeRefresh.setRefreshing(false);
        if (!this.activity.isRefreshing && (this.activity.lastPosition == -1 || this.activity.lastPosition > this.activity.videos.size() - 1)) {
            this.activity.isRefreshing = true;
            this.activity.loadVideos();
        }
    }
}
