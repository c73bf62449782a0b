/*
 * Handles the result of a permission request made from the settings screen. A grant calls
 * activity.openFeature(feature), and so does a denial of POST_NOTIFICATIONS alone. Any other
 * denial goes to the base PermissionHandler handling. actionId does not change the behaviour of
 * either method.
 */
package app.video.ui;

import android.Manifest;
import android.content.Context;

import com.video.player.videoplayerhd.SettingActivity;

import java.util.ArrayList;

import com.nabinbhandari.android.permissions.PermissionHandler;

public final class SettingPermissionCallback extends PermissionHandler {
    public final int actionId;
    public final int feature;

    public final SettingActivity activity;

    public SettingPermissionCallback(SettingActivity activity, int feature, int actionId) {
        this.activity = activity;
        this.feature = feature;
        this.actionId = actionId;
    }

    @Override
    public final void onDenied(Context context, ArrayList list) {
        // Only a denial list of exactly one entry counts: [POST_NOTIFICATIONS] opens the feature,
        // while [POST_NOTIFICATIONS, READ_MEDIA_VIDEO] goes to the base handler.
        if (list.size() == 1 && Manifest.permission.POST_NOTIFICATIONS.equals(list.get(0))) {
            onGranted();
            return;
        }
        // Both branches behave the same for every actionId. Any other denial gets the base class handling.
        switch (this.actionId) {
            case 0:
                super.onDenied(context, list);
                break;
            default:
                super.onDenied(context, list);
                break;
        }
    }

    @Override
    public final void onGranted() {
        switch (this.actionId) {
            case 0: {
                int defaultValue = SettingActivity.DEFAULT_VALUE;
                // feature is passed through unchanged from the constructor.
                this.activity.openFeature(this.feature);
                break;
            }
            default: {
                int defaultValue = SettingActivity.DEFAULT_VALUE;
                this.activity.openFeature(this.feature);
                break;
            }
        }
    }
}
