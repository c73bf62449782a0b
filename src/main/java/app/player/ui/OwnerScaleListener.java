/*
 * When a pinch begins, hides the player's controls if they are showing and sets the player's
 * gestureMode to 2. onScale returns true for every event without changing anything.
 */
package app.player.ui;

import android.view.ScaleGestureDetector;

import com.video.player.player.util.VideoPlayerNew;

public final class OwnerScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final PlayerTouchListener owner;

    public OwnerScaleListener(PlayerTouchListener owner) {
        this.owner = owner;
    }


    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        VideoPlayerNew player = this.owner.player;
        if (player.areControlsVisible()) {
            player.hideControls();
        }
        this.owner.player.gestureMode = 2;
        return true;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // Returning true tells the detector the event was consumed, so it measures the next scale
        // factor from the current span.
        return true;
    }
}
