/*
 * Follows the first start from the splash consent into LanguageActivity, and a later visit from
 * Settings, checking what a confirmed choice leaves behind. The choice is stored in the
 * "language_change" preferences as "check_language" together with the "checkkk" flag, and each
 * HomeActivity started afterwards must show its texts in that locale.
 */
package com.video.player.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.video.player.R;
import com.video.player.main.HomeActivity;
import com.video.player.main.SplashActivity;
import com.video.player.videoplayerhd.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Device;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    /**
     * First start: the list offers the nine languages; the one confirmed is saved and Home shows its
     * texts in it. Choosing English later from Settings brings Home back to English.
     */
    @Test
    public void confirmedLanguageIsSavedAndHomeOpensInIt() {
        Device.videos();
        SplashActivity splash = Device.start(SplashActivity.class, null);
        Device.tap(splash, R.id.cb_splash_privacy);
        Device.tap(splash, R.id.tv_splash_con);
        // The splash moves on only after this idle; Device.next then takes the LanguageActivity it
        // started.
        Device.idle(1200);
        LanguageActivity language = Device.next(LanguageActivity.class);
        Device.titleShows(language.findViewById(R.id.linearConfirm));

        // Nine languages are in the adapter; position 1 is checked against R.string.hindi, and
        // position 0 is used later for English.
        assertEquals(9, language.recyclerView.getAdapter().getItemCount());
        assertEquals("the first start offers no way back", View.GONE, language.findViewById(R.id.l_action_back).getVisibility());
        // findViewHolderForAdapterPosition returns only bound rows, so positions 0 and 1 must
        // already be laid out.
        View hindi = language.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(language.getString(R.string.hindi), ((TextView) hindi.findViewById(R.id.tv_language)).getText().toString());
        hindi.performClick();
        Device.idle(300);
        // The preference checks follow only the linearConfirm tap, not the row click.
        Device.tap(language, R.id.linearConfirm);

        SharedPreferences prefs = Device.app().getSharedPreferences("language_change", Context.MODE_PRIVATE);
        // The stored "hi" must also be the language of Home's first configured locale.
        assertEquals("hi", prefs.getString("check_language", ""));
        assertTrue(prefs.getBoolean("checkkk", false));
        assertTrue(language.isFinishing());
        HomeActivity home = Device.next(HomeActivity.class);
        assertEquals("hi", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The setting and about views carry the Themes and Settings labels, as the English checks
        // at the end show; here they must read in Hindi.
        assertEquals("थीम", ((TextView) home.findViewById(R.id.setting)).getText().toString());
        assertEquals("सेटिंग्स", ((TextView) home.findViewById(R.id.about)).getText().toString());

        // Back to English through Settings > Language: Home speaks English again.
        Device.tap(home, R.id.about);
        SettingActivity settings = Device.next(SettingActivity.class);
        // On Settings, support_layout is the Language entry, and its label is already in Hindi.
        assertEquals("भाषा", ((TextView) settings.findViewById(R.id.support_layout)).getText().toString());
        Device.tap(settings, R.id.support_layout);
        language = Device.next(LanguageActivity.class);
        // Position 0 is English; after confirming, a new HomeActivity starts and its labels must
        // read in English again.
        language.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Device.idle(300);
        Device.tap(language, R.id.linearConfirm);
        home = Device.next(HomeActivity.class);
        assertEquals("Themes", ((TextView) home.findViewById(R.id.setting)).getText().toString());
        assertEquals("Settings", ((TextView) home.findViewById(R.id.about)).getText().toString());
    }
}
