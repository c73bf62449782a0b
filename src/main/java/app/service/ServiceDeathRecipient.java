package app.service;

import android.os.IBinder;

import app.review.ReviewServiceManager;
import service.ServiceConnector;

/**
 * Told when a bound Play service dies. Kind 1 watches the review service (owner is a
 * ReviewServiceManager), any other kind the update service (owner is a ServiceConnector); the
 * requests waiting on it fail.
 */
public final class ServiceDeathRecipient implements IBinder.DeathRecipient {
    public final int kind;
    public final Object owner;

    public ServiceDeathRecipient(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void binderDied() {
        if (kind == 1) {
            ReviewServiceManager manager = (ReviewServiceManager) owner;
            manager.getHandler().post(() -> {
                manager.logger.debug("reportBinderDeath");
                manager.failPendingRequests();
            });
        } else {
            ServiceConnector connector = (ServiceConnector) owner;
            connector.getHandler().post(connector::serviceDied);
        }
    }
}
