/*
 * Dialog button that dismisses the dialog and opens a system settings screen for this app. "first"
 * opens the overlay-permission page with request code 5469, and any other kind opens the app
 * details page with code 101. The activity tells the results apart by these codes.
 */
package com.video.player.player;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final MainActivity_Player activity;

    public final String dialogKind;

    public PermissionSettingsListener(MainActivity_Player mainActivity_player, String str) {
        this.activity = mainActivity_player;
        this.dialogKind = str;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        if (dialogKind.equals("first")) {
            String packageName = activity.getPackageName();
            // The "package:" URI scopes the overlay screen to this app rather than listing every
            // app.
            Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
            activity.startActivityForResult(settingsIntent, 5469);

        } else {

            Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            settingsIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(settingsIntent, 101);
        }
    }
}
