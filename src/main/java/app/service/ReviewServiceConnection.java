/*
 * Bridges the Android bind callbacks to ReviewServiceManager. Connect and disconnect are both
 * moved onto the manager's handler. There the service proxy is set, death watching starts, and
 * requests queued before the bind finished are replayed.
 */
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.review.InAppReviewServiceProxy;
import app.review.ReviewServiceManager;
import app.review.ReviewTask;
import app.review.ServiceDisconnectTask;

/**
 * Connection to the Play Store's review service. Once connected, the service is held by the
 * owner (a ReviewServiceManager) and the tasks queued while binding run on its handler.
 */
public final class ReviewServiceConnection implements ServiceConnection {
    public final Object owner;

    public ReviewServiceConnection(ReviewServiceManager owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        ReviewServiceManager manager = (ReviewServiceManager) owner;
        manager.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name);
        // Posted so the service field and the pending queue are changed on the handler thread, not
        // on the binder callback thread.
        manager.getHandler().post(() -> {
            manager.service = new InAppReviewServiceProxy(binder);
            try {
                // If linking fails, the service is still kept and the queued tasks still run; only
                // the death notice is lost.
                binder.linkToDeath(manager.deathRecipient, 0);
            } catch (RemoteException e) {
                manager.logger.error("linkToDeath failed: %s", e);
            }
            for (Object task : manager.pendingTasks) {
                ((ReviewTask) task).run();
            }
            // Cleared after the loop, not inside it, so each queued task runs once and the list is
            // not changed while being iterated.
            manager.pendingTasks.clear();
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ReviewServiceManager manager = (ReviewServiceManager) owner;
        manager.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
        // Queued on the same handler, so it runs after any connect work already posted.
        manager.getHandler().post(new ServiceDisconnectTask(1, this));
    }
}
