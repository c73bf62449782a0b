/*
 * Receives a success flag and FollowUserItem list; FollowListListener passes null on failure.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import java.util.ArrayList;

import follow.FollowUserItem;

public interface FollowingListCallback {
    void onResult(boolean success, ArrayList<FollowUserItem> userList);
}
