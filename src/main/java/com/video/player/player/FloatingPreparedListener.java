/*
 * Reacts to the floating player becoming prepared. Type 0 schedules updateTask on the view's
 * handler after 1100 ms. Any other type sets looping from the stored repeat status and starts
 * playback.
 */
package com.video.player.player;

import android.media.MediaPlayer;

public final class FloatingPreparedListener implements MediaPlayer.OnPreparedListener {

    public final FloatingVideoView floatService;
    public final int type;

    public FloatingPreparedListener(FloatingVideoView floatingVideoView, int i) {
        this.type = i;
        this.floatService = floatingVideoView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        switch (type) {
            case 0:
                floatService.handler.postDelayed(floatService.updateTask, 1100);
                break;
            default:
                // Only status 1 loops. It is applied before start, so the first run already
                // repeats.
                mediaPlayer.setLooping(floatService.audioFocusHelper.getRepeatStatus() == 1);
                mediaPlayer.start();
                break;
        }
    }
}
