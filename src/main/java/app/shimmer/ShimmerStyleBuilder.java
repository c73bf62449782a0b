/*
 * Builds on an AsyncLoadTask whose config is a ShimmerConfig and tunes it by mode. Mode 1 turns
 * alpha shimmer off and reads colors from attributes; every other mode turns it on and leaves
 * attribute reading to the base class.
 */
package app.shimmer;

import android.content.res.TypedArray;

import app.tasks.AsyncLoadTask;

public final class ShimmerStyleBuilder extends AsyncLoadTask {
    public final int mode;

    public ShimmerStyleBuilder(int mode) {
        super(3);
        this.mode = mode;
        if (mode != 1) {
            ((ShimmerConfig) this.config).alphaShimmer = true;
        } else {
            ((ShimmerConfig) this.config).alphaShimmer = false;
            return;
        }
    }

    @Override
    public final AsyncLoadTask applyAttributes(TypedArray typedArray) {
        switch (this.mode) {
            case 1:
                super.applyAttributes(typedArray);
                if (typedArray.hasValue(2)) {
                    // For example, a current base of 0x80FFFFFF and an attribute of 0xFF336699
                    // give 0x80336699.
                    int color = typedArray.getColor(2, ((ShimmerConfig) this.config).baseColor);
                    // Keep the alpha of the current base color, take only the RGB part
                    ((ShimmerConfig) this.config).baseColor = (color & 16777215) | (((ShimmerConfig) this.config).baseColor & -16777216);
                }
                // The highlight color is taken whole, alpha included.
                if (typedArray.hasValue(12)) {
                    ((ShimmerConfig) this.config).highlightColor = typedArray.getColor(12, ((ShimmerConfig) this.config).highlightColor);
                }
                return this;
            default:
                return super.applyAttributes(typedArray);
        }
    }
}
