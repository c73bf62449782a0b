/*
 * Handles clicks on UploadActivity that open a picker through the ActivityResultLauncher passed
 * in. Mode 0 opens HashTagActivity with the current tag selection; any other mode opens the system
 * video picker. The picked result goes to the callback the launcher was registered with, not to
 * this class.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.HashTagActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.UploadActivity;

import java.util.ArrayList;

// Tag picker/click handler for launching HashTagActivity
public final class UploadTagPickerClickListener implements View.OnClickListener {

    public final UploadActivity activity;
    public final ActivityResultLauncher launcher;
    public final int mode;

    public UploadTagPickerClickListener(UploadActivity activity, ActivityResultLauncher launcher, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0:
                // Launch HashTagActivity to pick tags
                UploadActivity activity = this.activity;

                // Without a network connection the tag screen is not opened; only a toast is
                // shown.
                if (AppConfig.isNetworkAvailable(activity)) {
                    Intent intent = new Intent(activity, HashTagActivity.class);
                    ArrayList<String> stringArrayListExtra = activity.selectedTags;
                    // The current selection is sent under the same "selected_tags" key that
                    // UploadActivityResultCallback reads the picked tags back from.
                    intent.putExtra("selected_tags", stringArrayListExtra);
                    this.launcher.launch(intent);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(2131820912), 0).show();
                }
                return;
            default:
                // Open system media picker for selecting a video from device
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.PICK");
                intent2.setType("video/*");
                this.launcher.launch(intent2);
                return;
        }
    }
}
