package inappreview;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.review.ReviewServiceManager;
import app.review.ReviewUtils;
import app.service.ServiceLogger;

/**
 * In-app review client of one app. It talks to the Play Store's review service through
 * serviceManager, which is null when the Play Store is not installed.
 */
public final class ReviewClient {
    public static final ServiceLogger logger = new ServiceLogger("ReviewService", Log.VERBOSE);

    public final String packageName;
    public final ReviewServiceManager serviceManager;

    public ReviewClient(Context context) {
        packageName = context.getPackageName();
        serviceManager = ReviewUtils.isPlayStoreInstalled(context)
                ? new ReviewServiceManager(context, logger, new Intent().setClassName(ReviewUtils.PLAY_STORE_PACKAGE,
                        "com.google.android.finsky.inappreviewservice.InAppReviewService"))
                : null;
    }
}
