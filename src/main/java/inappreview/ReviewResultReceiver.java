package inappreview;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Hears from PlayCoreDialogWrapperActivity that the review card was closed and completes the
 * review flow's task.
 */
public final class ReviewResultReceiver extends ResultReceiver {
    public final TaskCompletionSource result;

    public ReviewResultReceiver(Handler handler, TaskCompletionSource result) {
        super(handler);
        this.result = result;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        result.trySetResult(null);
    }
}
