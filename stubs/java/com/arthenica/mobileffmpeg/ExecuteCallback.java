// Stand-in for com.arthenica:mobile-ffmpeg (not served by any registry): the callback of an
// asynchronous execution. Only the members the app's ffmpeg wrappers use.
package com.arthenica.mobileffmpeg;

/**
 * Receives the end of one execution started with FFmpeg.executeAsync, on the execution's own
 * background thread. returnCode is 0 on success, 255 when the run was cancelled, anything else
 * on failure.
 */
public interface ExecuteCallback {

    void apply(long executionId, int returnCode);
}
