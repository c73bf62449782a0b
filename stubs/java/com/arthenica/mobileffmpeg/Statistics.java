// Stand-in for com.arthenica:mobile-ffmpeg (not served by any registry): one progress report of
// a running execution. Only the members the app uses.
package com.arthenica.mobileffmpeg;

/**
 * Progress of one execution: how far into the output ffmpeg has got.
 */
public class Statistics {

    private final long executionId;
    private final int time;

    public Statistics(long executionId, int time) {
        this.executionId = executionId;
        this.time = time;
    }

    public long getExecutionId() {
        return executionId;
    }

    /** Output time written so far, in milliseconds. */
    public int getTime() {
        return time;
    }
}
