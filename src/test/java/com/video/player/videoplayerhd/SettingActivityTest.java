/*
 * Opens the settings screen from Home's about button and checks, row by row, what each tap starts.
 * The tap and opens helpers take the next started activity from the application's shadow, which
 * removes it, so each check sees only the start its own tap produced. Rows pair with targets as
 * the code has them: support_layout opens the language screen, privacy_layout the store rating
 * link, inviteLayout the share text and language_layout the privacy link.
 */
package com.video.player.videoplayerhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.video.player.More.FeedBackActivity;
import com.video.player.language.LanguageActivity;
import com.video.player.main.HomeActivity;
import com.video.player.main.HomeActivityTest;
import com.video.player.theme.ThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.state.VideoUtils;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    static Intent tap(SettingActivity settings, int id) {
        Device.tap(settings, id);
        return shadowOf(Device.app()).getNextStartedActivity();
    }

    static void opens(SettingActivity settings, int id, Class<?> screen) {
        assertEquals(screen.getName(), tap(settings, id).getComponent().getClassName());
    }

    /** Home's settings: the version shows; each row opens its tool or screen, or hands the store, share or privacy link on. */
    @Test
    public void rowsOpenWhatTheyName() {
        shadowOf(Device.app()).grantPermissions(HomeActivityTest.MEDIA);
        HomeActivity home = HomeActivityTest.home();
        Device.tap(home, R.id.about);
        SettingActivity settings = Device.next(SettingActivity.class);
        // The label must read exactly "Version 1.39".
        assertEquals("Version 1.39", ((TextView) settings.findViewById(R.id.versionLabel)).getText().toString());

        // The three tool rows open the same picker and differ only by the static selectedTool,
        // read after each tap before the next one overwrites it.
        opens(settings, R.id.trimlayout, VideoselectActivity.class);
        assertEquals("trimmer", HomeActivity.selectedTool);
        opens(settings, R.id.speedlayout, VideoselectActivity.class);
        assertEquals("speed", HomeActivity.selectedTool);
        opens(settings, R.id.compresslayout, VideoselectActivity.class);
        assertEquals("compress", HomeActivity.selectedTool);
        opens(settings, R.id.creationlayout, Creationactivty.class);
        opens(settings, R.id.themeLayout, ThemeActivity.class);
        // removeAdsLayout is expected to open the feedback screen.
        opens(settings, R.id.removeAdsLayout, FeedBackActivity.class);

        // Started through Device.next so the language screen's back view can be checked; reached
        // from settings it must be VISIBLE.
        Device.tap(settings, R.id.support_layout);
        LanguageActivity language = Device.next(LanguageActivity.class);
        assertEquals("from settings the language screen has a way back", View.VISIBLE,
                language.findViewById(com.video.player.R.id.l_action_back).getVisibility());

        Intent rate = tap(settings, R.id.privacy_layout);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + Device.PACKAGE, rate.getDataString());

        Intent share = tap(settings, R.id.inviteLayout);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text must end with the store link for this package, and the type must be
        // text/plain.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + Device.PACKAGE));

        Intent privacy = tap(settings, R.id.language_layout);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(VideoUtils.PRIVACY_URL, privacy.getDataString());

        // The cancel tap must finish the settings screen.
        Device.tap(settings, R.id.cancel);
        assertTrue(settings.isFinishing());
    }
}
