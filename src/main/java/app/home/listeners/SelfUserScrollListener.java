/*
 * Requests the next page of the user's videos when the list is scrolled to its last item while the
 * device is online. isDone acts as the in-flight guard: it is set here before the request and
 * cleared by the profile callbacks when a response arrives.
 */
package app.home.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.ads.application.AdUtils;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SelfUserActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;

public final class SelfUserScrollListener extends RecyclerView.OnScrollListener {
    public final SelfUserActivity activity;

    public SelfUserScrollListener(SelfUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        SelfUserActivity activity = this.activity;
        if (AdUtils.isOnline(activity)) {
            LinearLayoutManager linearLayoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();

            // Fires only when the last fully visible row is the last entry of activity.videos, for
            // example position 9 with 10 videos held.
            if (!activity.isDone && linearLayoutManager != null &&
                    linearLayoutManager.findLastCompletelyVisibleItemPosition() ==
                            activity.videos.size() - 1) {
                activity.isDone = true;
                // Fetches while loadedCount is at least videos.size(). Otherwise isDone stays
                // true, and later scrolls do nothing.
                if (activity.loadedCount > activity.videos.size() - 1) {
                    activity.bottomProgressBar.setVisibility(View.VISIBLE);
                    int page = activity.page;
                    String selectedId = activity.selectedId;

                    SelfUserMoreCallback profileCallback =
                            new SelfUserMoreCallback(activity);

                    AppConfig.fetchUserInfo(activity, selectedId, page, profileCallback);
                }
            }
        }
    }
}
