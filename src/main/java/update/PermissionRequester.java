package update;

import android.content.Context;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

/**
 * Runtime permission requests of the home and playlist screens (through the permissions
 * library), and the app's one update component.
 */
public final class PermissionRequester {
    public static UpdateComponent updateComponent;

    private PermissionRequester() {
    }

    public static void request(Context context, String[] permissions, String rationale, PermissionHandler handler) {
        Permissions.check(context, permissions, rationale, null, handler);
    }
}
