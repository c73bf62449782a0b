/*
 * Handles the result of a permission request made for MainActivity. On a grant, or when the only
 * denied permission is notification posting, it builds the activity's view pager. Any other denial
 * asks for storage permission again and then runs PermissionHandler's own denial handling. Both
 * switch branches do the same thing, so position never changes the outcome.
 */
package app.video.ui;

import android.Manifest;
import android.content.Context;

import com.video.player.videoplayerhd.MainActivity;

import java.util.ArrayList;

import com.nabinbhandari.android.permissions.PermissionHandler;

public final class MainPermissionCallback extends PermissionHandler {

    public final int position;
    public final MainActivity activity;

    public MainPermissionCallback(MainActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        switch (this.position) {
            case 0:
                ArrayList fragmentList = MainActivity.fragments;
                activity.setupViewPager();
                return;
            default:
                fragmentList = MainActivity.fragments;
                activity.setupViewPager();
        }
    }

    @Override
    public final void onDenied(Context context, ArrayList arrayList) {
        // A lone denied POST_NOTIFICATIONS counts as a grant, so refusing notifications does not
        // hold back the main screen.
        if (arrayList.size() == 1 && Manifest.permission.POST_NOTIFICATIONS.equals(arrayList.get(0))) {
            onGranted();
            return;
        }
        switch (this.position) {
            case 0:
                ArrayList fragmentList = MainActivity.fragments;
                activity.requestStoragePermission();
                super.onDenied(context, arrayList);
                return;
            default:
                fragmentList = MainActivity.fragments;
                activity.requestStoragePermission();
                super.onDenied(context, arrayList);
        }
    }
}
