// Stand-in for com.arthenica:mobile-ffmpeg (not served by any registry): the library's global
// settings. Only the members the app uses: the statistics callback, which the app's minified code
// sets through the field `b`, and the cancel entry.
package com.arthenica.mobileffmpeg;

/**
 * Global state of the ffmpeg runs.
 */
public class Config {

    /**
     * The statistics callback. Every running execution hands its progress reports to the callback
     * held here at the time of the report.
     */
    public static StatisticsCallback b;

    /**
     * Cancels the running execution with the given id, or every running execution when the id is
     * 0. A cancelled execution ends with return code 255.
     */
    public static void nativeFFmpegCancel(long executionId) {
        FFmpeg.cancel(executionId);
    }
}
