package q7;

import android.content.res.Resources;

/**
 * Screen measures of the legacy start screen.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** dp to pixels at the device density. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
