package coroutine;

import coroutinecontext.ContextKey;

/**
 * Two distinct instances; with no equals override, each key matches only itself.
 */
public final class DispatcherHolder implements ContextKey {
    public static final DispatcherHolder FIRST;
    public static final DispatcherHolder SECOND;

    static {
        FIRST = new DispatcherHolder();
        SECOND = new DispatcherHolder();
    }
}
