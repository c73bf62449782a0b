// Stand-in for com.arthenica:mobile-ffmpeg (not served by any registry): the statistics callback
// held in Config. Only the members the app uses.
package com.arthenica.mobileffmpeg;

/**
 * Receives the progress of a running execution, on a background thread, each time ffmpeg reports
 * one.
 */
public interface StatisticsCallback {

    void apply(Statistics statistics);
}
