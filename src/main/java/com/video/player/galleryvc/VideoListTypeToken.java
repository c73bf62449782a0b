/*
 * Carries the generic type List<VideoData> so Gson can deserialize the favorites list.
 */
package com.video.player.galleryvc;

import com.google.gson.reflect.TypeToken;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import java.util.List;

class VideoListTypeToken extends TypeToken<List<VideoData>> {
    public VideoListTypeToken() {
    }
}
