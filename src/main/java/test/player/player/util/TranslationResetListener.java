/*
 * Animator listener that sets the given view's vertical translation back to zero when an animation
 * ends, whether it finished or was cancelled.
 */
package test.player.player.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class TranslationResetListener extends AnimatorListenerAdapter {
    public final View view;

    public TranslationResetListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        view.setTranslationY(0);
    }
}
