/*
 * Gson TypeToken that keeps List<VideoItem>'s element type for deserialization.
 */
package test.player.galleryvc;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import nc.VideoItem;

class MyUtils$3 extends TypeToken<List<VideoItem>> {
    public MyUtils$3() {
    }
}
