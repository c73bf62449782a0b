// Stand-in for com.arthenica:mobile-ffmpeg (not served by any registry). Only the entry the app's
// ffmpeg wrappers use. Each execution runs the system's ffmpeg program (found on PATH) as a child
// process with the same arguments, reads its progress from `-progress pipe:1` and hands it to
// Config.b, and reports the exit code to the callback.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs ffmpeg commands in the background.
 */
public class FFmpeg {

    private static final String TAG = "mobile-ffmpeg";
    /** Exit code given when the ffmpeg program cannot be started at all. */
    private static final int RETURN_CODE_START_FAILED = 1;
    /** Return code of a cancelled execution. */
    private static final int RETURN_CODE_CANCEL = 255;

    private static final AtomicLong executionIdCounter = new AtomicLong();
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            // daemon threads, so a pending run never keeps the process alive
            Thread thread = new Thread(runnable, "mobile-ffmpeg");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Map<Long, Process> running = new ConcurrentHashMap<>();
    /** Executions started and not yet ended, whether their process runs yet or not. */
    private static final Set<Long> started = ConcurrentHashMap.newKeySet();
    private static final Set<Long> cancelled = ConcurrentHashMap.newKeySet();

    /**
     * Starts the command in the background and returns its execution id at once. The callback
     * gets the return code on the execution's thread when the command ends.
     */
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = executionIdCounter.incrementAndGet();
        started.add(executionId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int returnCode = execute(executionId, arguments);
                if (callback != null) {
                    callback.apply(executionId, returnCode);
                }
            }
        });
        return executionId;
    }

    /** Runs one command to its end on the calling thread and returns its return code. */
    private static int execute(long executionId, String[] arguments) {
        ArrayList<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-nostdin");
        command.add("-progress");
        command.add("pipe:1");
        command.addAll(Arrays.asList(arguments));
        final Process process;
        synchronized (running) {
            // a run cancelled before its process started never starts
            if (cancelled.remove(executionId)) {
                started.remove(executionId);
                return RETURN_CODE_CANCEL;
            }
            try {
                process = new ProcessBuilder(command).start();
            } catch (IOException e) {
                Log.e(TAG, "cannot start ffmpeg", e);
                started.remove(executionId);
                return RETURN_CODE_START_FAILED;
            }
            running.put(executionId, process);
        }
        try {
            // ffmpeg's log goes to stderr; it is drained on its own thread so the process never
            // blocks on a full pipe.
            Thread logReader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            Log.i(TAG, line);
                        }
                    } catch (IOException ignored) {
                        // the stream closes when the process is destroyed
                    }
                }
            });
            logReader.start();
            readProgress(executionId, process);
            int exitCode = process.waitFor();
            logReader.join();
            return cancelled.remove(executionId) ? RETURN_CODE_CANCEL : exitCode;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return RETURN_CODE_CANCEL;
        } finally {
            running.remove(executionId);
            started.remove(executionId);
            cancelled.remove(executionId);
        }
    }

    /**
     * Reads the key=value blocks that `-progress` writes; each block ends with a "progress=" line,
     * at which the output time reached so far goes to the statistics callback.
     */
    private static void readProgress(long executionId, Process process) {
        long timeUs = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String key = line.substring(0, eq).trim();
                String value = line.substring(eq + 1).trim();
                if (key.equals("out_time_us") || key.equals("out_time_ms")) {
                    // both keys carry microseconds; "N/A" comes before the first frame
                    try {
                        timeUs = Long.parseLong(value);
                    } catch (NumberFormatException ignored) {
                        // keep the last known time
                    }
                } else if (key.equals("progress")) {
                    StatisticsCallback callback = Config.b;
                    if (callback != null) {
                        try {
                            callback.apply(new Statistics(executionId, (int) Math.max(0, timeUs / 1000)));
                        } catch (RuntimeException e) {
                            // a failing callback must not stop the run
                            Log.e(TAG, "statistics callback failed", e);
                        }
                    }
                }
            }
        } catch (IOException ignored) {
            // the stream closes when the process is destroyed
        }
    }

    /**
     * Cancels one execution, or all of them for id 0, and returns once its process has ended; an
     * execution whose process has not started yet never starts.
     */
    static void cancel(long executionId) {
        synchronized (running) {
            for (Long id : started) {
                if (executionId == 0 || id == executionId) {
                    cancelled.add(id);
                    Process process = running.get(id);
                    if (process != null) {
                        process.destroy();
                        try {
                            process.waitFor();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            }
        }
    }
}
