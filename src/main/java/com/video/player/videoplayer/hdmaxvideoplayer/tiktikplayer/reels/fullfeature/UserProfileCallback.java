/*
 * Receives a success flag and parsed UserProfile, null on failure from UserProfileListener.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import app.model.UserProfile;

public interface UserProfileCallback {
    void onResult(boolean success, UserProfile profile);
}
