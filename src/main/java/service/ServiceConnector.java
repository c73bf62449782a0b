package service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashSet;

import app.review.ReviewTask;
import app.service.ServiceDeathRecipient;
import app.service.ServiceLogger;
import playservice.PlayServiceException;

/**
 * Connection to the Play Store's update service. Requests run on its own handler thread: once the
 * service is bound, at once; before that, they wait while it binds. It unbinds when no request is
 * left open, and fails the open ones when the service dies.
 */
public final class ServiceConnector implements ServiceConnection {
    private static Handler handler;

    public final Context context;
    public final ServiceLogger logger;
    public final Intent bindIntent;
    public final ServiceDeathRecipient deathRecipient = new ServiceDeathRecipient(0, this);
    public final ArrayList<ReviewTask> pendingTasks = new ArrayList<>();
    public final HashSet<TaskCompletionSource> openRequests = new HashSet<>();
    /** The bound service, or null. */
    public IBinder service;
    public boolean binding;

    public ServiceConnector(Context context, ServiceLogger logger, Intent bindIntent) {
        this.context = context;
        this.logger = logger;
        this.bindIntent = bindIntent;
    }

    public Handler getHandler() {
        synchronized (ServiceConnector.class) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("AppUpdateService", 10);
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            return handler;
        }
    }

    /** Runs request (on the handler) once the service is bound; result stays open until finish. */
    public void run(ReviewTask request, TaskCompletionSource result) {
        openRequests.add(result);
        if (service != null) {
            request.run();
            return;
        }
        pendingTasks.add(request);
        if (!binding) {
            logger.debug("Initiate binding to the service.");
            binding = context.bindService(bindIntent, this, Context.BIND_AUTO_CREATE);
            if (!binding) {
                logger.debug("Failed to bind to the service.");
                failOpenRequests(new PlayServiceException(-9, 0));
            }
        }
    }

    /** The answer to result has come; unbinds when no other request is open. */
    public void finish(TaskCompletionSource result) {
        getHandler().post(() -> {
            openRequests.remove(result);
            if (openRequests.isEmpty() && service != null) {
                logger.debug("Unbind from service.");
                service.unlinkToDeath(deathRecipient, 0);
                context.unbindService(this);
                service = null;
                binding = false;
            }
        });
    }

    /** Called on the handler when the bound service has died. */
    public void serviceDied() {
        logger.debug("reportBinderDeath");
        service = null;
        binding = false;
        failOpenRequests(new RemoteException("AppUpdateService : Binder has died."));
    }

    private void failOpenRequests(Exception e) {
        for (TaskCompletionSource source : openRequests) {
            source.trySetException(e);
        }
        openRequests.clear();
        pendingTasks.clear();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name);
        getHandler().post(() -> {
            service = binder;
            try {
                binder.linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                logger.error("linkToDeath failed: %s", e);
            }
            for (ReviewTask task : pendingTasks) {
                task.run();
            }
            pendingTasks.clear();
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
        getHandler().post(() -> {
            service = null;
            binding = false;
        });
    }
}
