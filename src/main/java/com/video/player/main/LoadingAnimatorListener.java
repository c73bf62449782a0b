/*
 * Animator listener that swaps a content layout and a Lottie animation view. When the animation
 * starts, the content is hidden and the animation view shown, and when it ends, the reverse
 * happens. Cancel and repeat change nothing. A cancelled animator still calls onAnimationEnd after
 * onAnimationCancel, so the content is shown again.
 */
package com.video.player.main;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class LoadingAnimatorListener implements Animator.AnimatorListener {
    public final LinearLayout contentLayout;
    public final LottieAnimationView animationView;

    public LoadingAnimatorListener(LinearLayout linearLayout, LottieAnimationView lottieAnimationView) {
        this.contentLayout = linearLayout;
        this.animationView = lottieAnimationView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.contentLayout.setVisibility(View.VISIBLE);
        this.animationView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.contentLayout.setVisibility(View.GONE);
        this.animationView.setVisibility(View.VISIBLE);
    }
}
