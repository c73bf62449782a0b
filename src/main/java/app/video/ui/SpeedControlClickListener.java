/*
 * Handles clicks on the speed screen: actionId 0 goes back, and every other value toggles playback
 * of activity.videoView. The toggle needs a non-empty videoPath; without one it only shows a short
 * toast. A playing video is paused and the play button shown. A paused one is started and the
 * button hidden.
 */
package app.video.ui;

import android.view.View;
import android.widget.Toast;

import com.video.player.videoplayerhd.SpeedControllActivity;

public final class SpeedControlClickListener implements View.OnClickListener {
    public final int actionId;

    public final SpeedControllActivity activity;

    public SpeedControlClickListener(SpeedControllActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId){
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                if(this.activity.videoPath == null || this.activity.videoPath.isEmpty()) {
                    // The last argument 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(this.activity, this.activity.getResources().getString(2131820744), 0).show();
                } else if(this.activity.videoView.isPlaying()) {

                    this.activity.videoView.pause();
                    this.activity.playButton.setImageResource(2131232765);
                    // 0 is VISIBLE here, and 8 below is GONE.
                    this.activity.playButton.setVisibility(0);
                } else {
                    // When hasSelection is set, the flag is cleared and seekUpdater is posted on
                    // progressHandler after 1 ms, so the seek-bar updates start again along with
                    // playback.
                    if(this.activity.hasSelection) {
                        this.activity.hasSelection = false;
                        this.activity.progressHandler.postDelayed(this.activity.seekUpdater, 1);
                    }

                    this.activity.videoView.start();
                    this.activity.playButton.setVisibility(8);
                }

                break;
            default:
                // Same play and pause toggle as actionId 1, including the empty-path toast and the
                // seekUpdater restart.
                if(this.activity.videoPath == null || this.activity.videoPath.isEmpty()) {
                    Toast.makeText(this.activity, this.activity.getResources().getString(2131820744), 0).show();
                } else if(this.activity.videoView.isPlaying()) {

                    this.activity.videoView.pause();
                    this.activity.playButton.setImageResource(2131232765);
                    this.activity.playButton.setVisibility(0);
                } else {
                    if(this.activity.hasSelection) {
                        this.activity.hasSelection = false;
                        this.activity.progressHandler.postDelayed(this.activity.seekUpdater, 1);
                    }

                    this.activity.videoView.start();
                    this.activity.playButton.setVisibility(8);
                }

                break;
        }
    }
}
