package app.state;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

/**
 * View of a fixed width whose background drawable is sized to its measured
 * bounds and whose hit area extends beyond its edges.
 */
public final class ExpandedHitView extends View {
    /**
     * Backs isPressed and setPressed, so pressed state lives here rather than in View's own state.
     */
    public boolean pressed;

    public int offset;

    /**
     * Width the view is measured to.
     */
    public int mode;

    /**
     * Background drawable, resized to the measured bounds.
     */
    public Drawable drawable;

    /**
     * The amount, in pixels, by which the hit rect is expanded on each side.
     */
    public final int touchSlop;

    public ExpandedHitView(Context context, int mode,Drawable drawable) {
        super(context);

        this.mode = mode;
        this.drawable = drawable;

        // 15 dp converted to pixels for the display density, e.g. 45 px at density 3.0.
        this.touchSlop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());

        setBackground(this.drawable);
    }

    /**
     * True when (x, y), in parent coordinates as getHitRect reports, lies inside the hit rect
     * grown by touchSlop on every side.
     */
    public final boolean hitTest(int x, int y) {
        Rect hitRect = new Rect();
        this.getHitRect(hitRect);
        hitRect.left = hitRect.left - touchSlop;
        hitRect.right = hitRect.right + touchSlop;
        hitRect.top = hitRect.top - touchSlop;
        hitRect.bottom = hitRect.bottom + touchSlop;

        return hitRect.contains(x, y);
    }

    @Override
    public final boolean isPressed() {

        return pressed;


    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is forced to mode whatever the parent asks. Height takes the parent's size as
        // exact, even under AT_MOST or UNSPECIFIED.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(this.mode, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.EXACTLY));
        // Keeps the drawable matched to the view after every measure pass.
        this.drawable.setBounds(0, 0, this.mode, this.getMeasuredHeight());
    }



    @Override
    public final void setPressed(boolean pressed) {
        this.pressed = pressed;
    }



}
