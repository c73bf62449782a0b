/*
 * Empty interface; BooleanResponseListener stores its Dispatcher callback under this type.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

public interface BooleanCallbackTarget {
}
