/*
 * Runnable run for MainActivity_Player that reads and changes the activity's fields directly.
 * focusState serves as the retry counter for the polling case.
 */
package com.video.player.player;

import android.view.View;

/**
 * Type 0 lets the prepared player start (releasePlayer), 1 hides the toggle button, and any other
 * polls "isNxtVideoPresent".
 */
public final class PlayerDelayedTask implements Runnable {
    public final MainActivity_Player activity;
    public final int type;

    public PlayerDelayedTask(MainActivity_Player mainActivity_player, int i) {
        this.type = i;
        this.activity = mainActivity_player;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                activity.videoPlayer.releasePlayer();
                break;
            case 1:
                activity.toggleButton.setVisibility(View.GONE);
                break;
            default:
                if (activity.sensorHelper.prefs.getBoolean("isNxtVideoPresent", false)) {
                    activity.updateNavButtons();
                    // Resetting the counter gives a later poll its full 15 retries.
                    activity.focusState = 0;
                } else {
                    // Each miss bumps the counter and queues another check, up to 15 in all. When
                    // this already runs on the UI thread, runOnUiThread runs the next check at
                    // once, so the retries do not wait between checks.
                    if (activity.focusState < 15) {
                        activity.focusState++;

                        activity.runOnUiThread(new PlayerDelayedTask(activity, 2));
                    }

                }
                break;
        }
    }
}
