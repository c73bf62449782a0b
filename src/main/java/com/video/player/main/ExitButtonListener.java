/*
 * Click handler for the exit screen's two buttons, each playing the fade-in animation first.
 * Action 0 finishes only the exit activity. Any other action calls finishAffinity, which also
 * finishes the activities below it in the task that share its affinity.
 */
package com.video.player.main;

import android.view.View;
import android.view.animation.AnimationUtils;

public final class ExitButtonListener implements View.OnClickListener {
    public final int action;
    public final ExitActivity activity;

    public ExitButtonListener(ExitActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ExitActivity exitActivity = this.activity;
        switch (i) {
            case 0:
                view.startAnimation(AnimationUtils.loadAnimation(exitActivity, R.anim.fade_in));
                exitActivity.finish();
                return;
            default:
                view.startAnimation(AnimationUtils.loadAnimation(exitActivity, R.anim.fade_in));
                exitActivity.finishAffinity();
                return;
        }
    }
}
