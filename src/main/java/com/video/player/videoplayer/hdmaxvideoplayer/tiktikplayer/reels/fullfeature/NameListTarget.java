/*
 * Empty interface; CategoryNameListListener stores its HashTagLoadCallback under this type.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

public interface NameListTarget {
}
