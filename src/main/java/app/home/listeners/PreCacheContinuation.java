/*
 * Holds the suspended state of PreCachingService.doWork. result keeps the value the coroutine
 * resumed with, label records the resume point, and invokeSuspend re-enters doWork with this same
 * object.
 */
package app.home.listeners;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.PreCachingService;

import continuation.Resumable;
import suspension.BaseContinuation;

public final class PreCacheContinuation extends BaseContinuation {
    public final PreCachingService service;
    public Object result;
    public int label;

    public PreCacheContinuation(PreCachingService service, Resumable completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed before re-entering doWork
        this.label |= Integer.MIN_VALUE;
        return this.service.doWork(this);
    }
}
