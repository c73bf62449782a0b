package app.home.listeners;

import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.o_2;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.UploadActivity;

import java.io.File;

// Listener for Back and Upload buttons
public final class UploadClickListener implements View.OnClickListener {

    public final UploadActivity activity;
    public final int mode;

    public UploadClickListener(UploadActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0:
                // Handle back click
                this.activity.onBackPressed();
                return;
            default:
                // Handle Upload click: validate, prepare file and start the upload on a background thread
                UploadActivity activity = this.activity;
                String str = activity.videoPath;
                // Upload is refused while videoPath is null or empty, which includes a picked Uri
                // that did not resolve to a file path.
                if (str == null || str.equals("")) {
                    Toast.makeText(activity, activity.getResources().getString(2131820913), 0).show();
                    return;
                }
                activity.videoFile = new File(activity.videoPath);
                // The button is hidden before the thread starts, so a second tap cannot start
                // another upload.
                activity.uploadButton.setVisibility(8);
                activity.progressBar.setVisibility(0);

                // Create background thread and run the upload task
                Thread thread = new Thread(new o_2(8, this));
                thread.start();
                return;
        }
    }
}
