package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface Marker {
}
