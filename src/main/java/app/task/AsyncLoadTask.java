package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A load task of the "My creations" screens: execute runs runInBackground on a worker thread and
 * then onPostExecute on the main thread. Tasks run one after another on one shared worker, as
 * AsyncTask.execute runs them. code and activity are kept as the subclass passed them.
 */
public abstract class AsyncLoadTask {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public final int code;
    public final Object activity;

    public AsyncLoadTask(int code, Object activity) {
        this.code = code;
        this.activity = activity;
    }

    /** Runs on the worker thread; must not touch views. */
    public abstract void runInBackground();

    /** Runs on the main thread after runInBackground has returned. */
    public abstract void onPostExecute();

    public final void execute() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                runInBackground();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute();
                    }
                });
            }
        });
    }
}
