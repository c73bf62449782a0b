package app.player.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Resets a view's Y translation when an animation ends.
 */
public final class TranslationResetListener extends AnimatorListenerAdapter {

    public final View view;

    public TranslationResetListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This also runs after a cancel, because Animator.cancel calls onAnimationEnd, so the view
        // never keeps a partial offset.
        view.setTranslationY(0);
    }
}
