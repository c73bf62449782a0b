// Stand-in for the Play Store app under Robolectric: installs the package com.android.vending and
// routes the app's binds of its review and update services to the stand-in services.
package com.google.android.finsky;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.finsky.appupdateservice.AppUpdateService;
import com.google.android.finsky.inappreviewservice.InAppReviewService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** Sets up the stand-in Play Store in a Robolectric application. */
public final class PlayStoreStandIn {
    public static final String PACKAGE = "com.android.vending";

    public final InAppReviewService reviewService;
    public final AppUpdateService updateService;

    private PlayStoreStandIn(InAppReviewService reviewService, AppUpdateService updateService) {
        this.reviewService = reviewService;
        this.updateService = updateService;
    }

    /** Installs the Play Store package and makes its two services bindable. */
    public static PlayStoreStandIn install(Application application) {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.enabled = true;
        Shadows.shadowOf(application.getPackageManager()).installPackage(info);

        InAppReviewService review = Robolectric.setupService(InAppReviewService.class);
        AppUpdateService update = Robolectric.setupService(AppUpdateService.class);
        ShadowApplication shadow = Shadows.shadowOf(application);
        ComponentName reviewName = new ComponentName(PACKAGE, "com.google.android.finsky.inappreviewservice.InAppReviewService");
        shadow.setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(reviewName), reviewName,
                review.onBind(null));
        shadow.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.play.core.install.BIND_UPDATE_SERVICE").setPackage(PACKAGE),
                new ComponentName(PACKAGE, AppUpdateService.class.getName()), update.onBind(null));
        return new PlayStoreStandIn(review, update);
    }
}
