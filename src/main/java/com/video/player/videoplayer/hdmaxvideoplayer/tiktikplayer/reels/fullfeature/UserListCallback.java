/*
 * Receives a success flag and an untyped list of users.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import java.util.ArrayList;

public interface UserListCallback {
    void onResult(boolean success, ArrayList users);
}
