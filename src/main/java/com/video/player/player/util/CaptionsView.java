package com.video.player.player.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * While attached, the view re-posts itself every 50 ms. The first run waits 300 ms after attach.
 * Each run shows the latest timed-text cue of the player it is given (a subtitle track selected
 * on that MediaPlayer).
 */
public class CaptionsView extends AppCompatTextView implements java.lang.Runnable {

    public MediaPlayer mediaPlayer;
    public CharSequence cueText = "";
    public LoadListener loadListener;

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
        if (!TextUtils.equals(getText(), cueText)) {
            setText(cueText);
        }
        postDelayed(this, 50L);
    }

    public void setPlayer(MediaPlayer player) {
        mediaPlayer = player;
        // An empty or null cue ends the current caption.
        player.setOnTimedTextListener((mp, text) -> cueText = text == null || text.getText() == null ? "" : text.getText());
    }

    public void setCaptionsViewLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public interface LoadListener {

    }
}
