/*
 * Text view that runs a repeating timer on its own message queue while attached to a window, and
 * draws its text with a black drop shadow; setPlayer stores the MediaPlayer that each tick reads.
 */
package test.player.player.util;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CaptionsView extends AppCompatTextView implements Runnable {

    public MediaPlayer mediaPlayer;

    public CaptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first tick comes 300 ms after attaching; each run then reposts itself 50 ms later,
        // so the loop continues until onDetachedFromWindow removes the pending callback.
        postDelayed(this, 300L);
        setShadowLayer(6f, 6f, 6f, Color.BLACK);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
    }

    @Override
    public final void run() {
        MediaPlayer player = mediaPlayer;

        postDelayed(this, 50L);
    }

    public void setCaptionsViewLoadListener(LoadListener listener) {

    }

    public interface LoadListener {

    }

    public void setPlayer(MediaPlayer player) {
        mediaPlayer = player;
    }
}
