package app.ffmpeg;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Starts ffmpeg commands through mobile-ffmpeg. A run is stopped with Config.nativeFFmpegCancel,
 * after which its callback gets 255.
 */
public final class FFmpegRunner {

    /** Number of commands started through this runner. */
    public static final AtomicLong executionIdCounter = new AtomicLong();

    private FFmpegRunner() {
    }

    /**
     * Starts the command in the background and returns its execution id at once; the callback
     * gets the return code when the command ends.
     */
    public static long executeAsync(String[] command, final FFmpegExecuteCallback callback) {
        executionIdCounter.incrementAndGet();
        return FFmpeg.executeAsync(command, new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                callback.onCommandResult(returnCode);
            }
        });
    }
}
