/*
 * Reads and writes a few player settings in the private SharedPreferences file "filename". Writes
 * use apply, so the new value is visible to readers at once while the disk write happens in the
 * background.
 */
package app.player.ui;

import android.content.Context;
import android.content.SharedPreferences;

public final class PlayerPrefs {

    public final SharedPreferences prefs;

    public PlayerPrefs(Context context) {
        prefs = context.getSharedPreferences("filename", Context.MODE_PRIVATE);
    }

    public void setLayoutStyle(boolean enable) {
        prefs.edit().putBoolean("layoutstyle", enable).apply();
    }

    public Integer getRepeatStatus() {
        // Returns 2 when no repeat status has ever been stored.
        return prefs.getInt("repeatStatus", 2);
    }

    public void setRepeatStatus(Integer status) {
        // The Integer is unboxed, so passing null throws a NullPointerException.
        prefs.edit().putInt("repeatStatus", status).apply();
    }

    public void markNextVideoPresent() {
        prefs.edit().putBoolean("isNxtVideoPresent", true).apply();
    }
}
