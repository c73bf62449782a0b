package com.video.player.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.state.ProgressListener;

/**
 * Horizontal range picker over whole ticks 0..tickCount (the tool screens use one tick per second
 * of video), with a left and a right thumb. Dragging a thumb reports the new range to the
 * listener as onProgress(left, right, thumb), where thumb is THUMB_LEFT or THUMB_RIGHT.
 * setLeftIndex and setRightIndex move the thumbs without reporting. A disabled slider ignores
 * touches.
 */
public class RangeSlider extends View {

    public static final int THUMB_LEFT = 0;
    public static final int THUMB_RIGHT = 1;

    /** The thumb being dragged now, or dragged last. */
    public static int mode = THUMB_LEFT;

    private final Paint maskPaint = new Paint();
    private final Paint thumbPaint = new Paint();
    private final Paint framePaint = new Paint();
    private ProgressListener rangeChangeListener;
    private int thumbWidth;
    private int tickCount;
    private int leftIndex;
    private int rightIndex;
    private boolean dragging;

    public RangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        thumbPaint.setColor(0xFFFFFFFF);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
    }

    public void setRangeChangeListener(ProgressListener listener) {
        this.rangeChangeListener = listener;
    }

    /** Width of each thumb in pixels. */
    public void setThumbWidth(int width) {
        this.thumbWidth = width;
        invalidate();
    }

    /** Sets the last tick and moves the right thumb onto it, so the range spans to the end. */
    public void setTickCount(int count) {
        this.tickCount = Math.max(0, count);
        this.rightIndex = this.tickCount;
        this.leftIndex = Math.min(this.leftIndex, this.rightIndex);
        invalidate();
    }

    public void setLeftIndex(int index) {
        this.leftIndex = Math.max(0, Math.min(index, rightIndex));
        invalidate();
    }

    public void setRightIndex(int index) {
        this.rightIndex = Math.max(leftIndex, Math.min(index, tickCount));
        invalidate();
    }

    /** Pixels between the first and the last tick. */
    private float trackWidth() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - thumbWidth);
    }

    /** Centre x of a tick. */
    private float tickX(int index) {
        float start = getPaddingLeft() + thumbWidth / 2f;
        return tickCount == 0 ? start : start + trackWidth() * index / tickCount;
    }

    /** Nearest tick to an x position. */
    private int tickAt(float x) {
        float track = trackWidth();
        if (tickCount == 0 || track == 0) {
            return 0;
        }
        int index = Math.round((x - getPaddingLeft() - thumbWidth / 2f) * tickCount / track);
        return Math.max(0, Math.min(index, tickCount));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float leftX = tickX(leftIndex);
        float rightX = tickX(rightIndex);
        float half = thumbWidth / 2f;
        // the parts outside the range are dimmed
        canvas.drawRect(getPaddingLeft(), top, leftX - half, bottom, maskPaint);
        canvas.drawRect(rightX + half, top, getWidth() - getPaddingRight(), bottom, maskPaint);
        canvas.drawRect(leftX, top, rightX, bottom, framePaint);
        canvas.drawRect(leftX - half, top, leftX + half, bottom, thumbPaint);
        canvas.drawRect(rightX - half, top, rightX + half, bottom, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the nearer thumb follows the finger; when they sit together, the side decides
                float toLeft = Math.abs(x - tickX(leftIndex));
                float toRight = Math.abs(x - tickX(rightIndex));
                if (toLeft == toRight) {
                    mode = x < tickX(leftIndex) ? THUMB_LEFT : THUMB_RIGHT;
                } else {
                    mode = toLeft < toRight ? THUMB_LEFT : THUMB_RIGHT;
                }
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveThumb(x);
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the dragged thumb to the tick under x, keeping one tick between the thumbs. */
    private void moveThumb(float x) {
        int index = tickAt(x);
        if (mode == THUMB_LEFT) {
            index = Math.max(0, Math.min(index, rightIndex - 1));
            if (index == leftIndex) {
                return;
            }
            leftIndex = index;
        } else {
            index = Math.min(tickCount, Math.max(index, leftIndex + 1));
            if (index == rightIndex) {
                return;
            }
            rightIndex = index;
        }
        invalidate();
        if (rangeChangeListener != null) {
            rangeChangeListener.onProgress(leftIndex, rightIndex, mode);
        }
    }
}
