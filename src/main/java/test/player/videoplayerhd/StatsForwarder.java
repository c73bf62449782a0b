/*
 * Receives FFmpeg statistics callbacks and hands each snapshot, together with the stored clip
 * length, to the activity's UI thread as a StatsUiUpdater.
 */
package test.player.videoplayerhd;

import ffmpeg.Statistics;
import ffmpeg.StatisticsCallback;

public final class StatsForwarder implements StatisticsCallback {
    public final long clipLength;
    public final VideoCutterMain videoCutter;

    public StatsForwarder(VideoCutterMain videoCutterMain, long j) {
        this.videoCutter = videoCutterMain;
        this.clipLength = j;
    }

    @Override
    public final void apply(Statistics statistics) {
        this.videoCutter.runOnUiThread(new StatsUiUpdater(this, statistics));
    }
}
