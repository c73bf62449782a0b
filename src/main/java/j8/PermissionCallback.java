package j8;

import android.app.Activity;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.video.player.videoplayerhd.MoreFeatureActivity;
import com.video.player.videoplayerhd.StartActivity;

/**
 * Storage permission answer of the legacy start and settings screens: once granted, the feature
 * whose button was tapped opens. A denial gets the default handling.
 */
public final class PermissionCallback extends PermissionHandler {
    public final Activity activity;
    public final int viewId;

    public PermissionCallback(Activity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    @Override
    public void onGranted() {
        if (activity instanceof StartActivity) {
            ((StartActivity) activity).openFeature(viewId);
        } else {
            ((MoreFeatureActivity) activity).openFeature(viewId);
        }
    }
}
