/*
 * Reacts to a MediaPlayer reaching the end of its media by switching on an integer code fixed at
 * construction and casting the untyped target to the screen or service that code expects. Code 0
 * and the default rewind a preview screen to the start and reset its progress and play button.
 * Code 1 re-shows floating controls, code 2 applies the notification service's repeat setting, and
 * code 3 updates a play/pause icon. The target's type must match the code, or the cast throws
 * ClassCastException when playback ends.
 */
package app.player.listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.video.player.R;
import com.video.player.photovideomaker.VideoPlayPreview;
import com.video.player.player.FloatingVideoRunnable;
import com.video.player.player.NotificationService;
import com.video.player.player.util.VideoPlayerNew;
import com.video.player.videoplayerhd.SpeedControllActivity;

// Handles end of playback for several players; kind selects the type of target.
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * Any value outside 0 to 3 falls to the default branch, which expects a SpeedControllActivity.
     */
    public final int kind;
    /**
     * Held as Object and cast only inside each branch, so a target that does not match kind fails
     * at completion time and not at construction.
     */
    public final Object target;

    public CompletionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                VideoPlayPreview p = (VideoPlayPreview) target;
                // Records that the progress updater was removed, so the preview's play button
                // re-posts it before restarting playback.
                p.seekActive = true;
                // The pending progress update is removed before the bar is zeroed, so a queued
                // update cannot overwrite the reset.
                p.handler.removeCallbacks(p.progressUpdater);
                p.seekBar.setProgress(0);
                p.videoView.seekTo(0);
                p.playIcon.setImageResource(R.drawable.play);
                p.elapsedView.setText("00:00");
                break;
            }
            case 1: {
                FloatingVideoRunnable r = (FloatingVideoRunnable) target;
                // A looping player restarts by itself, so the controls are only shown when
                // playback has really stopped.
                if (!r.floatService.mediaPlayer.isLooping()) {
                    r.floatService.isPrepared = true;
                    r.floatService.showControls();
                    break;
                } else {
                    break;
                }
            }
            case 2: {
                NotificationService p = (NotificationService) target;
                // Status 0 marks the stop as a manual pause and drops to the notification refresh
                // after the if chain; status 2 moves on; any other status does nothing.
                if (p.repeatState.getRepeatStatus().intValue() == 0) {
                    p.manuallyPaused = true;
                } else if (p.repeatState.getRepeatStatus().intValue() == 2) {
                    // Skips forward only for items from this app that are not last: with count 5,
                    // positions 0 to 3 skip, while position 4 just refreshes the notification.
                    if (!p.isFromOtherApp && p.position.intValue() != p.count - 1) {
                        p.skipVideo(true);
                        break;
                    } else {
                        p.showNotification();
                        break;
                    }
                } else {
                    break;
                }
                p.showNotification();
                break;
            }
            case 3: {
                VideoPlayerNew p = (VideoPlayerNew) target;
                // With no player there is nothing to check, and the button is left unchanged.
                if (p.mediaPlayer != null) {
                    boolean isPlaying = p.mediaPlayer.isPlaying();
                    if (isPlaying) {
                        p.playPauseButton.setImageResource(2131232763);
                    } else if (!isPlaying) {
                        p.playPauseButton.setImageResource(R.drawable.play);
                        p.handleCompletion();
                    }
                    break;
                } else {
                    break;
                }
            }
            default: {
                SpeedControllActivity p = (SpeedControllActivity) target;
                p.hasSelection = true;
                p.progressHandler.removeCallbacks(p.seekUpdater);
                p.seekBar.setProgress(0);
                p.videoView.seekTo(0);
                p.playButton.setImageResource(R.drawable.play);
                p.playButton.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
