package app.ffmpeg;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

/**
 * Receives the progress of the running ffmpeg command on a background thread. It is installed as
 * mobile-ffmpeg's statistics callback (Config.b) before the command starts.
 */
public interface FFmpegStatisticsCallback extends StatisticsCallback {

    void onStatistics(FFmpegStatistics statistics);

    @Override
    default void apply(Statistics statistics) {
        onStatistics(new FFmpegStatistics(statistics));
    }
}
