/*
 * Applies the outcome of a follow or unfollow request sent by UserActivityClickListener. Only on
 * success does it flip UserActivity.isFollowing and change the follow button text: mode 0 marks
 * the user as not followed, and any other mode marks them as followed. A failed request leaves
 * both unchanged.
 */
package app.home.listeners;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.ActionCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.UserActivity;

// UserFollowToggleCallback - called when follow/unfollow request completes
public final class UserFollowToggleCallback implements ActionCallback {

    public final int mode;
    public final UserActivityClickListener parent;

    public UserFollowToggleCallback(UserActivityClickListener parent, int mode) {
        this.mode = mode;
        this.parent = parent;
    }

    /**
     * The int argument is not used; only success and mode decide the outcome.
     */
    @Override
    public final void onResult(int i, boolean success) {
        switch(mode) {
            case 0:
                if(success) {
                    UserActivity activity = parent.activity;
                    activity.isFollowing = false;
                    activity.followText.setText(activity.getResources().getString(2131820747));
                }
                return;
            default:
                if(success) {
                    UserActivity activity = parent.activity;
                    activity.isFollowing = true;
                    activity.followText.setText(activity.getResources().getString(2131820749));
                }
                return;
        }

    }
}
