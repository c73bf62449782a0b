/*
 * Resets the VideoCompress player when playback reaches the end. It sets isSeeking, stops the
 * progressHandler updates, rewinds the seek bar and the video to zero and shows the play button
 * again. Setting isSeeking makes the next play click repost progressRunnable, so progress tracking
 * resumes when the video is replayed.
 */
package app.video.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.video.player.videoplayerhd.VideoCompress;

public final class CompressCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;
    public final VideoCompress activity;

    public CompressCompletionListener(VideoCompress activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int mode = this.mode;
        VideoCompress activity = this.activity;
        switch (mode) {
            // Mode 0 also resets the current-time label to "00:00". The default branch leaves that
            // label unchanged.
            case 0:
                activity.isSeeking = true;
                activity.progressHandler.removeCallbacks(activity.progressRunnable);
                activity.seekBar.setProgress(0);
                activity.videoView.seekTo(0);
                activity.currentTimeText.setText("00:00");
                activity.playButton.setVisibility(View.VISIBLE);
                activity.playButton.setVisibility(View.VISIBLE);
                return;

            default:
                activity.isSeeking = true;
                activity.progressHandler.removeCallbacks(activity.progressRunnable);
                activity.seekBar.setProgress(0);
                activity.videoView.seekTo(0);
                activity.playButton.setVisibility(View.VISIBLE);
                activity.playButton.setVisibility(View.VISIBLE);
                return;
        }
    }
}
