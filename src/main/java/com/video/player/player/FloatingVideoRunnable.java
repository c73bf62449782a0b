/*
 * Runnable used by FloatingVideoView, with type picking its job. Type 0 flips isPrepared and hides
 * the controls. Type 2 resumes playback at the saved position, shows the controls and schedules
 * their hiding, restarts progressTask, attaches a completion listener and requests audio focus.
 * Any other type reposts itself every 1000 ms on mainHandler while a player exists.
 */
package com.video.player.player;

import android.content.Context;
import android.media.AudioManager;

import coroutine.TimeUtils;
import app.player.listeners.CompletionListener;

public final class FloatingVideoRunnable implements Runnable {

    public final FloatingVideoView floatService;
    public final int type;

    public FloatingVideoRunnable(FloatingVideoView floatingVideoView, int i) {
        this.type = i;
        this.floatService = floatingVideoView;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                floatService.isPrepared = !floatService.isPrepared;
                floatService.hideControls();
                break;
            default:
                if (floatService.mediaPlayer != null) {
                    // The loop stops by itself once mediaPlayer is null, because nothing is
                    // reposted.
                    floatService.mainHandler.postDelayed(this, 1000);
                }
                break;
            case 2:
                // duration holds a position in ms here. For example, 65000 resumes at 1:05.
                floatService.mediaPlayer.seekTo(floatService.duration);
                floatService.mediaPlayer.start();

                String videoSize = TimeUtils.formatTime(floatService.mediaPlayer.getDuration(), false);

                floatService.showControls();
                floatService.mainHandler.postDelayed(floatService.hideControlsTask, 2000);
                // Clearing before posting keeps a single progressTask pending.
                floatService.handler.removeCallbacksAndMessages(null);
                floatService.handler.postDelayed(floatService.progressTask, 2000);
                floatService.mediaPlayer.setOnCompletionListener(new CompletionListener(1, this));
                floatService.audioManager = (AudioManager) floatService.getSystemService(Context.AUDIO_SERVICE);

                try {
                    // Set true first, so the flag stays true when there is no AudioManager or when
                    // the request throws.
                    floatService.hasAudioFocus = true;
                    if (floatService.audioManager != null) {
                        floatService.hasAudioFocus = floatService.audioManager.requestAudioFocus(floatService, AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
                    }
                } catch (Exception e) {
                }

                break;
        }
    }
}
