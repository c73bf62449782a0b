/*
 * Receives the result of a permissions request made for MainActivity_Player. A grant, or a denial
 * limited to the notification permission, leads to setupPlayer.
 */
package com.video.player.player;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;

import com.nabinbhandari.android.permissions.PermissionHandler;

/**
 * A denial asks for storage permission again before the base handling runs. A grant sets up the
 * player.
 */
public final class PermissionCallback extends PermissionHandler {
    public final MainActivity_Player activity;
    public final int type;

    public PermissionCallback(MainActivity_Player mainActivity_player, int i) {
        this.type = i;
        this.activity = mainActivity_player;
    }

    @Override
    public void onGranted() {
        activity.setupPlayer();
    }

    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        // Example: a denied list holding only POST_NOTIFICATIONS proceeds as granted. A list
        // holding that permission plus a storage permission asks again.
        if (deniedPermissions.size() == 1 && Manifest.permission.POST_NOTIFICATIONS.equals(deniedPermissions.get(0))) {
            onGranted();
            return;
        }
        activity.requestStoragePermission();
        super.onDenied(context, deniedPermissions);
    }
}
