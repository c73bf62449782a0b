/*
 * Grows the floating video (type 0) or shrinks it (any other type) by 0.1 of its base size,
 * clamped between 0.6 and 1. The new scale is saved under "ScaleFact" and the container is resized
 * to videoWidth and videoHeight times the scale. The window layout is then re-applied and the
 * progressTask timer restarted. Button visibility is switched at each bound.
 */
package com.video.player.player;

import android.view.View;
import android.view.WindowManager;

public final class ScaleClickListener implements View.OnClickListener {
    public final int type;
    public final FloatingVideoView floatService;
    public final WindowManager.LayoutParams layoutParams;

    public ScaleClickListener(FloatingVideoView floatingVideoView, WindowManager.LayoutParams layoutParams1, int i) {
        this.type = i;
        this.floatService = floatingVideoView;
        this.layoutParams = layoutParams1;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                floatService.scale += 0.1f;
                // Float steps can drift from exact tenths, so the check uses >= with a clamp
                // rather than equality.
                if (floatService.scale >= 1f) {
                    floatService.ivFullScreen.setVisibility(View.INVISIBLE);
                    floatService.ivSizeDown.setVisibility(View.VISIBLE);
                    floatService.ivClose.setVisibility(View.VISIBLE);
                    floatService.scale = 1f;
                } else {
                    floatService.ivSizeUp.setVisibility(View.VISIBLE);
                }
                floatService.prefs.edit().putFloat("ScaleFact", floatService.scale).apply();


                // Example: videoWidth 600 at scale 0.8 gives a width of 480 px.
                floatService.containerLayout.getLayoutParams().width = Math.round(floatService.videoWidth * floatService.scale);
                floatService.containerLayout.getLayoutParams().height = Math.round(floatService.videoHeight * floatService.scale);

                // Re-applies the window layout so the new container size takes effect.
                floatService.windowManager.updateViewLayout(floatService.floatView, layoutParams);
                floatService.handler.removeCallbacksAndMessages(null);
                floatService.handler.postDelayed(floatService.progressTask, 2000);

                break;


            default:
                floatService.scale -= 0.1f;
                // At the 0.6 floor ivSizeUp is hidden, by its name as it stands. Above the floor
                // ivFullScreen is shown again.
                if (floatService.scale <= 0.6f) {
                    floatService.ivSizeUp.setVisibility(View.INVISIBLE);
                    floatService.scale = 0.6f;
                } else {
                    floatService.ivFullScreen.setVisibility(View.VISIBLE);
                }
                floatService.prefs.edit().putFloat("ScaleFact", floatService.scale).apply();
                floatService.ivClose.setVisibility(View.VISIBLE);
                floatService.ivSizeDown.setVisibility(View.VISIBLE);

                floatService.containerLayout.getLayoutParams().width = Math.round(floatService.videoWidth * floatService.scale);
                floatService.containerLayout.getLayoutParams().height = Math.round(floatService.videoHeight * floatService.scale);

                floatService.windowManager.updateViewLayout(floatService.floatView, layoutParams);

                floatService.handler.removeCallbacksAndMessages(null);
                floatService.handler.postDelayed(floatService.progressTask, 2000);

                break;
        }
    }
}
