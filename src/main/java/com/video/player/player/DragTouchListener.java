/*
 * Moves a floating window by dragging, and treats a short touch as a tap that toggles its
 * controls. On press it records the window's layout position and the raw screen point. Each move
 * sets the window to that start position plus the finger's offset and pushes the change through
 * the window manager. On release, a displacement under 10 px on both axes counts as a tap. The
 * layoutParams are shared with the FloatingVideoView, and its isPrepared flag serves here as the
 * controls-shown flag that each tap flips.
 */
package com.video.player.player;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public final class DragTouchListener implements View.OnTouchListener {
    public final FloatingVideoView floatingView;
    public final WindowManager.LayoutParams layoutParams;
    /**
     * Moves are measured from the press point, not from the previous move, so per-event rounding
     * never builds up.
     */
    public int startX, startY;
    public float downRawX, downRawY;

    public DragTouchListener(FloatingVideoView floatingVideoView, WindowManager.LayoutParams layoutParams1) {
        this.floatingView = floatingVideoView;
        this.layoutParams = layoutParams1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = layoutParams.x;
                startY = layoutParams.y;
                downRawX = motionEvent.getRawX();
                downRawY = motionEvent.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: window at (40, 80), press at raw (300, 500), finger now at (350, 470)
                // puts the window at (90, 50).
                layoutParams.x = startX + (int) (motionEvent.getRawX() - downRawX);
                layoutParams.y = startY + (int) (motionEvent.getRawY() - downRawY);
                floatingView.hideControls();
                floatingView.windowManager.updateViewLayout(floatingView.floatView, layoutParams);
                return true;
            case MotionEvent.ACTION_UP:
                int xDiff = (int) (motionEvent.getRawX() - downRawX);
                int yDiff = (int) (motionEvent.getRawY() - downRawY);

                // The diffs are signed, so their magnitudes are compared on both axes.
                // Example: 50 px to the left gives xDiff -50, and the tap branch does not run.
                if (Math.abs(xDiff) < 10 && Math.abs(yDiff) < 10) {
                    if (floatingView.isPrepared) {
                        floatingView.hideControls();
                    } else floatingView.showControls();

                    // Clearing every pending callback first means only one progressTask is
                    // waiting, due 2000 ms after this tap.
                    floatingView.handler.removeCallbacksAndMessages(null);
                    floatingView.handler.postDelayed(floatingView.progressTask, 2000);
                    floatingView.isPrepared = !floatingView.isPrepared;

                }


                return true;
        }
        // Any other action, such as a cancel, is left unconsumed.
        return false;
    }
}
