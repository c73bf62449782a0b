/*
 * Handles clicks on the following screen's buttons. Index 0 goes back, index 1 shows the first
 * page of the activity's ViewPager, and any other index shows the second page. The index is fixed
 * per instance, so each button gets its own listener.
 */
package app.home.listeners;

import android.view.View;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.FollowingActivity;

public final class FollowingClickListener implements View.OnClickListener {

    public final int index;
    public final FollowingActivity activity;

    public FollowingClickListener(FollowingActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.index) {
            case 0: {
                this.activity.onBackPressed();
                break;
            }
            case 1: {
                this.activity.viewPager.setCurrentItem(0);
                break;
            }
            default: {
                this.activity.viewPager.setCurrentItem(1);
                break;
            }
        }
    }
}
