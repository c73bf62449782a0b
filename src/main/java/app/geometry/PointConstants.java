package app.geometry;

import android.graphics.PointF;

/**
 * Shared scratch point of the drawing helpers.
 */
public final class PointConstants {
    public static final PointF point = new PointF();

    private PointConstants() {
    }
}
