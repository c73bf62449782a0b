/*
 * Loads the next followers page when the last loaded row is fully on screen, as long as no request
 * is pending and fewer than total rows are held. The request uses the fragment's current page and
 * token, and FollowersPageCallback handles its answer.
 */
package app.partner.follow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.FollowingActivity;

public final class FollowersScrollListener extends RecyclerView.OnScrollListener {
    public final FollowersFragment fragment;

    public FollowersScrollListener(FollowersFragment followersFragment) {
        this.fragment = followersFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        FollowersFragment followersFragment = this.fragment;
        boolean loading = followersFragment.loading;
        // Example: with 20 rows loaded, the check passes once position 19 is completely visible
        // and loading is false.
        if (!loading && linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == followersFragment.items.size() - 1) {
            // loading is set before the total check, so once items has reached total it stays true
            // and no further request is sent from here.
            followersFragment.loading = true;
            // With total 45, a request goes out at 40 rows but not at 45.
            if (followersFragment.items.size() < followersFragment.total) {
                FollowingActivity followingActivity = followersFragment.activity;
                String url = AppConfig.apiBaseUrl + "get_partnerfollowers/" + followersFragment.page;
                String token = followersFragment.token;
                FollowersPageCallback callback = new FollowersPageCallback(followersFragment);
                AppConfig.fetchFollowing(followingActivity, url, token, callback);
            }
        }
    }
}
