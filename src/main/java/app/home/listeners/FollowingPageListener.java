/*
 * Reacts to page changes in the following screen's ViewPager2. On each newly selected page it
 * recolours the tabs through the activity and hides the loading container.
 */
package app.home.listeners;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.FollowingActivity;

public final class FollowingPageListener extends ViewPager2.OnPageChangeCallback {

    public final FollowingActivity activity;

    public FollowingPageListener(final FollowingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(final int n) {
        super.onPageSelected(n);
        this.activity.updateTabColors(n);
        this.activity.loadingContainer.setVisibility(View.GONE);
    }
}
