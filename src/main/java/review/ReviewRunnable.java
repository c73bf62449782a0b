/*
 * Runs one step of an in-app review request, choosing the step by kind: kind 0 runs the wrapped
 * request at once, queues it, or starts binding, depending on the manager's service and bound
 * fields, and any other kind calls launchReviewFlow on the manager's bound service. The manager's
 * fields are read and changed here with no lock, so these steps depend on all running on the
 * manager's handler. If the bind call fails, every queued task is failed with the same exception
 * and the queue is emptied.
 */
package review;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.review.IInAppReviewService;
import app.review.ReviewServiceManager;
import app.review.ReviewTask;
import app.review.client.ReviewCallback;
import app.service.ReviewServiceConnection;
import inappreview.ReviewClient;
import playservice.PlayServiceException;

/**
 * Steps of an in-app review request, run on the service manager's handler. Kind 0 (target a
 * ReviewServiceManager) runs the request once the review service is bound, binding it first when
 * needed. Kind 2 (target a ReviewClient) is the request itself: launchReviewFlow, answered
 * through a ReviewCallback that completes result.
 */
public final class ReviewRunnable extends ReviewTask {
    /**
     * Holds a ReviewServiceManager or a ReviewClient, depending on the constructor; execute casts
     * it by kind alone, so kind must match the constructor used.
     */
    public final Object target;
    /**
     * With the manager constructor this is the same source passed to super; with the client
     * constructor it is a separate source that the ReviewCallback completes.
     */
    public final TaskCompletionSource result;
    /**
     * Null with the client constructor, and kind 0 calls request.run(), so kind 0 needs the
     * manager constructor.
     */
    public final ReviewTask request;
    public final int kind;

    public ReviewRunnable(ReviewClient client, TaskCompletionSource source, TaskCompletionSource result, int kind) {
        super(source);
        this.target = client;
        this.result = result;
        this.request = null;
        this.kind = kind;
    }

    public ReviewRunnable(ReviewServiceManager manager, TaskCompletionSource source, ReviewTask request, int kind) {
        super(source);
        this.target = manager;
        this.result = source;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void execute() {
        if (kind == 0) {
            ReviewServiceManager manager = (ReviewServiceManager) target;
            if (manager.service != null) {
                request.run();
            } else if (manager.bound) {
                manager.logger.debug("Waiting to bind to the service.");
                manager.pendingTasks.add(request);
            } else {
                manager.logger.debug("Initiate binding to the service.");
                manager.pendingTasks.add(request);
                manager.serviceConnection = new ReviewServiceConnection(manager);
                // bound is set before bindService is called, so later steps see a bind under way;
                // it is cleared again only if the call returns false.
                manager.bound = true;
                if (!manager.context.bindService(manager.bindIntent, manager.serviceConnection, Context.BIND_AUTO_CREATE)) {
                    manager.logger.debug("Failed to bind to the service.");
                    manager.bound = false;
                    manager.serviceConnection = null;
                    // Every task in pendingTasks is failed with PlayServiceException(-1, 1), not
                    // just request; tasks whose completionSource is null are skipped.
                    for (Object task : manager.pendingTasks) {
                        TaskCompletionSource source = ((ReviewTask) task).completionSource;
                        if (source != null) {
                            source.trySetException(new PlayServiceException(-1, 1));
                        }
                    }
                    manager.pendingTasks.clear();
                }
            }
            return;
        }
        ReviewClient client = (ReviewClient) target;
        // A RemoteException from the call is logged and settles result with the exception wrapped
        // in a RuntimeException, so the caller's task still completes.
        try {
            ((IInAppReviewService) client.serviceManager.service).launchReviewFlow(client.packageName, new Bundle(), new ReviewCallback(client, result));
        } catch (RemoteException e) {
            ReviewClient.logger.error("error requesting in-app review for %s", client.packageName);
            result.trySetException(new RuntimeException(e));
        }
    }
}
