package app.review;

import app.service.ReviewServiceConnection;
import app.service.ServiceDeathRecipient;
import app.service.ServiceLogger;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Utility class to help connect to services.
 */
public final class ReviewServiceManager {
    /**
     * The context to use for binding to the service.
     */
    public final Context context;
    /**
     * The logger to use for service events.
     */
    public final ServiceLogger logger;
    /**
     * The service name with which to identify this connection.
     */
    public final String serviceName;
    /**
     * The intent with which to connect to the service.
     */
    public final Intent bindIntent;
    /**
     * A weak reference to this connection's owner.
     */
    public final WeakReference ownerRef;
    /**
     * The death recipient to use to detect when the service has died.
     */
    public final ServiceDeathRecipient deathRecipient = new ServiceDeathRecipient(1, this);
    /**
     * The handlers, keyed by service name.
     */
    public static final HashMap handlers = new HashMap();
    /**
     * The queue of pending tasks.
     */
    public final ArrayList pendingTasks = new ArrayList();
    /**
     * The set of pending task completion sources that are waiting on a result to come back from the
     * service.
     */
    public final HashSet pendingRequests = new HashSet();
    /**
     * The object to lock when changing the pending request state.
     */
    public final Object lock = new Object();
    /**
     * A counter starting at zero.
     */
    public final AtomicInteger sequenceCounter = new AtomicInteger(0);
    /**
     * The service connection through which we can connect to the remote service.
     */
    public ReviewServiceConnection serviceConnection;
    /**
     * The service object associated with this connection.
     */
    public IInterface service;
    /**
     * Whether the service is currently bound.
     */
    public boolean bound;

    public ReviewServiceManager(
            Context context,
            ServiceLogger logger,
            Intent bindIntent) {

        this.context = context;
        this.logger = logger;
        // Fixed regardless of bindIntent. It names the handler thread and prefixes the failure
        // messages.
        this.serviceName =
                "com.google.android.finsky.inappreviewservice.InAppReviewService";
        this.bindIntent = bindIntent;
        // Always starts out referring to nothing.
        ownerRef = new WeakReference(null);
    }

    /**
     * Get the handler to use for events of this service. Each service name gets its own
     * background handler thread, created on first use and shared afterwards.
     */
    public final Handler getHandler() {
        HashMap localHashMap = handlers;
        // The map is static and shared by all managers. Locking it ensures only one thread is
        // started per service name.
        synchronized (localHashMap) {
            if (!localHashMap.containsKey(serviceName)) {
                // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND. Nothing here quits the
                // thread, so it lives as long as the process.
                HandlerThread localHandlerThread =
                        new HandlerThread(serviceName, 10);
                localHandlerThread.start();
                localHashMap.put(serviceName, new Handler(localHandlerThread.getLooper()));
            }
            return (Handler) localHashMap.get(serviceName);
        }
    }

    /**
     * Fail all requests in the set of pending requests with a RemoteException and clear the set.
     */
    public final void failPendingRequests() {
        // Same lock that onComplete takes to remove a finished request, so removal cannot race
        // this iteration.
        synchronized (lock) {
            Iterator localIterator2 = pendingRequests.iterator();
            while (localIterator2.hasNext()) {
                TaskCompletionSource localTaskCompletionSource =
                        (TaskCompletionSource) localIterator2.next();
                String str = String.valueOf(serviceName);
                // trySetException leaves already completed sources untouched. The message reads
                // "<serviceName> : Binder has died."
                localTaskCompletionSource.trySetException(new RemoteException(
                        str.concat(" : Binder has died.")));
            }
            pendingRequests.clear();
            return;
        }
    }
}
