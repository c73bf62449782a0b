package com.facebook.common;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Analytics helper of the legacy screens: records a named event with its parameters in the log.
 */
public final class a_2 {
    private a_2() {
    }

    public static void b(Context context, String event, Bundle params) {
        Log.i("Analytics", context.getClass().getSimpleName() + ": " + event + " " + params);
    }
}
