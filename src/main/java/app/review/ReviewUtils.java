package app.review;

import app.service.ServiceLogger;

public abstract class ReviewUtils
{
  /**
   * One logger instance, created once when this class loads and shared by every user.
   */
  public static final ServiceLogger LOGGER = new ServiceLogger("PhoneskyVerificationUtils", 1);
}
