/*
 * Paints an animated gradient band over its bounds, driven by a ShimmerConfig and a ValueAnimator.
 * When the bounds change, onBoundsChange copies the size into an origin-based rect, rebuilds the
 * gradient shader sized from the config, and starts the animator if allowed. Each draw rotates the
 * shader by the config's tilt, slides it along the configured direction by the animator's
 * fraction, and fills the rect. The shader, matrix and paint are reused across draws. Tilt and
 * direction are read on every draw, but the gradient settings take effect only after updateShader
 * rebuilds the shader.
 */
package app.shimmer;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import app.anim.ShimmerUpdateListener;
import app.api.ApiUrls;

public final class ShimmerDrawable extends Drawable {
    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint();
    public final Rect bounds = new Rect();
    public ShimmerConfig config;
    public ValueAnimator animator;
    public final ShimmerUpdateListener updateListener = new ShimmerUpdateListener(1, this);

    public ShimmerDrawable() {
        this.paint.setAntiAlias(true);
    }

    /**
     * Starts only when an animator and a config exist, autoStart is set, the animator is not
     * already running, and a callback is attached, so a drawable that is not attached does not
     * animate.
     */
    public final void startAnimationIfNeeded() {
        if (this.animator == null || this.animator.isStarted() || this.config == null || !this.config.autoStart || getCallback() == null) {
            return;
        }
        this.animator.start();
    }


    public final void updateShader() {
        Shader shader;
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        if (width == 0 || height == 0 || this.config == null) {
            return;
        }
        // A positive fixed size wins; otherwise the ratio is applied to the bounds. For example, a
        // width of 200 and a widthRatio of 0.5 give 100.
        int i = this.config.fixedWidth > 0 ? this.config.fixedWidth : Math.round(this.config.widthRatio * width);
        int i2 = this.config.fixedHeight > 0 ? this.config.fixedHeight : Math.round(this.config.heightRatio * height);
        if (this.config.shape != 1) {
            float width2;
            float max;
            int i3 = this.config.direction;
            // Directions 1 and 3 get a vertical gradient from (0,0) to (0,i2); every other
            // direction gets a horizontal one from (0,0) to (i,0).
            if (i3 == 1 || i3 == 3) {
                width2 = 0.0f;
                max = i2;
                i2 = 0;
            } else {
                width2 = i;
                i = 0;
                max = 0.0f;
            }
            shader = new LinearGradient(0.0f, 0.0f, width2, max, this.config.colors, this.config.positions, Shader.TileMode.CLAMP);
        } else {
            // The radial gradient is centred on the gradient box with a radius of the larger side
            // divided by √2. For example, a 100×100 box gives about 70.7, which is half its
            // diagonal.
            shader = new RadialGradient(i / 2.0f, i2 / 2.0f, (float) (Math.max(i, i2) / Math.sqrt(2.0d)), this.config.colors, this.config.positions, Shader.TileMode.CLAMP);
        }
        this.paint.setShader(shader);
    }

    @Override
    public final void draw(Canvas canvas) {
        float f;
        float f2;
        // Nothing is drawn until updateShader has produced a shader, and that needs non-empty
        // bounds and a config.
        if (this.config == null || this.paint.getShader() == null) {
            return;
        }
        float tan = (float) Math.tan(Math.toRadians(this.config.tilt));
        // The travel distance grows by the tilt's slant so the rotated band can clear the whole
        // rect. For example, a tilt of 20° on 200×100 gives tan≈0.364, height≈172.8 and
        // width≈236.4.
        float height = (this.bounds.width() * tan) + this.bounds.height();
        float width = (tan * this.bounds.height()) + this.bounds.width();
        // With no animator the fraction stays 0, which leaves the band at its start offset.
        float animatedFraction = this.animator != null ? this.animator.getAnimatedFraction() : 0.0f;
        // Directions 1 and 3 move along y (f), and 2 and every other value move along x (f2). Each
        // case passes its start value, end value and the fraction to ApiUrls.interpolate.
        switch (this.config.direction) {
            case 1:
                f = ApiUrls.interpolate(height, -height, animatedFraction, -height);
                f2 = 0.0f;
                break;
            case 2:
                float d = ApiUrls.interpolate(-width, width, animatedFraction, width);
                f = 0.0f;
                f2 = d;
                break;
            case 3:
                f2 = 0.0f;
                f = ApiUrls.interpolate(-height, height, animatedFraction, height);
                break;
            default:
                float d2 = ApiUrls.interpolate(width, -width, animatedFraction, -width);
                f = 0.0f;
                f2 = d2;
                break;
        }
        this.matrix.reset();
        // Rotation about the rect centre is applied before the translation, so the slide happens
        // along the canvas axes rather than along the rotated band.
        this.matrix.setRotate(this.config.tilt, this.bounds.width() / 2.0f, this.bounds.height() / 2.0f);
        this.matrix.postTranslate(f2, f);
        this.paint.getShader().setLocalMatrix(this.matrix);
        canvas.drawRect(this.bounds, this.paint);
    }

    @Override
    public final int getOpacity() {
        // -1 and -3 are PixelFormat.OPAQUE and TRANSLUCENT. Translucent is reported only when the
        // config sets translucent or alphaShimmer.
        if (this.config == null || !(this.config.translucent || this.config.alphaShimmer)) {
            return -1;
        }
        return -3;
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        int width = rect.width();
        int height = rect.height();
        // Only the size is kept, anchored at 0,0, because the shader and draw work in local
        // coordinates. The shader is rebuilt before the animator starts so the first frame uses
        // the new size.
        this.bounds.set(0, 0, width, height);
        updateShader();
        startAnimationIfNeeded();
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
