/*
 * Handles taps on two toolbar controls of VideoListActivity. Each tap first plays the bounce
 * animation on the tapped view. Action 0 then acts as back, and any other action opens
 * PlaylistActivity.
 */
package com.video.player.main;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.video.player.R;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final VideoListActivity activity;

    public ToolbarClickListener(VideoListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The animation is only started, not awaited, so the back action follows at once.
                view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bounce));
                activity.onBackPressed();
                return;
            default:
                view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bounce));
                activity.startActivity(new Intent(activity, PlaylistActivity.class));
        }
    }
}
