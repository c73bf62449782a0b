// Stand-in for com.xw.repo:bubbleseekbar (not served by any registry): a SeekBar over a float
// range [min, max] split into sections, set up through its config builder, whose thumb turns into
// a bubble showing the current value while it is dragged. Only the members the app calls; `L`,
// `a0` and `g()` are the names that the app's minified code uses for the bubble.
package com.xw.repo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.util.Locale;

/**
 * Seek bar of float values. getProgressFloat gives the value under the thumb.
 */
public class BubbleSeekBar extends SeekBar {

    /** Keeps the bubble shown after the finger lifts. */
    public boolean L;
    /** True while the bubble fades out after a drag. */
    public boolean a0;

    private float min;
    private float max;
    private final BubbleConfigBuilder configBuilder;
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean bubbleShown;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubblePaint.setColor(0xFF3F51B5);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        // until the app configures it, the bar runs over its own 0..max in steps of one
        configBuilder = new BubbleConfigBuilder(this, 0, getMax(), getProgress(), getMax());
        configBuilder.build();
    }

    public BubbleConfigBuilder getConfigBuilder() {
        return configBuilder;
    }

    /** Applies the builder's settings: the bar steps through sectionCount sections. */
    void config(BubbleConfigBuilder builder) {
        this.min = builder.min;
        this.max = builder.max;
        int sections = Math.max(1, builder.sectionCount);
        setMax(sections);
        float span = max - min;
        setProgress(span == 0 ? 0 : Math.round((builder.progress - min) / span * sections));
        invalidate();
    }

    /** The value under the thumb, between min and max. */
    public float getProgressFloat() {
        return min + (max - min) * getProgress() / getMax();
    }

    /** Hides the bubble. */
    public void g() {
        bubbleShown = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (!isEnabled()) {
            return handled;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                bubbleShown = true;
                bubblePaint.setAlpha(255);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (bubbleShown && !L) {
                    fadeBubble();
                }
                break;
            default:
                break;
        }
        return handled;
    }

    /** Fades the bubble out, then hides it unless it is to stay shown. */
    private void fadeBubble() {
        a0 = true;
        ValueAnimator fade = ValueAnimator.ofInt(255, 0);
        fade.setDuration(200);
        fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bubblePaint.setAlpha((Integer) animation.getAnimatedValue());
                invalidate();
            }
        });
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!L) {
                    g();
                }
                a0 = false;
                bubblePaint.setAlpha(255);
                invalidate();
            }
        });
        fade.start();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!bubbleShown) {
            return;
        }
        float radius = getHeight() / 2f;
        float track = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + track * getProgress() / getMax();
        x = Math.max(radius, Math.min(x, getWidth() - radius));
        canvas.drawCircle(x, radius, radius, bubblePaint);
        textPaint.setAlpha(bubblePaint.getAlpha());
        float baseline = radius - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.format(Locale.US, "%.1f", getProgressFloat()), x, baseline, textPaint);
    }
}
