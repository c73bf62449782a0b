/*
 * Receives an integer count and a success flag from a response listener.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

public interface ActionCallback {
    void onResult(int count, boolean success);
}
