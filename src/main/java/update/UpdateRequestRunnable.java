/*
 * Sends update requests to the Play Store's update service as raw binder transactions and turns
 * the service's reply into the result of a TaskCompletionSource. Kind 2 hands the wrapped request
 * and its result to ServiceConnector.run, which adds result to openRequests and runs or queues the
 * request. Kinds 0 and 1 write the request parcel and pass a Callback binder, and the service
 * replies by calling that binder. The Callback settles result and then calls connector.finish, so
 * the connector can unbind once no request is open.
 */
package update;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.review.ReviewTask;
import playservice.PlayServiceException;
import service.ServiceConnector;

/**
 * Steps of an update request, run on the connector's handler. Kind 0 asks the update service for
 * this app's update info (transaction 2), kind 1 asks it to complete the downloaded update
 * (transaction 3); the service answers through a callback binder with a Bundle, and "error.code"
 * in it fails the request. Kind 2 runs one of those once the service is bound.
 */
public final class UpdateRequestRunnable extends ReviewTask {
    /**
     * The interface token written first in each request; the service checks it against its own
     * descriptor.
     */
    public static final String SERVICE_DESCRIPTOR = "com.google.android.play.core.appupdate.protocol.IAppUpdateService";
    /**
     * The token each reply must carry, or enforceInterface throws.
     */
    public static final String CALLBACK_DESCRIPTOR = "com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback";

    public final Object target;
    public final TaskCompletionSource result;
    public final String packageName;
    public final UpdateRequestRunnable request;
    public final int kind;

    public UpdateRequestRunnable(UpdateService service, TaskCompletionSource source, String packageName, TaskCompletionSource result) {
        this(service, source, result, packageName, null, 0);
    }

    public UpdateRequestRunnable(UpdateService service, TaskCompletionSource source, TaskCompletionSource result, String packageName, int kind) {
        this(service, source, result, packageName, null, kind);
    }

    public UpdateRequestRunnable(ServiceConnector connector, TaskCompletionSource source, TaskCompletionSource result, UpdateRequestRunnable request, int kind) {
        this(connector, source, result, null, request, kind);
    }

    /**
     * Every public constructor leads here, and fields that do not apply to a kind are left null.
     */
    private UpdateRequestRunnable(Object target, TaskCompletionSource source, TaskCompletionSource result, String packageName, UpdateRequestRunnable request, int kind) {
        super(source);
        this.target = target;
        this.result = result;
        this.packageName = packageName;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void execute() {
        if (kind == 2) {
            ((ServiceConnector) target).run(request, result);
            return;
        }
        UpdateService service = (UpdateService) target;
        // The parcel is taken from the pool and given back in finally, even when transact throws.
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            data.writeString(packageName);
            // A 1 marks that a Bundle follows, which is how a non-null Parcelable is written in
            // this calling style.
            data.writeInt(1);
            service.requestExtras().writeToParcel(data, 0);
            data.writeStrongBinder(new Callback(service));
            // FLAG_ONEWAY with no reply parcel means the call returns without waiting, and the
            // answer comes only through Callback. Kind 0 sends code 2, and any other kind sends 3.
            service.connector.service.transact(kind == 0 ? 2 : 3, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            // Only a failed send ends here, and it fails result at once; finish is never called
            // for this request.
            UpdateService.logger.error("%s(%s)", kind == 0 ? "requestUpdateInfo" : "completeUpdate", packageName);
            result.trySetException(new RuntimeException(e));
        } finally {
            data.recycle();
        }
    }

    /** The binder the update service answers through. */
    private final class Callback extends Binder {
        /**
         * The same UpdateService as the outer request, used to reach its connector when the reply
         * comes.
         */
        private final UpdateService service;

        Callback(UpdateService service) {
            this.service = service;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 2 and 3 are the replies to the two requests; any other code goes to the
            // default Binder handling.
            if (code != 2 && code != 3) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(CALLBACK_DESCRIPTOR);
            // A 0 flag means no Bundle was sent, and an empty one is used, so getInt finds no
            // error code.
            Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
            UpdateService.logger.info("%s(%s)", code == 2 ? "onRequestInfo" : "onCompleteUpdate", packageName);
            // Any nonzero "error.code" fails the request, whatever the reply code.
            int errorCode = bundle.getInt("error.code", 0);
            if (errorCode != 0) {
                result.trySetException(new PlayServiceException(errorCode, 0));
            } else if (code == 2) {
                // A missing "version.code" gives -1, and missing availability or status gives 0.
                result.trySetResult(new AppUpdateInfo(packageName, bundle.getInt("version.code", -1),
                        bundle.getInt("update.availability"), bundle.getInt("install.status")));
            } else {
                // A reply to completeUpdate carries no data, so success is a null result.
                result.trySetResult(null);
            }
            // finish is called after success and after error alike, so result is always removed
            // from the connector's open set.
            service.connector.finish(result);
            return true;
        }
    }
}
