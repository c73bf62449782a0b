// Stand-in for the Play Store's app update service (com.android.vending, bound with action
// com.google.android.play.core.install.BIND_UPDATE_SERVICE), for tests and the start command. It
// answers as the Play Store does when no update is available: requestUpdateInfo (transaction 2)
// reports the installed version, update availability 1 (none) and install status 0 (unknown),
// unless a test sets another answer;
// completeUpdate (transaction 3) reports error -7 (no downloaded update to install).
package com.google.android.finsky.appupdateservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The update service: binder interface IAppUpdateService. */
public class AppUpdateService extends Service {
    public static final String DESCRIPTOR = "com.google.android.play.core.appupdate.protocol.IAppUpdateService";
    public static final String CALLBACK_DESCRIPTOR = "com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback";

    /** What requestUpdateInfo reports; a test may set a downloaded update (2, 11). */
    public int updateAvailability = 1, installStatus = 0;

    /** "requestUpdateInfo(pkg)" / "completeUpdate(pkg)" for each call received, in order. */
    public final java.util.List<String> requests = new java.util.ArrayList<>();

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 2 && code != 3) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String packageName = data.readString();
            Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
            IBinder callback = data.readStrongBinder();
            requests.add((code == 2 ? "requestUpdateInfo(" : "completeUpdate(") + packageName + ")");

            Bundle answer = new Bundle();
            if (code == 2) {
                answer.putInt("version.code", extras.getInt("app.version.code"));
                answer.putInt("update.availability", updateAvailability);
                answer.putInt("install.status", installStatus);
            } else {
                answer.putInt("error.code", -7);
            }
            Parcel out = Parcel.obtain();
            try {
                out.writeInterfaceToken(CALLBACK_DESCRIPTOR);
                out.writeInt(1);
                answer.writeToParcel(out, 0);
                callback.transact(code, out, null, IBinder.FLAG_ONEWAY);
            } finally {
                out.recycle();
            }
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
