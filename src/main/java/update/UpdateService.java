package update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import app.review.ReviewUtils;
import app.service.ServiceLogger;
import service.ServiceConnector;

/**
 * The client's side of the Play Store's update service for this app; connector is null when the
 * Play Store is not installed.
 */
public final class UpdateService {
    public static final ServiceLogger logger = new ServiceLogger("AppUpdateService", Log.VERBOSE);

    public final Context context;
    public final String packageName;
    public final ServiceConnector connector;

    public UpdateService(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
        this.connector = ReviewUtils.isPlayStoreInstalled(context)
                ? new ServiceConnector(context, logger, new Intent("com.google.android.play.core.install.BIND_UPDATE_SERVICE")
                        .setPackage(ReviewUtils.PLAY_STORE_PACKAGE))
                : null;
    }

    /** What every request tells the service: the version code of the installed app. */
    public Bundle requestExtras() {
        Bundle extras = new Bundle();
        try {
            extras.putInt("app.version.code", context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            logger.error("The current version of the app could not be retrieved");
        }
        return extras;
    }
}
