/*
 * Page-change listener whose three callbacks do nothing, so registering it has no effect on how a
 * ViewPager pages.
 */
package test.player.videoplayerhd;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageScrolled(int i, float v, int i1) {

    }
    @Override
    public final void onPageSelected(int i) {

    }
    @Override
    public final void onPageScrollStateChanged(int i) {

    }

}
