/*
 * Holds exception handlers that are loaded once when the class initializes, and passes a coroutine
 * exception to each of them in list order. A handler that throws is reported to the current
 * thread's uncaught-exception handler, and the loop moves on to the next handler. After every
 * handler has run, the exception goes to e_2.a together with a CoroutineContextException built
 * from the context. It is then delivered to the thread's uncaught-exception handler as well.
 */
package coroutine;

import adapters.IteratorSequence;
import coroutinecontext.CoroutineContext;
import handler.BaseExceptionHandler;
import sequences.OnceSequence;
import sequences.Sequence;
import sequences.Sequences;

import java.util.Iterator;
import java.util.List;

public abstract class CoroutineExceptionHandlers {
    public static final List handlers;

    static {
        Sequence sequence;
        // The iterator from AppConfig.loadHandlers is drained into a list once here, so every
        // handleException call reuses that same list without reloading.
        Iterator iterator = AppConfig.loadHandlers();
        IteratorSequence iteratorSequence = new IteratorSequence(2, iterator);
        Sequence source = iteratorSequence;
        if (source instanceof OnceSequence) {
            sequence = source;
        } else {
            sequence = new OnceSequence(iteratorSequence);
        }
        handlers = Sequences.toList(sequence);
    }

    public static final void handleException(CoroutineContext context, Throwable exception) {
        Throwable wrapped;
        for (ExceptionHandler exceptionHandler : (List<ExceptionHandler>) handlers) {
            try {
                ((BaseExceptionHandler) exceptionHandler).handleException(context, exception);
            } catch (Throwable handlerFailure) {
                Thread currentThread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
                // A handler that rethrows the very exception being handled has it reported as it
                // is. Any other failure, including a ClassCastException from the cast above, is
                // wrapped in a RuntimeException whose cause is that failure.
                if (exception == handlerFailure) {
                    wrapped = exception;
                } else {
                    wrapped = new RuntimeException("Exception while trying to handle coroutine exception", handlerFailure);
                    com.bumptech.glide.e_2.a(wrapped, exception);
                }
                uncaughtExceptionHandler.uncaughtException(currentThread, wrapped);
            }
        }
        Thread currentThread = Thread.currentThread();
        try {
            com.bumptech.glide.e_2.a(exception, new CoroutineContextException(context));
        } catch (Throwable failure) {
            Failures.of(failure);
        }
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, exception);
    }
}
