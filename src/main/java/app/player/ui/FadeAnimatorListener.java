/*
 * Ends a fade animation for one of two kinds of target, chosen by the mode given at construction.
 * Modes 0 and 1 hide an info view on a VideoPlayerNew once the fade finishes. Every other mode
 * resets a BubbleSeekBarTask's seek bar and redraws it. The target object must have the type its
 * mode expects, or the cast in the callback throws ClassCastException.
 */
package app.player.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.video.player.player.util.VideoPlayerNew;
import com.xw.repo.BubbleSeekBar;

import seekbar.BubbleSeekBarTask;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {

    public final int mode;
    public final Object target;

    public FadeAnimatorListener(int i, Object object) {
        this.mode = i;
        this.target = object;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // i holds 8, the value that both view branches pass to setVisibility.
        int i = 8;
        switch (this.mode) {
            case 0:
                View view = ((VideoPlayerNew) this.target).gestureInfoView;
                // If the player has no such view yet, nothing happens.
                if (view == null) {
                    return;
                }
                view.setVisibility(i);
                return;

            case 1:
                View view2 = ((VideoPlayerNew) this.target).seekInfoView;
                if (view2 == null) {
                    return;
                }
                view2.setVisibility(i);
                return;

            // The default branch catches every mode other than 0 and 1, not only mode 2.
            default:
                BubbleSeekBarTask task = (BubbleSeekBarTask) this.target;
                BubbleSeekBar bubbleSeekBar = task.seekBar;
                if (!bubbleSeekBar.L) {
                    bubbleSeekBar.g();
                }
                task.seekBar.a0 = false;
                task.seekBar.invalidate();
                return;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Only mode 2 repeats the end-time reset when cancelled. Animator.cancel also calls
        // onAnimationEnd afterwards, so in mode 2 the reset runs twice on a cancel.
        switch (this.mode) {
            case 2:
                BubbleSeekBarTask task = (BubbleSeekBarTask) this.target;
                if (!task.seekBar.L) {
                    task.seekBar.g();
                }
                task.seekBar.a0 = false;
                task.seekBar.invalidate();
                return;

            default:
                super.onAnimationCancel(animator);
                return;
        }
    }
}
