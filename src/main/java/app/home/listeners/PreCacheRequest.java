/*
 * A coroutine body that pre-caches the start of one video URL for PreCachingService. It builds a
 * LoaderSpec for the URL and a LoaderFactory configured with the app's user agent. It hands both
 * to CacheLoader.load, together with the service's shared MediaCache and a callback bound to the
 * service. create makes a fresh copy for a new completion, and invoke runs that copy straight away
 * and returns Unit.
 */
package app.home.listeners;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.PreCachingService;

import app.media.loader.LoaderConfig;
import app.media.loader.LoaderFactory;
import app.media.loader.LoaderSpec;

import base.UnitValue;
import cache.CacheLoader;
import cache.MediaCache;
import continuation.Resumable;
import coroutine.CoroutineScopeOwner;
import coroutine.CoroutineUtils;
import events.LoaderListener;
import functions.TwoArgFunction;
import suspension.BaseSuspendLambda;
import util.ObjectUtils;

public final class PreCacheRequest extends BaseSuspendLambda
        implements TwoArgFunction {
    public final String url;
    public final PreCachingService service;

    public PreCacheRequest(String url, PreCachingService service, Resumable completion) {
        super(completion);
        this.url = url;
        this.service = service;
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        return new PreCacheRequest(this.url, this.service, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Object result = create((CoroutineScopeOwner) scope, (Resumable) completion);
        UnitValue unit = UnitValue.INSTANCE;
        ((PreCacheRequest) result).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Uri videoUri = Uri.parse(this.url);
        LoaderSpec spec = new LoaderSpec(videoUri, 0L, 0L,
                512000L, null, 0);
        PreCachingService service = this.service;
        Context appContext = service.getApplicationContext();
        String userAgent = ObjectUtils.getUserAgent(service.getApplicationContext());
        LoaderListener listener = new LoaderListener(1);

        // An empty or null user agent aborts with IllegalArgumentException before any loading
        // starts. Because it is thrown outside the try below, it reaches the caller instead of
        // being printed.
        if (TextUtils.isEmpty(userAgent)) {
            throw new IllegalArgumentException();
        }
        Context loaderCtx = appContext.getApplicationContext();
        LoaderConfig config = new LoaderConfig(userAgent,
                8000,
                8000, false, listener);
        LoaderFactory loaderFactory = new LoaderFactory(loaderCtx, config);

        MediaCache cache = service.cache;
        androidx.constraintlayout.core.state.a_2 callback =
                new androidx.constraintlayout.core.state.a_2(8, service);

        // Load failures are printed and swallowed, so the method returns Unit whether or not
        // caching succeeded.
        try {
            CacheLoader.load(spec, cache, loaderFactory, callback);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return UnitValue.INSTANCE;
    }
}
