package coroutine;

import java.util.Locale;

/**
 * Formats player positions and durations for display.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Formats milliseconds as "mm:ss", or "h:mm:ss" from one hour up; negative marks a remaining
     * time and puts a "-" in front. Example: 3,725,000 ms gives "1:02:05".
     */
    public static String formatTime(long millis, boolean negative) {
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds / 60L) % 60L;
        long seconds = totalSeconds % 60L;
        String text = hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
        return negative ? "-" + text : text;
    }
}
