/*
 * Keeps the generic type List<VideoItem> past erasure so Gson can deserialize JSON into a typed
 * list.
 */
package test.player.videoplayerhd.FragmentFolder;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import model.VideoItem;

class AllVideoPageTypeToken extends TypeToken<List<VideoItem>> {
    public AllVideoPageTypeToken() {
    }
}
