/*
 * Implementers expose a Kotlin CoroutineContext through a single getter.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineScopeOwner {
    CoroutineContext getCoroutineContext();
}
