/*
 * A client-side proxy that marshals launchReviewFlow into a Parcel and sends it over the wrapped
 * binder as transaction code 2.
 */
package app.review;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.review.client.ReviewCallback;

public final class InAppReviewServiceProxy
  implements IInAppReviewService, IInterface
{
  public final IBinder remote;
  
  public InAppReviewServiceProxy(IBinder paramIBinder)
  {
    remote = paramIBinder;
  }
  
  @Override
  public final IBinder asBinder()
  {
    return remote;
  }
  
  @Override
  public final void launchReviewFlow(String paramString, Bundle paramBundle, ReviewCallback callback)
    throws RemoteException
  {
    Parcel localParcel = Parcel.obtain();
    localParcel.writeInterfaceToken("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
    localParcel.writeString(paramString);
    // the bundle is written as a present (non-null) parcelable
    localParcel.writeInt(1);
    // A null bundle throws NullPointerException here, before any transaction is sent.
    paramBundle.writeToParcel(localParcel, 0);
    localParcel.writeStrongBinder(callback);
    try
    {
      // Flag 1 is FLAG_ONEWAY: the call returns without waiting, and no reply parcel is passed.
      remote.transact(2, localParcel, null, 1);
      return;
    }
    finally
    {
      // Recycling in finally returns the parcel to the pool even when transact throws.
      localParcel.recycle();
    }
  }
}
