/*
 * Callback reporting a process's percent done and its estimated seconds remaining.
 */
package app.state;

public interface ProgressListener {

    void onProgress(int processId, int percent, int estimatedRemainingSeconds);
}
