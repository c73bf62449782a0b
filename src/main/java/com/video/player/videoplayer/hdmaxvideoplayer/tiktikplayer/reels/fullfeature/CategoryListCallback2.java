/*
 * Receives a success flag and parsed CategoryItem list, empty rather than null on failure.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import java.util.ArrayList;

import model.CategoryItem;

public interface CategoryListCallback2 {
    void onResult(boolean success, ArrayList<CategoryItem> videoLists);
}
