/*
 * Draws text from a prepared StaticLayout with an optional background box and one of several
 * shadow styles, or blits a cached bitmap instead. The constructor reads default line spacing from
 * the theme and derives a density-scaled stroke width that it reuses as the shadow radius and
 * offset. It also sets up an anti-aliased text paint and fill paint. draw picks, by shadowMode,
 * how many passes the layout is drawn in, and leaves the shared text paint without a shadow layer
 * afterwards.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

/**
 * CLASS RESPONSIBLE FOR DRAWING TEXT AND SHADOWS ON CANVAS.
 *
 */
public final class ShadowTextRenderer {

    public Bitmap bitmap;
    public CharSequence text;
    public Rect bitmapBounds;
    public StaticLayout staticLayout;
    public Layout.Alignment alignment;

    public final float strokeWidth;
    public final float shadowRadius;
    public final float shadowOffset;
    public final TextPaint textPaint;
    public final Paint fillPaint;
    public final float lineSpacingExtra;
    public final float lineSpacingMultiplier;

    public int alpha,
            width,
            height,
            maxWidth,
            textColor,
            shadowMode,
            shadowColor,
            backgroundColor,
            shadowPadding,
            offsetX,
            offsetY;

    public int ellipsizeLines, lineHeight, maxLines;

    public float letterSpacing,
            scale,
            textScale,
            shadowDx,
            shadowDy,
            blurRadius,
            textSize;

    public int gravity;

    public boolean hasStroke,
            hasShadow;

    public ShadowTextRenderer(Context context) {

        // Retrieve the styled attributes for line spacing and multiplier
        final TypedArray ta = context.obtainStyledAttributes(null, new int[]{
                android.R.attr.lineSpacingExtra, // Default line spacing
                android.R.attr.lineSpacingMultiplier // Default line spacing multiplier
        }, 0, 0);

        // Get line spacing and multiplier values
        lineSpacingExtra = ta.getDimensionPixelSize(0, 0);
        // Falls back to 0 extra spacing and a multiplier of 1 when the theme sets neither value.
        lineSpacingMultiplier = ta.getFloat(1, 1F);
        ta.recycle();

        // Calculate stroke width, shadow radius, and shadow offset
        strokeWidth = Math.round(2F * context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        // For example, 480 dpi gives round(2*480/160) = 6 px, so the radius and offset are also 6.
        shadowRadius = strokeWidth;
        shadowOffset = shadowRadius;

        // Initialize text paint
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);

        // Initialize fill paint
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }


    public final void draw(Canvas canvas, boolean isLayoutDraw) {
        if (!isLayoutDraw) {
            // The bitmap path draws the whole cached bitmap scaled into bitmapBounds and ignores
            // the layout, shadows and offsets.
            canvas.drawBitmap(bitmap, null, bitmapBounds, null);
            return;
        }

        if (staticLayout == null) {
            return;
        }
        // The saved count is restored at the end, which undoes the translate.
        final int save = canvas.save();

        final Layout layout = staticLayout;
        canvas.translate(offsetX, offsetY); //ACTUAL TEXT DRAWING

        if (Color.alpha(backgroundColor) > 0) {
            fillPaint.setColor(backgroundColor);
            // The background box extends shadowPadding past the layout on the left and right but
            // not vertically. It is skipped when fully transparent.
            canvas.drawRect(-shadowPadding, 0, layout.getWidth() + shadowPadding, layout.getHeight(), fillPaint);
        }

        final TextPaint paint = this.textPaint;

        if (shadowMode == 1) {

            // Mode 1 draws an outline pass in shadowColor with a round-joined stroke, then the
            // final fill pass paints the text over it.
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(shadowColor);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            layout.draw(canvas);

        } else if (shadowMode == 2) {

            // Mode 2 only sets the shadow layer; it takes effect in the final fill pass.
            paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, shadowColor);

        } else if (shadowMode == 3 || shadowMode == 4) {
            // Modes 3 and 4 use two passes with shadows shifted opposite ways by half the radius,
            // so a radius of 6 gives 3 px. Mode 3 puts white up-left and shadowColor down-right,
            // and mode 4 reverses them. The second shadow is drawn by the final pass.
            final boolean inner = shadowMode == 3;
            final int itemColor1 = inner ? Color.WHITE : shadowColor;
            final int itemColor2 = inner ? shadowColor : Color.WHITE;
            final float offsetOnMargin = shadowRadius / 2;

            paint.setColor(textColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setShadowLayer(shadowRadius, -offsetOnMargin, -offsetOnMargin, itemColor1);
            layout.draw(canvas);
            paint.setShadowLayer(shadowRadius, offsetOnMargin, offsetOnMargin, itemColor2);
        }

        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        layout.draw(canvas);
        // Clears the shadow layer so later uses of this paint draw without a shadow.
        paint.setShadowLayer(0, 0, 0, 0);

        canvas.restoreToCount(save);
    }
}
