package app.review.client;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.review.ReviewServiceManager;
import app.review.ServiceDisconnectTask;
import app.service.BaseBinder;
import inappreview.ReviewClient;
import inappreview.ReviewDataImpl;

/**
 * The callback the Play Store's review service answers launchReviewFlow through (transaction 2,
 * a Bundle holding "confirmation_intent" and "is_review_no_op"). The answer completes the
 * request; the client unbinds when no other request is open.
 */
public final class ReviewCallback extends BaseBinder {
    public final ReviewClient client;
    public final TaskCompletionSource result;

    public ReviewCallback(ReviewClient client, TaskCompletionSource result) {
        super(1);
        this.client = client;
        this.result = result;
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code != 2) {
            return false;
        }
        Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
        ReviewClient.logger.info("onGetLaunchReviewFlowInfo");
        result.trySetResult(new ReviewDataImpl((PendingIntent) bundle.getParcelable("confirmation_intent"),
                bundle.getBoolean("is_review_no_op")));
        ReviewServiceManager manager = client.serviceManager;
        if (manager.sequenceCounter.decrementAndGet() <= 0) {
            manager.getHandler().post(new ServiceDisconnectTask(0, manager));
        }
        return true;
    }
}
