package app.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Local end of a binder interface of the Play review protocol. Kind 0 is the review service,
 * kind 1 the callback the service answers through. Calls are checked against the interface
 * descriptor and handed to dispatchTransaction.
 */
public abstract class BaseBinder extends Binder implements IInterface {
    public static final String[] DESCRIPTORS = {
            "com.google.android.play.core.inappreview.protocol.IInAppReviewService",
            "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback"};

    protected BaseBinder(int kind) {
        attachInterface(this, DESCRIPTORS[kind]);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return dispatchTransaction(code, data, reply);
    }

    /** Handles one call; false when the code is not part of the interface. */
    protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException;
}
