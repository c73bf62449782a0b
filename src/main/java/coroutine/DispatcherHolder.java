/*
 * Provides two coroutine context keys. Because equals is not overridden, FIRST and SECOND compare
 * by identity and stay distinct keys.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;

public final class DispatcherHolder implements CoroutineContext.Key<CoroutineContext.Element> {
    public static final DispatcherHolder FIRST;
    public static final DispatcherHolder SECOND;

    static {
        FIRST = new DispatcherHolder();
        SECOND = new DispatcherHolder();
    }
}
