/*
 * Completion step of the in-app review request started by DialogOptionClickListener. A successful
 * task yields the review data. Unless that data is marked no-op, its confirmation intent is
 * launched inside PlayCoreDialogWrapperActivity, and a ReviewResultReceiver is given the source of
 * a second task. A failed request shows an error toast instead.
 */
package com.video.player.main;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import inappreview.ReviewDataImpl;
import inappreview.ReviewResultReceiver;
import app.review.MultiCallbackHandler;

public final class ReviewCompleteListener implements OnCompleteListener {
    public final HomeActivity homeActivity;
    public final MultiCallbackHandler multiCallbackHandler;

    public ReviewCompleteListener(HomeActivity homeActivity, MultiCallbackHandler multiCallbackHandler) {
        this.homeActivity = homeActivity;
        this.multiCallbackHandler = multiCallbackHandler;
    }

    @Override
    public final void onComplete(Task task) {
        Task forResult;
        String str = HomeActivity.selectedTool;
        final HomeActivity MainActivity = this.homeActivity;
        MainActivity.getClass();
        if (task.isSuccessful()) {
            ReviewDataImpl reviewData = (ReviewDataImpl) task.getResult();
            MultiCallbackHandler multiCallbackHandler = this.multiCallbackHandler;
            multiCallbackHandler.getClass();
            // A no-op review resolves at once with a null result, and nothing is launched.
            if (((ReviewDataImpl) reviewData).noOp) {
                forResult = Tasks.forResult(null);
            } else {
                Intent intent = new Intent(MainActivity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", ((ReviewDataImpl) reviewData).confirmationIntent);
                // The decor view's current system UI visibility flags go to the wrapper activity
                // under window_flags.
                intent.putExtra("window_flags", MainActivity.getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                // The receiver is built on the Handler held as the MultiCallbackHandler's payload,
                // and it holds taskCompletionSource, whose task becomes forResult.
                intent.putExtra("result_receiver", new ReviewResultReceiver((Handler) multiCallbackHandler.payload, taskCompletionSource));
                MainActivity.startActivity(intent);
                forResult = taskCompletionSource.getTask();
            }
            forResult.addOnCompleteListener(new androidx.constraintlayout.core.state.b_2(27));
        } else {
            Toast.makeText(MainActivity, MainActivity.getResources().getString(R.string.something_went_wront), 0).show();
        }
    }
}
