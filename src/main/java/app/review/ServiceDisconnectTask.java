/*
 * Tears down review service state, choosing its path by kind. Kind 0 takes a ReviewServiceManager:
 * it unbinds and clears the connection only if a service is held, and then fails all pending
 * requests. Any other kind takes a ReviewServiceConnection and unlinks the death recipient from
 * its owner's service binder, clearing service and bound without unbinding.
 */
package app.review;

import app.service.ReviewServiceConnection;

public final class ServiceDisconnectTask extends ReviewTask
{
  public final int kind;
  public final Object target;
  
  public ServiceDisconnectTask(int paramInt, Object paramObject)
  {
    kind = paramInt;
    target = paramObject;
  }
  
  @Override
  public final void execute()
  {
    int m = kind;
    ReviewServiceManager localReviewServiceManager;
    switch (m)
    {
    case 0:
      break;
    default: 
      ReviewServiceConnection localConnection = (ReviewServiceConnection)target;
      localReviewServiceManager = (ReviewServiceManager)localConnection.owner;
      localReviewServiceManager.logger.debug("unlinkToDeath", new Object[0]);
      // A null service throws NullPointerException here; with no completion source set, run drops
      // it.
      localReviewServiceManager.service.asBinder().unlinkToDeath(localReviewServiceManager.deathRecipient, 0);
      ReviewServiceManager localReviewServiceManager2 = (ReviewServiceManager)localConnection.owner;
      localReviewServiceManager2.service = null;
      localReviewServiceManager2.bound = false;
      return;
    }
    localReviewServiceManager = (ReviewServiceManager)target;
    if (localReviewServiceManager.service != null)
    {
      Object[] arrayOfObject = new Object[0];
      localReviewServiceManager.logger.debug("Unbind from service.", arrayOfObject);
      ReviewServiceConnection localConnection1 = localReviewServiceManager.serviceConnection;
      localReviewServiceManager.context.unbindService(localConnection1);
      localReviewServiceManager.bound = false;
      localReviewServiceManager.service = null;
      localReviewServiceManager.serviceConnection = null;
    }
    // Runs even when no service was bound, so waiting requests still fail.
    localReviewServiceManager.failPendingRequests();
  }
}
