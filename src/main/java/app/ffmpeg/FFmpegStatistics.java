package app.ffmpeg;

import com.arthenica.mobileffmpeg.Statistics;

/**
 * One progress report of a running ffmpeg command.
 */
public final class FFmpegStatistics {

    /** Output time written so far, in milliseconds. */
    public final int time;

    public FFmpegStatistics(Statistics statistics) {
        this.time = statistics.getTime();
    }
}
