/*
 * Loads the next page of followed users when the last loaded row is fully on screen, as long as no
 * request is pending and fewer than total rows are held. The request uses the fragment's current
 * page and token, and FollowingPageCallback handles its answer.
 */
package app.partner.follow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.FollowingActivity;

public final class FollowingScrollListener extends RecyclerView.OnScrollListener {
    public final FollowingFragment fragment;

    public FollowingScrollListener(FollowingFragment followingFragment) {
        this.fragment = followingFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        FollowingFragment followingFragment = this.fragment;
        boolean loading = followingFragment.loading;
        // Example: with 20 rows loaded, the check passes once position 19 is completely visible
        // and loading is false.
        if (!loading && linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == followingFragment.items.size() - 1) {
            // loading is set before the total check, so once items has reached total it stays true
            // and no further request is sent from here.
            followingFragment.loading = true;
            // With total 45, a request goes out at 40 rows but not at 45.
            if (followingFragment.items.size() < followingFragment.total) {
                FollowingActivity followingActivity = followingFragment.activity;
                String url = AppConfig.apiBaseUrl + "get_partnerfollowing/" + followingFragment.page;
                String token = followingFragment.token;
                FollowingPageCallback callback = new FollowingPageCallback(followingFragment);
                AppConfig.fetchFollowing(followingActivity, url, token, callback);
            }
        }
    }
}
