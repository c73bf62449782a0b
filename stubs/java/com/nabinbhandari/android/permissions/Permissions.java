// Stand-in for com.nabinbhandari.android:permissions (not served by any registry): checks the
// permissions with ContextCompat and asks for the missing ones through PermissionsActivity.
// Only the members the app calls.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/** Checks runtime permissions and asks the user for the missing ones. */
public final class Permissions {

    /** Options of a check (the app passes none). */
    public static final class Options {
    }

    private Permissions() {
    }

    /** Same as the five-argument check, without options. */
    public static void check(Context context, String[] permissions, String rationale, PermissionHandler handler) {
        check(context, permissions, rationale, null, handler);
    }

    /**
     * Calls handler.onGranted() at once when every permission is already granted; otherwise asks
     * for the missing ones and reports the user's answer to the handler.
     */
    public static void check(Context context, String[] permissions, String rationale, Options options, PermissionHandler handler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
        } else {
            PermissionsActivity.start(context, missing, handler);
        }
    }
}
