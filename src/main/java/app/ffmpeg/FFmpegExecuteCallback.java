package app.ffmpeg;

/**
 * Receives the end of an ffmpeg run started with FFmpegRunner, on the run's background thread.
 */
public interface FFmpegExecuteCallback {

    /** returnCode is 0 on success and 255 when the run was cancelled; anything else is a failure. */
    void onCommandResult(int returnCode);
}
