package themes;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.video.player.theme.ThemeShowActivity;

import app.state.VideoUtils;
import locale.LanguageHelper;

/**
 * Pages of the theme preview, one per theme (ThemeShowActivity.themeCount). Turning to a page
 * previews that theme's background on the window; the saved theme comes back in onResume.
 */
public final class ThemePagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
    public final ThemeShowActivity activity;

    public ThemePagerAdapter(ThemeShowActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return ThemeShowActivity.themeCount;
    }

    @Override
    public final Fragment getItem(int position) {
        return ThemePageFragment.newInstance(position);
    }

    @Override
    public final void onPageSelected(int position) {
        VideoUtils.applyWindowStyle(activity, LanguageHelper.themes.get(position));
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
