/*
 * Drives, under Robolectric, screens that are started directly rather than reached from Home,
 * tapping each button and checking which activity or outside intent the tap starts. The helpers
 * tap, opens and leaves share one pattern: a tap through Device, then the next started activity
 * taken from the application's shadow. Taking it removes it from the queue, so each check sees
 * only the start its own tap produced. The tool buttons also set the static
 * HomeActivity.selectedTool, which is read right after each tap before the next one overwrites it.
 */
package com.video.player.videoplayerhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.video.player.More.FeedBackActivity;
import com.video.player.More.PlayStoreActivity;
import com.video.player.language.LanguageActivity;
import com.video.player.main.HomeActivity;
import com.video.player.main.HomeActivityTest;
import com.video.player.player.MainActivity_Player;
import com.video.player.theme.ThemeActivity;
import com.video.player.theme.ThemeFragment;
import com.video.player.theme.ThemeShowActivity;
import com.video.player.videoplayerhd.FragmentFolder.HistoryFragment;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

import app.state.VideoUtils;
import stubs.host.Host;
import support.Device;

/** The screens nothing in the main flow starts, started directly. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

    /**
     * Returns the intent the tap started, or null if nothing started; getNextStartedActivity
     * removes it from the shadow's queue, so calls must follow the taps in order.
     */
    static Intent tap(Activity activity, int id) {
        Device.tap(activity, id);
        return shadowOf(Device.app()).getNextStartedActivity();
    }

    /**
     * Compares class names taken from the intent's component, so only an explicit intent naming
     * that screen can pass.
     */
    static void opens(Activity activity, int id, Class<?> screen) {
        assertEquals(screen.getName(), tap(activity, id).getComponent().getClassName());
    }

    /**
     * For links handed outside the app: checks the action, then either the exact data string or,
     * when data is null (the share case), that EXTRA_TEXT contains the store details link.
     */
    static void leaves(Activity activity, int id, String action, String data) {
        Intent intent = tap(activity, id);
        assertEquals(action, intent.getAction());
        if (data != null) assertEquals(data, intent.getDataString());
        else assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }

    /** StartActivity, MoreFeatureActivity and ThemeFragment: their buttons open their screens; no ad loads. */
    @Test
    public void startMoreFeatureAndThemeScreens() {
        // Called for its effect on the device's storage before the screen starts; the folder it
        // returns is not kept here.
        Device.videos();
        // Both storage permissions are granted before StartActivity starts, so any check it makes
        // on them at start passes.
        shadowOf(Device.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity start = Device.start(StartActivity.class, null);
        // The native ad container must stay GONE, since nothing is loaded into it in the test.
        assertEquals("the ad stand-in loads nothing", View.GONE, start.findViewById(R.id.AdsNativeAds).getVisibility());

        opens(start, R.id.animationView, MainActivity.class);
        opens(start, R.id.btn_compressvideo, VideoselectActivity.class);
        // All three tool buttons open the same picker and differ only by this static value, so it
        // is checked after each tap.
        assertEquals("compress", HomeActivity.selectedTool);
        opens(start, R.id.btn_videocutter, VideoselectActivity.class);
        assertEquals("trimmer", HomeActivity.selectedTool);
        opens(start, R.id.btn_speedmotion, VideoselectActivity.class);
        assertEquals("speed", HomeActivity.selectedTool);
        opens(start, R.id.btn_creation, Creationactivty.class);
        opens(start, R.id.btntheme1, ThemeFragment.class);

        // Unlike opens, this start is handed to Device.next, which returns the MoreFeatureActivity
        // instance so its own buttons can be tapped.
        Device.tap(start, R.id.btnsetting);
        MoreFeatureActivity more = Device.next(MoreFeatureActivity.class);
        assertEquals(View.GONE, more.findViewById(R.id.NativeAds1).getVisibility());
        opens(more, R.id.btn_videocutter, VideoselectActivity.class);
        opens(more, R.id.btn_creation, Creationactivty.class);
        opens(more, R.id.btn_language, LanguageActivity.class);
        opens(more, R.id.btn_feedback, FeedBackActivity.class);
        opens(more, R.id.brtnmoreapps, PlayStoreActivity.class);
        // Share passes null data, so leaves checks the store link in EXTRA_TEXT; rate and privacy
        // must carry the exact market and privacy URIs.
        leaves(more, R.id.btn_share, Intent.ACTION_SEND, null);
        leaves(more, R.id.btn_rate, Intent.ACTION_VIEW, "market://details?id=" + Device.PACKAGE);
        leaves(more, R.id.btn_privacy, Intent.ACTION_VIEW, VideoUtils.PRIVACY_URL);
        Device.tap(more, R.id.btntheme1);
        ThemeFragment themes = Device.next(ThemeFragment.class);

        assertEquals(View.GONE, themes.findViewById(R.id.AdsNativeAds).getVisibility());
        // Selects the third theme (adapter position 2); the use button must then open
        // ThemeShowActivity with its pager on that same position.
        themes.themeList.findViewHolderForAdapterPosition(2).itemView.performClick();
        Device.tap(themes, R.id.txt_use_btn);
        ThemeShowActivity show = Device.next(ThemeShowActivity.class);
        assertEquals(2, show.pager.getCurrentItem());
        // The back tap goes to the MoreFeatureActivity from before the theme screens, and must
        // finish it.
        Device.tap(more, R.id.btnback);
        assertTrue(more.isFinishing());
    }

    /** HistoryFragment, the video screen's fourth tab: its rows open the tools and links, its grid plays and clears. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void historyFragment() throws Exception {
        shadowOf(Device.app()).grantPermissions(HomeActivityTest.MEDIA);
        File video = Host.makeVideo(Device.videos(), "seen.mp4", 2);
        // Seeds the recents: one VideoData with the real path, a "2000" duration string and the
        // byte length, written as a one-item Gson list under AddFavorite; commit() writes
        // synchronously, so the value is in place when MainActivity reads it.
        VideoData data = new VideoData("seen.mp4", video.getAbsolutePath(), "2000", String.valueOf(video.length()), null, null, null);
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit()
                .putString("AddFavorite", new Gson().toJson(Collections.singletonList(data))).commit();
        MainActivity main = Device.start(MainActivity.class, null);
        // The history button must move the pager to index 3, and MainActivity.fragments index 3
        // holds the HistoryFragment for that tab.
        Device.tap(main, R.id.btnhistory);
        assertEquals(3, main.viewPager.getCurrentItem());
        HistoryFragment history = (HistoryFragment) MainActivity.fragments.get(3);
        View root = history.getView();
        Device.titleShows(root.findViewById(R.id.delete));

        // The fragment's rows are tapped through main, since they are part of its window; as
        // above, selectedTool is read after each tool row.
        opens(main, R.id.rl_compressing, VideoselectActivity.class);
        assertEquals("compress", HomeActivity.selectedTool);
        opens(main, R.id.rl_trim, VideoselectActivity.class);
        assertEquals("trimmer", HomeActivity.selectedTool);
        opens(main, R.id.rl_speed, VideoselectActivity.class);
        assertEquals("speed", HomeActivity.selectedTool);
        opens(main, R.id.rl_screen, Creationactivty.class);
        opens(main, R.id.rl_language, LanguageActivity.class);
        opens(main, R.id.rl_theme, ThemeActivity.class);
        opens(main, R.id.rl_feed, FeedBackActivity.class);
        leaves(main, R.id.rl_share, Intent.ACTION_SEND, null);
        leaves(main, R.id.rl_rate, Intent.ACTION_VIEW, "market://details?id=" + Device.PACKAGE);
        leaves(main, R.id.rl_privacy, Intent.ACTION_VIEW, VideoUtils.PRIVACY_URL);

        RecyclerView grid = root.findViewById(R.id.history);
        assertEquals(1, grid.getAdapter().getItemCount());
        // Clicks the row's inner llMainView, then idles 300 ms so the start of MainActivity_Player
        // has run before the queue is read.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llMainView).performClick();
        Device.idle(300);
        Intent play = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(MainActivity_Player.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), play.getStringExtra("path"));

        // Delete opens a dialog whose btn_clear confirms; afterwards the empty message is VISIBLE
        // and the adapter holds 0 items.
        root.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_clear).performClick();
        Device.idle(300);
        assertEquals(View.VISIBLE, root.findViewById(R.id.nohistory).getVisibility());
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
