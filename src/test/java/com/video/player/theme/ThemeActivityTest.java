/*
 * Walks from home through the theme grid and the preview to using a theme, then checks the stored
 * theme index and the window background of each screen. The background helper reads, via
 * Robolectric's drawable shadow, which resource the decor view's background was created from.
 */
package com.video.player.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.video.player.main.HomeActivity;
import com.video.player.main.HomeActivityTest;
import com.video.player.videoplayerhd.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Device;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    static int background(Activity activity) {
        return shadowOf(activity.getWindow().getDecorView().getBackground()).getCreatedFromResId();
    }

    /** Home -> theme grid -> preview -> use: the theme is saved and the screens take its background. */
    @Test
    public void chosenThemeIsSavedAndApplied() {
        // With no theme stored yet, home shows theme1.
        HomeActivity home = HomeActivityTest.home();
        assertEquals(R.drawable.theme1, background(home));
        Device.tap(home, R.id.setting);
        ThemeActivity grid = Device.next(ThemeActivity.class);
        assertEquals(16, grid.recyclerView.getAdapter().getItemCount());
        // Row 3 is picked here. The preview then opens on page 3, and using it stores 3 and shows
        // theme4, so the stored index counts from zero.
        grid.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        Device.tap(grid, R.id.buttonBar);

        ThemeShowActivity show = Device.next(ThemeShowActivity.class);
        assertEquals(16, show.pager.getAdapter().getCount());
        assertEquals(3, show.pager.getCurrentItem());
        Device.tap(show, R.id.buttonBar);
        // The theme is stored in the preferences file named "var_" plus the package name.
        assertEquals(3, Device.app().getSharedPreferences("var_" + Device.PACKAGE, 0).getInt("theme", 0));
        assertEquals(R.drawable.theme4, background(Device.next(HomeActivity.class)));
        assertEquals(R.drawable.theme4, background(Device.start(SettingActivity.class, null)));

        // There are 16 themes, so 16 is one past the last valid index, 15.
        Device.app().getSharedPreferences("var_" + Device.PACKAGE, 0).edit().putInt("theme", 16).commit();
        assertEquals("an unknown theme falls back to the first", R.drawable.theme1, background(Device.start(SettingActivity.class, null)));
    }
}
