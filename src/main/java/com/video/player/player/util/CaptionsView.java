package com.video.player.player.util;

import ui.VideoActionListener;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * While attached, the view re-posts itself every 50 ms. The first run waits 300 ms after attach.
 */
public class CaptionsView extends AppCompatTextView implements java.lang.Runnable {

    public CaptionsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(this, 300L);
        setShadowLayer(6.0f, 6.0f, 6.0f, Color.BLACK);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the callback ends the self-reposting loop. Without it, run keeps rescheduling
        // after the view leaves the window.
        removeCallbacks(this);
    }

    @Override
    public final void run() {
        postDelayed(this, 50L);
    }

    public void setPlayer(MediaPlayer player) {
    }

    public void setCaptionsViewLoadListener(VideoActionListener listener) {
    }
}
