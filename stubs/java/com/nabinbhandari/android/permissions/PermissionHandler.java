// Stand-in for com.nabinbhandari.android:permissions (not served by any registry): the callback
// that Permissions.check reports to. Only the members the app calls.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

/** Told whether the permissions asked for through {@link Permissions#check} were granted. */
public abstract class PermissionHandler {

    /** Every permission asked for is granted. */
    public abstract void onGranted();

    /**
     * At least one permission was refused. By default it tells the user so; subclasses that
     * override it call super.onDenied.
     */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Log.d("Permissions", "Denied: " + deniedPermissions);
        Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show();
    }
}
