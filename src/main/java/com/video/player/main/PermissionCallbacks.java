/*
 * Reacts to the result of a runtime permission request made from VideoListActivity. A grant builds
 * the activity's view pager. A denial asks for storage access again and then passes the denied
 * list to the base handler. The one exception is a refusal of only the notification permission,
 * which counts as a grant.
 */
package com.video.player.main;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;

import com.nabinbhandari.android.permissions.PermissionHandler;

public final class PermissionCallbacks extends PermissionHandler {
    /**
     * Every value leads to the same calls in both callbacks, so mode currently changes nothing.
     */
    public final int mode;
    public final VideoListActivity activity;

    public PermissionCallbacks(VideoListActivity videoListActivity, int i) {
        this.mode = i;
        this.activity = videoListActivity;
    }

    @Override
    public final void onGranted() {
        switch (this.mode) {
            case 0:
                ArrayList fragments = VideoListActivity.fragmentList;
                activity.setupViewPager();
                return;
            default:
                ArrayList otherFragments = VideoListActivity.fragmentList;
                activity.setupViewPager();
        }
    }

    @Override
    public final void onDenied(Context context, ArrayList<String> arrayList) {
        // The check matches only when notifications are the sole denied permission. A denied set
        // that mixes notifications with storage falls through to the storage request below.
        if (arrayList.size() == 1 && Manifest.permission.POST_NOTIFICATIONS.equals(arrayList.get(0))) {
            onGranted();
            return;
        }
        switch (this.mode) {
            case 0:
                ArrayList fragments = VideoListActivity.fragmentList;
                this.activity.requestStoragePermission();
                super.onDenied(context, arrayList);
                return;
            default:
                ArrayList otherFragments = VideoListActivity.fragmentList;
                this.activity.requestStoragePermission();
                super.onDenied(context, arrayList);
        }
    }
}
