// Stand-in for com.xw.repo:bubbleseekbar (not served by any registry): the settings builder of a
// BubbleSeekBar. Only the members the app calls.
package com.xw.repo;

/**
 * Collects the range, the starting value and the number of sections of a BubbleSeekBar; build()
 * applies them to the bar.
 */
public class BubbleConfigBuilder {

    private final BubbleSeekBar seekBar;
    float min;
    float max;
    float progress;
    int sectionCount;

    BubbleConfigBuilder(BubbleSeekBar seekBar, float min, float max, float progress, int sectionCount) {
        this.seekBar = seekBar;
        this.min = min;
        this.max = max;
        this.progress = progress;
        this.sectionCount = sectionCount;
    }

    public BubbleConfigBuilder min(float min) {
        this.min = min;
        return this;
    }

    public BubbleConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public BubbleConfigBuilder progress(float progress) {
        this.progress = progress;
        return this;
    }

    /** The bar moves from section to section: sectionCount steps between min and max. */
    public BubbleConfigBuilder sectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
        return this;
    }

    public void build() {
        seekBar.config(this);
    }
}
