/*
 * Runs one Loadable on a background executor and reports the outcome on the Handler's looper.
 * run() executes on the worker thread and turns each outcome into a message (finish, error or
 * fatal error). handleMessage() turns that message into a LoadCallback call, clears or re-arms
 * owner.currentTask, and schedules retries with a growing delay. cancel() either drops a queued
 * MSG_START retry, or flags, cancels and interrupts a load that is running. Once released is set,
 * handleMessage ignores every message and run() posts none.
 */
package app.media.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.e_2;

import java.io.IOException;

import policy.LoadErrorAction;

/**
 * 加载任务类，实现加载逻辑、重试机制和状态监听
 */
public final class LoadTask extends Handler implements Runnable {
    private static final int MSG_START = 0;     // 开始加载
    private static final int MSG_CANCEL = 1;    // 完成取消
    private static final int MSG_FINISH = 2;    // 加载完成
    private static final int MSG_ERROR = 3;     // 加载错误
    private static final int MSG_FATAL_ERROR = 4; // 致命错误

    public final Loader owner;          // 所属加载器
    public final Loadable loadable;     // 可加载资源
    public LoadCallback callback;       // 加载回调
    public final int eventId;
    public final long startTimeMs;       // 任务开始时间
    public IOException currentError;   // 当前错误
    /**
     * Written by run() on the worker thread; volatile so cancel() sees it and can interrupt a
     * load() that is blocked.
     */
    public volatile Thread loadThread; // 加载线程
    public volatile boolean canceled;  // 取消标志
    public volatile boolean released;  // 释放标志
    /**
     * Consecutive failures of this task: raised before each onLoadError call and reset to 1 when
     * the error action has type 1.
     */
    public int errorCount;             // 错误计数

    public LoadTask(Loader owner, Looper looper, Loadable loadable,
                    LoadCallback callback, int eventId, long startTimeMs) {
        super(looper);
        this.owner = owner;
        this.loadable = loadable;
        this.callback = callback;
        this.eventId = eventId;
        this.startTimeMs = startTimeMs;
    }

    /**
     * 取消加载任务
     * @param released 是否为释放状态（不再重试）
     */
    public final void cancel(boolean released) {
        // Set first, so a worker that finishes at the same time sees it and posts no message.
        this.released = released;
        currentError = null;

        if (hasMessages(MSG_START)) { // 有未处理的开始消息
            // Dropping the queued retry means the task never restarts; MSG_CANCEL reports this
            // later through handleMessage, except on release, where the callback is called
            // directly below.
            removeMessages(MSG_START);
            if (!released) {
                sendEmptyMessage(MSG_CANCEL);
            }
        } else {
            // Otherwise the load is running or already done: flag it, ask the loadable to stop and
            // interrupt a blocked load(). The MSG_FINISH that run() posts is then reported as a
            // cancel, because canceled is true.
            canceled = true;
            loadable.cancelLoad();
            if (loadThread != null) {
                loadThread.interrupt();
            }
        }

        // On release the owner slot is cleared and the cancel is reported right away, with true as
        // the last argument (handleMessage passes false). callback is then nulled, which is safe
        // only because handleMessage returns early once released is set.
        if (released) {
            owner.currentTask = null;
            long nowMs = SystemClock.elapsedRealtime();
            callback.onLoadCanceled(loadable, nowMs, nowMs - startTimeMs, true);
            callback = null; // 释放回调
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        if (released) {
            return;
        }

        // A delayed retry fired: resubmit the owner's current task, which the error branch set to
        // this task.
        if (msg.what == MSG_START) {
            currentError = null;
            owner.executor.execute(owner.currentTask);
            return;
        }

        // The Error posted by run() is rethrown here so it also surfaces on the looper thread.
        if (msg.what == MSG_FATAL_ERROR) {
            throw (Error) msg.obj;
        }

        // Every remaining message ends this attempt, so the owner slot is cleared before any
        // callback runs; a retry below claims it again.
        owner.currentTask = null;
        long nowMs = SystemClock.elapsedRealtime();
        long durationMs = nowMs - startTimeMs;

        // A canceled task reports a cancel whatever message arrived, including the MSG_FINISH from
        // an interrupted or skipped load.
        if (canceled) {
            callback.onLoadCanceled(loadable, nowMs, durationMs, false);
            return;
        }

        switch (msg.what) {
            case MSG_CANCEL:
                callback.onLoadCanceled(loadable, nowMs, durationMs, false);
                break;

            case MSG_ERROR:
                currentError = (IOException) msg.obj;
                errorCount = errorCount + 1;
                LoadErrorAction action = callback.onLoadError(
                        loadable, nowMs, durationMs, currentError, errorCount);

                // Type 3 stores the error on the owner and stops; type 2 ends the task with no
                // retry; any other type retries, and type 1 also restarts the count at 1.
                if (action.type == 3) {
                    owner.fatalError = currentError;
                } else if (action.type != 2) {
                    if (action.type == 1) {
                        errorCount = 1;
                    }
                    // 未指定重试延迟时，按错误次数递增，最多 5 秒
                    long retryDelay = action.retryDelayMs == -9223372036854775807L
                            ? Math.min((errorCount - 1) * 1000, 5000)
                            : action.retryDelayMs;

                    e_2.j(owner.currentTask == null);
                    // Re-claims the owner slot cleared above, so the MSG_START handler resubmits
                    // this very task.
                    owner.currentTask = this;

                    // Example with no delay given: errorCount 3 gives min(2000, 5000) = 2000 ms, a
                    // first error retries at once, and from the sixth error on it stays at 5000. A
                    // positive delay queues MSG_START; zero or less resubmits at once.
                    if (retryDelay > 0) {
                        sendEmptyMessageDelayed(MSG_START, retryDelay);
                    } else {
                        currentError = null;
                        owner.executor.execute(this);
                    }
                }
                break;

            case MSG_FINISH:
                try {
                    callback.onLoadCompleted(loadable, nowMs, durationMs);
                } catch (RuntimeException e) {
                    // A RuntimeException from the completion callback is wrapped and stored on the
                    // owner instead of being thrown on the looper thread.
                    owner.fatalError = new LoaderException(e);
                }
                break;
        }
    }

    @Override
    public final void run() {
        try {
            loadThread = Thread.currentThread();
            // A task canceled before it started skips load() but still posts MSG_FINISH, which
            // handleMessage reports as a cancel.
            if (!canceled) {
                e_2.b("load:" + loadable.getClass().getSimpleName());
                try {
                    loadable.load();
                } finally {
                    e_2.k();
                }
            }
            if (!released) {
                sendEmptyMessage(MSG_FINISH);
            }
        } catch (IOException e) {
            if (!released) {
                obtainMessage(MSG_ERROR, e).sendToTarget();
            }
        } catch (InterruptedException e) {
            e_2.j(canceled);
            if (!released) {
                sendEmptyMessage(MSG_FINISH);
            }
        } catch (Exception e) {
            if (!released) {
                obtainMessage(MSG_ERROR, new LoaderException(e)).sendToTarget();
            }
        } catch (OutOfMemoryError e) {
            if (!released) {
                obtainMessage(MSG_ERROR, new LoaderException(e)).sendToTarget();
            }
        } catch (Error e) {
            if (!released) {
                obtainMessage(MSG_FATAL_ERROR, e).sendToTarget();
            }
            throw e;
        }
    }
}
