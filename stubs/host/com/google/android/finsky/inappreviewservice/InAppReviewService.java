// Stand-in for the Play Store's in-app review service (com.android.vending), for tests and the
// start command: it answers launchReviewFlow as the Play Store does when a review can be shown,
// with a confirmation PendingIntent (ReviewConfirmationActivity) in the callback's Bundle.
package com.google.android.finsky.inappreviewservice;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The review service: binder interface IInAppReviewService, transaction 2 launchReviewFlow. */
public class InAppReviewService extends Service {
    public static final String DESCRIPTOR = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";
    public static final String CALLBACK_DESCRIPTOR = "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback";

    /** Package names that asked for a review flow, in order. */
    public final java.util.List<String> requests = new java.util.ArrayList<>();

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String packageName = data.readString();
            if (data.readInt() != 0) {
                Bundle.CREATOR.createFromParcel(data);
            }
            IBinder callback = data.readStrongBinder();
            requests.add(packageName);

            Bundle answer = new Bundle();
            answer.putParcelable("confirmation_intent", PendingIntent.getActivity(InAppReviewService.this, 0,
                    new Intent(InAppReviewService.this, ReviewConfirmationActivity.class), PendingIntent.FLAG_IMMUTABLE));
            answer.putBoolean("is_review_no_op", false);
            Parcel out = Parcel.obtain();
            try {
                out.writeInterfaceToken(CALLBACK_DESCRIPTOR);
                out.writeInt(1);
                answer.writeToParcel(out, 0);
                callback.transact(2, out, null, IBinder.FLAG_ONEWAY);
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
