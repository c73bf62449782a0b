/*
 * Applies the result of an action to the isFollowing flag of the video list it came from. It
 * reaches that list through the MenuItemClickListener's clickListener, cast to
 * VideoActionListener, whose holder is the shared VideoListContext. Mode 0 sets the flag to false
 * and any other mode sets it to true. When the list came from UserActivity and its activity really
 * is one, that screen's follow button is refreshed with the new value.
 */
package app.adapter;

import android.app.Activity;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.ActionCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.UserActivity;

import app.player.ui.MenuItemClickListener;

public final class SelectionCallbackListener implements ActionCallback {
    public final int mode;
    public final MenuItemClickListener listener;

    public SelectionCallbackListener(MenuItemClickListener menuItemClickListener, int i) {
        this.mode = i;
        this.listener = menuItemClickListener;
    }

    @Override // com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.ActionCallback
    public final void onResult(int i, boolean z) {
        int i2 = this.mode;
        MenuItemClickListener menuItemClickListener = this.listener;
        switch (i2) {
            case 0:
                if (i != -1 && z) {
                    // The cast requires the menu listener to wrap a VideoActionListener; any other
                    // clickListener type throws ClassCastException here.
                    VideoListContext videoListContext = ((VideoActionListener) menuItemClickListener.clickListener).holder;
                    videoListContext.isFollowing = false;
                    // from must be non-null; the comparison ignores case, so "useractivity" also
                    // matches.
                    if (videoListContext.from.equalsIgnoreCase("UserActivity")) {
                        Activity baseActivity = ((VideoActionListener) menuItemClickListener.clickListener).holder.activity;
                        // The instanceof check guards the cast, since from can name UserActivity
                        // while activity is another screen.
                        if (baseActivity instanceof UserActivity) {
                            ((UserActivity) baseActivity).updateFollowButton(((VideoActionListener) menuItemClickListener.clickListener).holder.isFollowing);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                if (i != -1 && z) {
                    VideoListContext videoListContext2 = ((VideoActionListener) menuItemClickListener.clickListener).holder;
                    videoListContext2.isFollowing = true;
                    if (videoListContext2.from.equalsIgnoreCase("UserActivity")) {
                        Activity baseActivity2 = ((VideoActionListener) menuItemClickListener.clickListener).holder.activity;
                        if (baseActivity2 instanceof UserActivity) {
                            ((UserActivity) baseActivity2).updateFollowButton(((VideoActionListener) menuItemClickListener.clickListener).holder.isFollowing);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
