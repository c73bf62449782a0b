/*
 * Button handler for permission dialogs, with the type set at creation. Type 0 cancels the dialog.
 * Type 1 dismisses it and calls releaseAndFinish. Any other type dismisses it and requests
 * storagePermissions, whose result comes back tagged with request code 10.
 */
package com.video.player.player;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity_Player activity;

    public final int type;

    public PermissionDialogListener(MainActivity_Player mainActivity_player, int i) {
        this.type = i;
        this.activity = mainActivity_player;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
                dialogInterface.cancel();
                break;

            case 1:
                dialogInterface.dismiss();
                activity.releaseAndFinish();
                break;

            default:
                dialogInterface.dismiss();
                ActivityCompat.requestPermissions(activity, MainActivity_Player.storagePermissions, 10);
                break;
        }
    }
}
