/*
 * Gathers the context, the activity manager and a display-metrics callback used for memory sizing,
 * and picks a scale factor. The factor is 4 below Android O and 1 from O onward. On low-RAM
 * devices from O onward it becomes 0.
 */
package app.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import callback.TaggedCallback;

public final class MemorySizeCalculator {

    /**
     * Evaluated once, when the class loads.
     */
    public static final int defaultMultiplier = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 4 : 1;

    public final TaggedCallback bitmapPool;
    public final ActivityManager activityManager;
    public float scaleFactor;
    public final Context context;


    public MemorySizeCalculator(Context context) {

        this.scaleFactor = defaultMultiplier;
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        bitmapPool = new TaggedCallback(3, context.getResources().getDisplayMetrics());

        // The API check runs first, so below O the low-RAM flag is never consulted and the factor
        // stays 4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && activityManager.isLowRamDevice()) {
            scaleFactor = 0;
        }

    }


}
