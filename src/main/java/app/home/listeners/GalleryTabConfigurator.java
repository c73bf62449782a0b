/*
 * Labels the tabs a TabLayoutMediator creates with the gallery activity's tabTitles, by tab
 * position. tabTitles must hold at least as many entries as the pager has pages, or the array
 * index throws.
 */
package app.home.listeners;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.GalleryActivity;

public final class GalleryTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final GalleryActivity activity;

    public GalleryTabConfigurator(final GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(final TabLayout.Tab tab, final int n) {
        tab.setText(this.activity.tabTitles[n]);
    }
}
