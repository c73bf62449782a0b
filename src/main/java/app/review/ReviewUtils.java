/*
 * A static helper that asks the package manager whether the Play Store package is installed and
 * enabled, logging each negative case through a shared logger.
 */
package app.review;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.service.ServiceLogger;

public abstract class ReviewUtils
{
  public static final ServiceLogger LOGGER = new ServiceLogger("PhoneskyVerificationUtils", 1);

  public static final String PLAY_STORE_PACKAGE = "com.android.vending";

  /**
   * Whether the Play Store app, whose services the review and update clients bind, is installed
   * and enabled.
   */
  public static boolean isPlayStoreInstalled(Context context)
  {
    try
    {
      ApplicationInfo info = context.getPackageManager().getApplicationInfo(PLAY_STORE_PACKAGE, 0);
      if (!info.enabled) {
        LOGGER.error("Play Store package is disabled.");
      }
      // An installed but disabled package logs an error and returns false; only a package that is
      // installed and enabled returns true.
      return info.enabled;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      LOGGER.error("Play Store package is not found.");
      return false;
    }
  }
}
