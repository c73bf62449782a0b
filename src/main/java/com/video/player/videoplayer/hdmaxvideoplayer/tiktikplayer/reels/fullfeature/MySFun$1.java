package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The anonymous subclass keeps ArrayList<String> at runtime for Gson. A plain class literal would
 * lose String to erasure.
 */
class MySFun$1 extends TypeToken<ArrayList<String>> {
    public MySFun$1() {
    }
}
