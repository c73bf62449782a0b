/*
 * Prefetches the start of story videos into the app-wide SimpleCache as a WorkManager coroutine
 * worker. doWork passes this worker and its scope to PreCacheStoriesCoroutine, whose run result
 * becomes the worker's Result, and preCache is the per-URL download step. The companion toggles
 * playback on the players in MyApplication.playerList.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.home.listeners.PreCacheStoriesCoroutine
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.video.player.ads.application.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import com.google.android.exoplayer2.util.Util

class PreCachingService(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {
    /**
     * Read once when the worker is constructed, so every preCache call on this worker writes into
     * that same cache instance.
     */
    val cache: SimpleCache = MyApplication.simpleCache
    val tag = "PreCachingService"

    companion object PlayerController {


        /**
         * True pauses and false resumes every cached player; null entries are skipped and any
         * exception is swallowed.
         */
        @JvmStatic
        fun setPaused(z: Boolean) {
                try {
                    for (player in MyApplication.playerList.values) {
                        player?.playWhenReady = !z
                    }
                } catch (e: Exception) {
                    e.message
                }

        }

    }

    override suspend fun doWork(): Result = coroutineScope {
        // The inner this is the coroutineScope, so doWork returns only after every child coroutine
        // launched on it has finished.
        PreCacheStoriesCoroutine(this@PreCachingService).run(this)
    }

    /**
     * Caches only the first 512000 bytes of one story. Load errors are only printed, so callers
     * cannot tell a cached URL from a failed one.
     */
    suspend fun preCache(url: String) = withContext(Dispatchers.IO) {
        val userAgent = Util.getUserAgent(applicationContext, applicationContext.packageName)
        // An empty user agent throws before any loader is built.
        if (TextUtils.isEmpty(userAgent)) {
            throw IllegalArgumentException()
        }
        // Position 0 with length 512000 covers bytes 0 through 511999 of the resource.
        val dataSpec = DataSpec(Uri.parse(url), 0L, 512000L)
        // DefaultDataSource chooses a source by URI scheme and uses the HTTP factory for network
        // URLs, with 8000 ms connect and read timeouts and no redirects between http and https.
        val upstream = DefaultDataSource.Factory(applicationContext,
                DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                    .setConnectTimeoutMs(8000).setReadTimeoutMs(8000)
                    .setAllowCrossProtocolRedirects(false))
        try {
            // Spans already in the cache are skipped, and missing ones are fetched upstream and
            // written to disk. cache() blocks, which is why this runs on Dispatchers.IO.
            CacheWriter(CacheDataSource(cache, upstream.createDataSource()), dataSpec, null) { requestLength, bytesCached, _ ->
                Log.d(tag, "cached $bytesCached of $requestLength bytes")
            }.cache()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
