/*
 * Permission result handler for the home screen. On a grant it replaces the activity's playlist
 * database with a freshly prepared and opened one, closing any earlier instance, and then
 * continues to the screen chosen by viewId through launchByViewId. A denial that lists only the
 * notification permission takes the grant path as well.
 */
package com.video.player.main;

import app.video.ui.PlaylistDatabase;
import com.nabinbhandari.android.permissions.PermissionHandler;

import android.Manifest;
import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

public final class HomeStoragePermissionCallback extends PermissionHandler {
    public final HomeActivity homeActivity;
    public final int viewId;
    public final int option;

    public HomeStoragePermissionCallback(HomeActivity M, int i, int i2) {
        this.option = i2;
        this.homeActivity = M;
        this.viewId = i;
    }

    @Override
    public final void onDenied(Context s, ArrayList permissions) {
        // When POST_NOTIFICATIONS is the single entry in the denied list, onGranted runs instead
        // of the denial handling.
        if (permissions.size() == 1 && Manifest.permission.POST_NOTIFICATIONS.equals(permissions.get(0))) {
            onGranted();
            return;
        }
        // Both options behave the same: any other denial only runs the base handling.
        switch (this.option) {
            case 0:
                super.onDenied(s, permissions);
                return;
            default:
                super.onDenied(s, permissions);
                return;
        }
    }

    @Override
    public final void onGranted() {
        switch (this.option) {
            case 0:
                // The old database is closed before the field is replaced, so the activity never
                // holds two open instances.
                if (homeActivity.fileManager != null) {
                    homeActivity.fileManager.close();
                }
                homeActivity.fileManager = new PlaylistDatabase(homeActivity);
                try {
                    // prepareDatabase must run before openDatabase. An IOException from either is
                    // only printed, and launchByViewId still runs afterwards.
                    homeActivity.fileManager.prepareDatabase();
                    homeActivity.fileManager.openDatabase();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                homeActivity.launchByViewId(this.viewId);
                return;
            default:
                if (homeActivity.fileManager != null) {
                    homeActivity.fileManager.close();
                }
                homeActivity.fileManager = new PlaylistDatabase(homeActivity);
                try {
                    homeActivity.fileManager.prepareDatabase();
                    homeActivity.fileManager.openDatabase();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                homeActivity.launchByViewId(this.viewId);
                return;
        }

    }
}
