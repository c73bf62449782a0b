/*
 * A Runnable posted to the player's handler, whose task is chosen by mode. Mode 0 pauses a playing
 * player and sets its button image. Mode 1 hides the controls and overlay, and also hides the
 * system UI when the screen is not locked. Mode 2 calls hideControls. Any other mode is a progress
 * tick that refreshes the time texts and progress bars and then reposts itself 1 ms later. The
 * loop stops on the first run where the handler is null, the player is not prepared, or the media
 * player or seek bar is null, because only a full run reposts.
 */
package app.player.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.video.player.player.MainActivity_Player;
import com.video.player.player.util.VideoPlayerNew;

import coroutine.TimeUtils;

public final class ProgressUpdater implements Runnable {

    public final int mode;
    public final VideoPlayerNew player;

    public ProgressUpdater(VideoPlayerNew player, int i) {
        this.mode = i;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MediaPlayer mediaPlayer2 = player.mediaPlayer;
                // When the player is null or already paused, nothing changes, including the button
                // image.
                if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
                    player.playPauseButton.setImageResource(2131232765);
                    player.mediaPlayer.pause();
                    break;
                } else {
                    return;
                }
            case 1:
                player.controlsView.setVisibility(View.GONE);
                player.overlayView.setVisibility(View.GONE);
                // While the screen is locked, the system UI stays as it is.
                if (!player.isScreenLocked()) {
                    player.hideSystemUi();
                    break;
                }
                break;
            case 2:
                player.hideControls();
                break;
            default:
                if (player.handler != null && player.isPrepared) {
                    MediaPlayer mediaPlayer = player.mediaPlayer;
                    if (!(mediaPlayer == null || player.seekBar == null)) {
                        long currentPosition = (long) mediaPlayer.getCurrentPosition();
                        long duration = (long) player.mediaPlayer.getDuration();
                        // The position is clamped to the duration: 10,050 ms against a 10,000 ms
                        // duration becomes 10,000. This keeps the remaining time from going
                        // negative.
                        if (currentPosition >= duration) {
                            currentPosition = duration;
                        }
                        player.currentTimeText.setText(TimeUtils.formatTime(currentPosition, false));
                        TextView textView = player.durationText;
                        String text;
                        // With showTotalDuration set, the full length is shown. Otherwise the
                        // remaining time is shown, with the formatter's flag set to true: at 4,000
                        // of 10,000 ms it formats 6,000.
                        if (player.showTotalDuration) {
                            text = TimeUtils.formatTime(duration, false);
                        } else {
                            text = TimeUtils.formatTime(duration - currentPosition, true);
                        }
                        textView.setText(text);
                        int i = (int) currentPosition;
                        int i2 = (int) duration;

                        player.seekBar.setProgress(i);
                        player.seekBar.setMax(i2);
                        player.bottomProgressBar.setProgress(i);
                        player.bottomProgressBar.setMax(i2);
                        PlayerListener progressListener = player.progressListener;
                        if (progressListener != null) {
                            MainActivity_Player mainActivity_Player = (MainActivity_Player) progressListener;
                            // progressListener must be a MainActivity_Player, or this cast throws.
                            // Its selectedIndex is set to the current position in milliseconds.
                            if (mainActivity_Player.selectedIndex != i) {
                                mainActivity_Player.selectedIndex = i;
                            }
                        }

                        // Reschedule itself to keep the progress views in sync
                        Handler handler = player.handler;
                        if (handler != null) {
                            // A 1 ms delay makes the tick run again as soon as the looper reaches
                            // it, for as long as the guards above hold.
                            handler.postDelayed(this, 1);
                        }

                        player.seekBar.getProgress();
                        player.seekBar.getProgress();
                        player.seekBar.getProgress();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
