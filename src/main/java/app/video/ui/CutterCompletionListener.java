/*
 * Resets the VideoCutterMain player when a video reaches its end. It sets busy, removes the
 * pending progressUpdater callbacks, rewinds the seek bar and the video to zero and shows the play
 * icon. The play click in CutterClickListener later sees busy and restarts the updater. Both
 * switch branches perform the same steps, so the mode value does not change the outcome.
 */
package app.video.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.video.player.videoplayerhd.R;
import com.video.player.videoplayerhd.VideoCutterMain;

public final class CutterCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;
    public final VideoCutterMain activity;

    public CutterCompletionListener(VideoCutterMain activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int mode = this.mode;
        VideoCutterMain activity = this.activity;
        switch (mode) {
            case 0:
                activity.busy = true;
                // Removing the callbacks stops the updater from moving the seek bar after it has
                // been reset to 0.
                activity.handler.removeCallbacks(activity.progressUpdater);
                activity.seekBar.setProgress(0);
                activity.videoView.seekTo(0);
                activity.playButton.setImageResource(R.drawable.ic_play);
                activity.playButton.setVisibility(View.VISIBLE);
                return;

            default:
                activity.busy = true;
                activity.handler.removeCallbacks(activity.progressUpdater);
                activity.seekBar.setProgress(0);
                activity.videoView.seekTo(0);
                activity.playButton.setImageResource(R.drawable.ic_play);
                activity.playButton.setVisibility(View.VISIBLE);
                return;
        }
    }
}
