/*
 * Handles taps on the share screen's buttons, with one instance per button and an integer mode
 * fixed at construction. Most modes first play a zoom animation on the tapped view. Modes 0 to 2
 * open the home screen, go back, or open the preview screen with the activity's video path. Modes
 * 3 to 5 ask PackageManager whether a given app package is installed, then either pass that
 * package to ShareActivity.shareVideoToPackage or show a not-installed toast. Mode 6 and any other
 * value share through shareVideo without a target package.
 */
package app.player.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import app.state.VideoUtils;

import com.video.player.R;
import com.video.player.main.HomeActivity;
import com.video.player.photovideomaker.ShareActivity;
import com.video.player.photovideomaker.VideoPlayPreview;

// One listener class for all buttons of the share screen; mode selects the button.
public final class ShareClickListener implements View.OnClickListener {
    public final int mode;
    public final ShareActivity activity;

    public ShareClickListener(ShareActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Starts true and is cleared only when a package lookup fails; it is a fresh local on each
        // tap, so an earlier tap's result never carries over.
        boolean installed = true;
        int mode = this.mode;
        ShareActivity activity = this.activity;
        switch (mode) {
            case 0: {
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom));
                // No flags are set and nothing is finished here, so the share screen stays in the
                // back stack under the home screen.
                activity.startActivity(new Intent(activity, HomeActivity.class));
                break;
            }
            case 1: {
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom));
                activity.onBackPressed();
                break;
            }
            case 2: {
                // This button plays no animation before opening the preview.
                Intent intent = new Intent(activity, VideoPlayPreview.class);
                intent.putExtra("video_preview", activity.videoPath);
                // The same path goes under two extra keys, so the preview screen can read it from
                // either one.
                intent.putExtra("aaa", activity.videoPath);
                activity.startActivity(intent);
                break;
            }
            case 3: {
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom));
                String downloadDir = VideoUtils.DOWNLOAD_DIR;
                PackageManager pm = activity.getPackageManager();
                try {
                    // Only whether the lookup throws matters; the returned PackageInfo is
                    // discarded. A missing package raises NameNotFoundException, which clears
                    // installed.
                    pm.getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                if (installed) {
                    activity.shareVideoToPackage("com.facebook.katana");
                    break;
                } else {
                    // The message is read from string resources, so it follows the device
                    // language.
                    Toast.makeText(activity, activity.getResources().getString(R.string.notInstall), Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            case 4: {
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom));
                String downloadDir = VideoUtils.DOWNLOAD_DIR;
                PackageManager pm = activity.getPackageManager();
                try {
                    // Same installed check as the previous button, for a different package.
                    pm.getPackageInfo("com.instagram.android", PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                if (installed) {
                    activity.shareVideoToPackage("com.instagram.android");
                    break;
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.notInstall), Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            case 5: {
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom));
                String downloadDir = VideoUtils.DOWNLOAD_DIR;
                PackageManager pm = activity.getPackageManager();
                try {
                    // Same check again; only the package string differs between modes 3, 4 and 5.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                if (installed) {
                    activity.shareVideoToPackage("com.whatsapp");
                    break;
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.notInstall), Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            case 6: {
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom));
                // No package is named, so the choice of target is left to
                // ShareActivity.shareVideo.
                activity.shareVideo();
                break;
            }
            default: {
                // Any mode above 6 behaves exactly like mode 6.
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom));
                activity.shareVideo();
                break;
            }
        }
    }
}
