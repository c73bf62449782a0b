/*
 * A binder interface with a single remote call that passes a string, a Bundle and a callback to
 * the review service.
 */
package app.review;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import app.review.client.ReviewCallback;

public interface IInAppReviewService
  extends IInterface
{
  public abstract void launchReviewFlow(String paramString, Bundle paramBundle, ReviewCallback callback)
    throws RemoteException;
}
