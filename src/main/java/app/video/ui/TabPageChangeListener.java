/*
 * Keeps MainActivity's bottom bar in step with its ViewPager. Each page selection resets all four
 * tab icons, all four labels and the three indicators icn1 to icn3. Every branch sets every view
 * rather than only the ones that change, so the bar ends up the same whichever page was shown
 * before. Pages 0 to 3 each have a branch, and any other position leaves the views untouched.
 * Scroll progress and scroll state are ignored.
 */
package app.video.ui;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.video.player.videoplayerhd.MainActivity;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;

    public TabPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty: the bar changes only on page selection, never while a scroll is under way.
     */
    @Override
    public final void onPageScrolled(int position, float value, int itemCount) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Page 0 shows only the videos search icon and gives the videos label the one colour that
        // differs from the rest. The views are MainActivity's bottom bar, as in its onClick.
        if (position == 0) {
            // Each branch makes exactly one indicator visible, except page 3, which hides all
            // three.
            activity.icn1.setVisibility(View.VISIBLE);
            activity.icn2.setVisibility(View.GONE);
            activity.icn3.setVisibility(View.GONE);
            // In every branch the selected tab gets its own icon id and the others get a shared
            // unselected id. For example, videos uses 2131232998 here and 2131232997 on the other
            // pages.
            activity.videos_tab_view.setImageResource(2131232998);
            activity.folders_tab_view.setImageResource(2131232680);
            activity.playlist_tab_view.setImageResource(2131232900);
            activity.setting_tab_view.setImageResource(2131232693);
            // The selected label gets colour 2131099700 and the other three get 2131100298, the
            // same pair in every branch.
            activity.vdotext.setTextColor(ContextCompat.getColor(activity, 2131099700));
            activity.txtfolder.setTextColor(ContextCompat.getColor(activity, 2131100298));
            activity.txtplylst.setTextColor(ContextCompat.getColor(activity, 2131100298));
            activity.txtsetting.setTextColor(ContextCompat.getColor(activity, 2131100298));
        } else if (position == 1) {
            // Page 1 shows only the folders search icon and swaps the videos and folders icons.
            activity.icn2.setVisibility(View.VISIBLE);
            activity.icn1.setVisibility(View.GONE);
            activity.icn3.setVisibility(View.GONE);
            activity.folders_tab_view.setImageResource(2131232681);
            activity.videos_tab_view.setImageResource(2131232997);
            activity.playlist_tab_view.setImageResource(2131232900);
            activity.setting_tab_view.setImageResource(2131232693);
            activity.txtfolder.setTextColor(ContextCompat.getColor(activity, 2131099700));
            activity.txtplylst.setTextColor(ContextCompat.getColor(activity, 2131100298));
            activity.vdotext.setTextColor(ContextCompat.getColor(activity, 2131100298));
            activity.txtsetting.setTextColor(ContextCompat.getColor(activity, 2131100298));
        } else if (position != 2) {
            // The branches test 0, then 1, then "not 2", so the final else handles page 2. Inside
            // this branch only 3 continues, and positions such as 4 or -1 return with the bar
            // unchanged.
            if (position != 3) return;
            // Page 3 hides all three indicators, changes the settings icon and gives its label the
            // distinct colour.
            activity.icn3.setVisibility(View.GONE);
            activity.icn2.setVisibility(View.GONE);
            activity.icn1.setVisibility(View.GONE);
            activity.playlist_tab_view.setImageResource(2131232900);
            activity.videos_tab_view.setImageResource(2131232997);
            activity.folders_tab_view.setImageResource(2131232680);
            activity.setting_tab_view.setImageResource(2131232694);
            activity.txtplylst.setTextColor(ContextCompat.getColor(activity, 2131100298));
            activity.txtfolder.setTextColor(ContextCompat.getColor(activity, 2131100298));
            activity.vdotext.setTextColor(ContextCompat.getColor(activity, 2131100298));
            activity.txtsetting.setTextColor(ContextCompat.getColor(activity, 2131099700));
        } else {
            // Page 2 shows only the playlists search icon and changes only the playlists icon.
            activity.icn3.setVisibility(View.VISIBLE);
            activity.icn2.setVisibility(View.GONE);
            activity.icn1.setVisibility(View.GONE);
            activity.playlist_tab_view.setImageResource(2131232901);
            activity.videos_tab_view.setImageResource(2131232997);
            activity.folders_tab_view.setImageResource(2131232680);
            activity.setting_tab_view.setImageResource(2131232693);
            activity.txtplylst.setTextColor(ContextCompat.getColor(activity, 2131099700));
            activity.txtfolder.setTextColor(ContextCompat.getColor(activity, 2131100298));
            activity.vdotext.setTextColor(ContextCompat.getColor(activity, 2131100298));
            activity.txtsetting.setTextColor(ContextCompat.getColor(activity, 2131100298));
        }
    }

    /**
     * Empty: drag and settle states do not affect the bar.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
