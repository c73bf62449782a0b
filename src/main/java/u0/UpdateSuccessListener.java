/*
 * Decides what StartActivity does with the update info it has fetched. The flexible update flow is
 * started only when an update is available and the flexible type is allowed. Otherwise a status of
 * DOWNLOADED shows the install snackbar. A failure to start the flow is only logged.
 */
package u0;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.video.player.videoplayerhd.StartActivity;

/**
 * StartActivity's answer to the update check: an available flexible update starts the update flow
 * (request code 11), and an update already downloaded offers the install snackbar.
 */
public final class UpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final StartActivity activity;

    public UpdateSuccessListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Both tests must pass: an update that is available but not allowed as flexible falls
        // through to the DOWNLOADED check.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                // The outcome of the flow comes back to the activity under request code 11.
                activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 11);
            } catch (IntentSender.SendIntentException e) {
                Log.e("StartaActivity", "startUpdateFlowForResult", e);
            }
        } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showInstallReadySnackbar();
        }
    }
}
