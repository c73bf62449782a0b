package test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import r4.l
import r4.p
import r4.q_2
import s4.j_2
import s4.r_2
import t4.z_2
import test.player.ads.application.MyApplication

class PreCachingService(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {
    val cacheStore: r_2 = MyApplication.requestQueue
    val tag = "PreCachingService"

    companion object PlayerController {


        /**
         * True calls k(false) and false calls H(false) on every cached player; null entries are
         * skipped and any exception is swallowed.
         */
        fun updatePlayers(z: Boolean) {
                try {
                    if (z){
                        for (player in MyApplication.itemCache.values) {
                            player?.k(false)
                        }
                    } else
                        for (player in MyApplication.itemCache.values) {
                            player?.H(false)
                        }
                } catch (e: Exception) {
                    e.message
                }

        }

    }

    override suspend fun doWork(): Result {
        // throws NoSuchElementException when no player is registered
        MyApplication.itemCache.firstNotNullOf { }

        coroutineScope {
            val userAgent = z_2.u(applicationContext)
            if (TextUtils.isEmpty(userAgent)) {
                // This exception propagates out of doWork, so the worker ends without reaching
                // Result.success().
                throw IllegalArgumentException()
            } else {
                    val storyData = inputData.getStringArray("KEY_STORY_DATA")

                    // A missing story array yields no jobs and the worker simply succeeds.
                    val jobs = storyData?.map {
                        async {
                            // only the first 512000 bytes of each story are cached
                            val dataSpec = l(Uri.parse(it), 0L, 512000L, null as String?)
                            val upstream =
                                p(applicationContext, q_2(z_2.u(applicationContext), 8000, 8000, false,
                                        r4.z_2()
                                    ))
                            try {
                                j_2.a(dataSpec, cacheStore, j_2.a_4, upstream) { requestLength, bytesCached, _ ->
                                    Log.d(tag, "cached $bytesCached of $requestLength bytes")
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Each download catches its own exception, so one failing URL never cancels
                    // the others in this scope; failures are only logged and the worker still
                    // returns success.
                    jobs?.awaitAll()
            }
        }


            return Result.success()
    }
}
