package app.service;

import android.util.Log;

import java.util.Locale;

/**
 * Log of the Play service clients (review and update). Messages are format strings with
 * arguments, written under the logger's tag when their priority is at least minPriority.
 */
public final class ServiceLogger {
    public final String tag;
    public final int minPriority;

    public ServiceLogger(String tag, int minPriority) {
        this.tag = tag;
        this.minPriority = minPriority;
    }

    public int debug(String format, Object... args) {
        return write(Log.DEBUG, format, args);
    }

    public int info(String format, Object... args) {
        return write(Log.INFO, format, args);
    }

    public int error(String format, Object... args) {
        return write(Log.ERROR, format, args);
    }

    private int write(int priority, String format, Object... args) {
        if (priority < minPriority) {
            return 0;
        }
        String message = args.length == 0 ? format : String.format(Locale.US, format, args);
        return Log.println(priority, "PlayCore", tag + " : " + message);
    }
}
