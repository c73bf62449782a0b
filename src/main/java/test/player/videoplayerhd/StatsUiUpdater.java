/*
 * Runs on the UI thread with one statistics snapshot. It writes the cutter's progress text as a
 * percentage while the computed value is at most 100, and as the please-wait string above 100.
 */
package test.player.videoplayerhd;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import ffmpeg.Statistics;

public final class StatsUiUpdater implements Runnable {
    public final StatsForwarder forwarder;
    public final Statistics stats;

    public StatsUiUpdater(StatsForwarder forwarder, Statistics statistics) {
        this.forwarder = forwarder;
        this.stats = statistics;
    }

    // Shows the encoded time as a percentage of the clip length.
    @Override
    public final void run() {
        int startSec = this.forwarder.videoCutter.startSec;
        int endSec = this.forwarder.videoCutter.endSec;

        // Time 5000 over a clip length of 10 gives 500, then 50, shown as "50%". A clip length of
        // 0 makes infinity, which casts to Integer.MAX_VALUE, so the wait text shows.
        String format = String.valueOf((int) ((this.stats.time / ((float) this.forwarder.clipLength)) / 10.0f));
        int percent = (int) ((this.stats.time / ((float) this.forwarder.clipLength)) / 10.0f);
        if (percent <= 100) {
            this.forwarder.videoCutter.progressText.setText(format + "%");
        }
        if (percent > 100) {
            this.forwarder.videoCutter.progressText.setText(this.forwarder.videoCutter.getResources().getString(R.string.please_wait));
        }
    }
}
