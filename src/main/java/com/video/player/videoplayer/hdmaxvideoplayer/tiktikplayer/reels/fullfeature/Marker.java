package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

/**
 * Receives a page of categories with their posts from CategoryListCallback: an empty list on
 * failure, never null.
 */
public interface Marker {
    void onCategoriesLoaded(boolean success, java.util.ArrayList categories);
}
