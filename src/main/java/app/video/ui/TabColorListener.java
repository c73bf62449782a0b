/*
 * Tints the icons of a TabLayout owned by Creationactivty. A selected tab's icon gets one color
 * and an unselected tab's icon another, both applied with MULTIPLY, and reselecting changes
 * nothing.
 */
package app.video.ui;

import android.graphics.PorterDuff;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.video.player.videoplayerhd.Creationactivty;

public final class TabColorListener implements TabLayout.OnTabSelectedListener {
    public final Creationactivty activity;

    public TabColorListener(Creationactivty creationactivty) {
        this.activity = creationactivty;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        Creationactivty creationactivty = this.activity;
        // getTabAt with the tab's own position returns that same tab; each tab needs an icon,
        // since a null getIcon result would throw here.
        creationactivty.tabLayout.getTabAt(tab.getPosition()).getIcon().setColorFilter(ContextCompat.getColor(this.activity, 2131099700), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        Creationactivty creationactivty = this.activity;
        creationactivty.tabLayout.getTabAt(tab.getPosition()).getIcon().setColorFilter(ContextCompat.getColor(this.activity, 2131100306), PorterDuff.Mode.MULTIPLY);
    }
}
