package app.video.ui;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.video.player.videoplayerhd.MainActivity;

/**
 * Keeps the bottom tabs in step with the ViewPager by setting indicator visibility, icons and
 * label colours for pages 0 to 3. Other positions leave the tabs unchanged.
 */
public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;

    public TabPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float value, int itemCount) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Page 0 shows only the videos indicator and gives the videos label the one colour that
        // differs from the rest.
        if (position == 0) {
            activity.videosIndicator.setVisibility(View.VISIBLE);
            activity.foldersIndicator.setVisibility(View.GONE);
            activity.playlistsIndicator.setVisibility(View.GONE);
            activity.foldersIcon.setImageResource(2131232998);
            activity.videosIcon.setImageResource(2131232680);
            activity.playlistsIcon.setImageResource(2131232900);
            activity.shareIcon.setImageResource(2131232693);
            activity.videosLabel.setTextColor(ContextCompat.getColor(activity, 2131099700));
            activity.playlistsLabel.setTextColor(ContextCompat.getColor(activity, 2131100298));
            activity.foldersLabel.setTextColor(ContextCompat.getColor(activity, 2131100298));
            activity.settingsLabel.setTextColor(ContextCompat.getColor(activity, 2131100298));
        } else if (position == 1) {
            // Page 1 shows only the folders indicator and swaps the videos and folders icons.
            activity.foldersIndicator.setVisibility(View.VISIBLE);
            activity.videosIndicator.setVisibility(View.GONE);
            activity.playlistsIndicator.setVisibility(View.GONE);
            activity.videosIcon.setImageResource(2131232681);
            activity.foldersIcon.setImageResource(2131232997);
            activity.playlistsIcon.setImageResource(2131232900);
            activity.shareIcon.setImageResource(2131232693);
            activity.playlistsLabel.setTextColor(ContextCompat.getColor(activity, 2131099700));
            activity.foldersLabel.setTextColor(ContextCompat.getColor(activity, 2131100298));
            activity.videosLabel.setTextColor(ContextCompat.getColor(activity, 2131100298));
            activity.settingsLabel.setTextColor(ContextCompat.getColor(activity, 2131100298));
        } else if (position != 2) {
            // Any position above 3 returns here without touching the tabs.
            if (position != 3) return;
            // Page 3 hides all three indicators, changes the share icon and gives settingsLabel
            // the distinct colour.
            activity.playlistsIndicator.setVisibility(View.GONE);
            activity.foldersIndicator.setVisibility(View.GONE);
            activity.videosIndicator.setVisibility(View.GONE);
            activity.playlistsIcon.setImageResource(2131232900);
            activity.foldersIcon.setImageResource(2131232997);
            activity.videosIcon.setImageResource(2131232680);
            activity.shareIcon.setImageResource(2131232694);
            activity.foldersLabel.setTextColor(ContextCompat.getColor(activity, 2131100298));
            activity.playlistsLabel.setTextColor(ContextCompat.getColor(activity, 2131100298));
            activity.videosLabel.setTextColor(ContextCompat.getColor(activity, 2131100298));
            activity.settingsLabel.setTextColor(ContextCompat.getColor(activity, 2131099700));
        } else {
            // Page 2 also hides every indicator and changes only the playlists icon.
            activity.playlistsIndicator.setVisibility(View.GONE);
            activity.foldersIndicator.setVisibility(View.GONE);
            activity.videosIndicator.setVisibility(View.GONE);
            activity.playlistsIcon.setImageResource(2131232901);
            activity.foldersIcon.setImageResource(2131232997);
            activity.videosIcon.setImageResource(2131232680);
            activity.shareIcon.setImageResource(2131232693);
            activity.foldersLabel.setTextColor(ContextCompat.getColor(activity, 2131099700));
            activity.playlistsLabel.setTextColor(ContextCompat.getColor(activity, 2131100298));
            activity.videosLabel.setTextColor(ContextCompat.getColor(activity, 2131100298));
            activity.settingsLabel.setTextColor(ContextCompat.getColor(activity, 2131100298));
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
