/*
 * Gson reads List<VideoItem> from this subclass's generic superclass, which erasure would
 * otherwise hide at runtime.
 */
package test.player.videoplayerhd.FragmentFolder;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import model.VideoItem;

class HistoryFragmentTypeToken extends TypeToken<List<VideoItem>> {
    public HistoryFragmentTypeToken() {
    }
}
