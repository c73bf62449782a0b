/*
 * Adapts an Android Handler to Executor. Each task is posted to the Handler's queue and runs later
 * on that Handler's Looper thread, not inside execute.
 */
package net;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
