/*
 * Click listener bound to one StartActivity that asks the activity's AppUpdateManager to complete
 * an in-app update already downloaded.
 */
package com.facebook.internal;

import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.video.player.videoplayerhd.StartActivity;

/**
 * The "Install" action of StartActivity's update snackbar: installs the downloaded update.
 */
public final class g0_2 implements View.OnClickListener {
    public final StartActivity activity;

    public g0_2(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppUpdateManager manager = activity.appUpdateManager;
        // The manager field can be unset, and then the tap does nothing.
        if (manager != null) {
            manager.completeUpdate();
        }
    }
}
