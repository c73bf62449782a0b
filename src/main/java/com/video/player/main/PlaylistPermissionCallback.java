/*
 * Permission result handler for the playlist screen. A grant calls the activity's init. A denial
 * calls requestStoragePermission again before the base denial handling runs. A denial that lists
 * only POST_NOTIFICATIONS counts as a grant, and both option values behave the same way.
 */
package com.video.player.main;

import android.Manifest;
import android.content.Context;

import com.nabinbhandari.android.permissions.PermissionHandler;

import java.util.ArrayList;

public final class PlaylistPermissionCallback extends PermissionHandler {
    public final int option;
    public final PlaylistActivity playlistActivity;

    public PlaylistPermissionCallback(PlaylistActivity pL, int i) {
        this.option = i;
        this.playlistActivity = pL;
    }

    @Override
    public final void onDenied(Context s, ArrayList permissions) {
        // POST_NOTIFICATIONS alone in the denied list does not block loading, so init runs just as
        // it would on a grant.
        if (permissions.size() == 1 && Manifest.permission.POST_NOTIFICATIONS.equals(permissions.get(0))) {
            onGranted();
            return;
        }
        switch (this.option) {
            case 0:
                {
                    ArrayList arrayList = PlaylistActivity.playlistFragments;
                    // requestStoragePermission is called before super.onDenied, so the new request
                    // starts before the base handling runs.
                    this.playlistActivity.requestStoragePermission();
                    super.onDenied(s, permissions);
                    return;
                }
            default:
                {
                    ArrayList arrayList = PlaylistActivity.playlistFragments;
                    this.playlistActivity.requestStoragePermission();
                    super.onDenied(s, permissions);
                    return;
                }
        }
    }

    @Override
    public final void onGranted() {
        switch (this.option) {
            case 0:
                {
                    ArrayList arrayList = PlaylistActivity.playlistFragments;
                    this.playlistActivity.init();
                    return;
                }
            default:
                {
                    ArrayList arrayList = PlaylistActivity.playlistFragments;
                    this.playlistActivity.init();
                    return;
                }
        }
    }
}
