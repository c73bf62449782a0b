/*
 * Runs one of two actions on the speed screen. actionId 0 copies the video view's position and
 * duration into the seek bar and re-posts itself every 100 ms. Any other value opens
 * VideoPlayPreview for outputPath.
 */
package app.video.ui;

import android.content.Intent;

import com.video.player.photovideomaker.VideoPlayPreview;
import com.video.player.videoplayerhd.SpeedControllActivity;

public final class SpeedControlRunnable implements Runnable {

    public final SpeedControllActivity activity;
    public final int actionId;

    public SpeedControlRunnable(SpeedControllActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public final void run() {
        switch(this.actionId) {
            case 0:
                // The re-post happens only inside this check, so the loop stops by itself once
                // videoView is null.
                if(this.activity.videoView != null) {
                    this.activity.seekBar.setProgress(this.activity.videoView.getCurrentPosition());
                    this.activity.seekBar.setMax(this.activity.videoView.getDuration());
                    // Re-posting this same instance keeps one 100 ms refresh loop per posted
                    // runnable.
                    this.activity.progressHandler.postDelayed(this, 100);
                }

                break;
            default:
                int defaultValue = SpeedControllActivity.DEFAULT_VALUE;
                Intent intent = new Intent(this.activity, VideoPlayPreview.class);
                // The same output path is sent under two extra keys.
                intent.putExtra("video_preview", this.activity.outputPath);
                intent.putExtra("aaa", this.activity.outputPath);
                this.activity.startActivity(intent);
                break;
        }
    }
}
