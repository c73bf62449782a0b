/*
 * Sets up a CountDownTimer that lasts 10000 ms with a 1000 ms tick interval. The activity argument
 * is not stored.
 */
package app.video.ui;

import android.os.CountDownTimer;

import app.state.VideoUtils;

import com.video.player.videoplayerhd.PlayListVideoList;

public final class PlayListCountdownTimer extends CountDownTimer {
    public PlayListCountdownTimer(PlayListVideoList activity) {
        super(10000L, 1000L);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        String downloadDir = VideoUtils.DOWNLOAD_DIR;
    }

    @Override
    public final void onFinish() {
    }
}
