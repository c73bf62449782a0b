package app.layout;

import android.app.Activity;

import app.ffmpeg.FFmpegStatistics;
import app.ffmpeg.FFmpegStatisticsCallback;

import net.TaskRunnable;

/**
 * Statistics callback of the cutter's trim run. Each report is shown as a percentage of duration
 * (the clip length in seconds) on the owner's UI thread.
 */
public final class ProgressCallback implements FFmpegStatisticsCallback {
    public final long duration;
    public final Activity owner;

    public ProgressCallback(long duration, Activity owner) {
        this.duration = duration;
        this.owner = owner;
    }

    @Override
    public void onStatistics(FFmpegStatistics statistics) {
        // Type 12 has no case of its own in TaskRunnable; its default branch writes the cut
        // percentage.
        owner.runOnUiThread(new TaskRunnable(this, statistics, 12));
    }
}
