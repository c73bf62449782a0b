/*
 * An abstract server-side base for the review service interface, built on BaseBinder with 0.
 */
package app.review;

import app.service.BaseBinder;

public abstract class InAppReviewServiceStub
  extends BaseBinder
  implements IInAppReviewService
{
  public static final int defaultFlags = 0;
  
  protected InAppReviewServiceStub()
  {
    super(0);
  }
}
