/*
 * Immutable holder for one item's span index, span size, four margins and an extra int array. The
 * array is stored by reference, so later writes to it show through.
 */
package app.layout;

public final class LayoutSpec {

    public final int spanIndex;
    public final int spanSize;
    public final int marginLeft;
    public final int marginRight;
    public final int marginTop;
    public final int marginBottom;
    public final int[] values;

    public LayoutSpec(int spanIndex, int spanSize, int marginLeft, int marginRight, int marginTop, int marginBottom, int[] values) {
        this.spanIndex = spanIndex;
        this.values = values;
        this.spanSize = spanSize;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
    }
}
