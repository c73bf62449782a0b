/*
 * Pre-caches a batch of stories for the work that a PreCachingService runs. run first checks that
 * MyApplication.playerList has an entry and that a user agent can be built. It then starts one
 * async preCache call per story id from the work input, in the caller's scope, and waits for all
 * of them before reporting success. The service is fixed at construction and supplies both the
 * context and the input data.
 */
package app.home.listeners

import android.text.TextUtils
import androidx.work.ListenableWorker
import com.video.player.ads.application.MyApplication
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.PreCachingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import com.google.android.exoplayer2.util.Util

class PreCacheStoriesCoroutine {

    private val service: PreCachingService


    constructor(service: PreCachingService) {
        this.service = service
    }

    /**
     * Throws NoSuchElementException on an empty player list and IllegalArgumentException on an
     * empty user agent; a missing KEY_STORY_DATA array starts no jobs and still returns success.
     */
    public suspend fun run(coroutineScopeOwner: CoroutineScope): ListenableWorker.Result {
        // The player list must hold at least one entry.
        val playerEntries = MyApplication.playerList.entries.iterator()

        when {
            !playerEntries.hasNext() -> throw NoSuchElementException(
                "No element of the map was transformed to a non-null value."
            )

            else -> {
                playerEntries.next();

                val cachesEntry = Util.getUserAgent(service.applicationContext, service.applicationContext.packageName);
                HashMap<Any, Any>();

                if (!TextUtils.isEmpty(cachesEntry)) {
                    /** GET STORIES FROM THE INPUT DATA OF THE WORK */
                    val keyStoryData: Array<String>? =
                        service.getInputData().getStringArray("KEY_STORY_DATA");

                    /** LOOP THROUGH THE DATA AND START A PRE-CACHE JOB FOR EACH STORY */
                    val deferredList: ArrayList<Deferred<*>>? = keyStoryData?.let {
                        ArrayList<Deferred<*>>(it.size).apply {
                            for (story in it) {
                                // Each async call runs concurrently in coroutineScopeOwner;
                                // joinAll below suspends until every one has finished.
                                add(coroutineScopeOwner.async {
                                    this@PreCacheStoriesCoroutine.service.preCache(story)
                                })
                            }
                        }
                    };

                    if (deferredList != null) {
                        deferredList.joinAll();
                    }

                    return ListenableWorker.Result.success();
                } else {
                    throw IllegalArgumentException();
                }
            }
        }
    }
}
