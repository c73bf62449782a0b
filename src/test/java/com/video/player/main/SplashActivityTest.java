/*
 * Covers SplashActivity's two kinds of start. With no consent it shows contentLayout and moves to
 * LanguageActivity only once the box is ticked and Continue is tapped. With "isPrivacyRead" and
 * "checkkk" preset it shows loadingLayout and moves to HomeActivity after an idle. privacyRead
 * reads the stored consent flag.
 */
package com.video.player.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.video.player.language.LanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Device;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** First start: the consent is shown; ticking it and Continue record it and lead to the language. */
    @Test
    public void consentLeadsToLanguageOnFirstStart() {
        SplashActivity splash = Device.start(SplashActivity.class, null);
        assertTrue(splash.contentLayout.isShown());
        // Continue tapped before cb_splash_privacy is ticked must record nothing.
        Device.tap(splash, R.id.tv_splash_con);
        assertFalse("nothing is recorded before the box is ticked", privacyRead());

        Device.tap(splash, R.id.cb_splash_privacy);
        Device.tap(splash, R.id.tv_splash_con);
        // The splash hands off only after this idle; Device.next then expects LanguageActivity.
        Device.idle(1200);
        assertTrue(privacyRead());
        Device.next(LanguageActivity.class);
    }

    /** A later start, with consent and language given, shows the loading view and goes home. */
    @Test
    public void laterStartGoesHome() {
        Device.app().getSharedPreferences("var_" + Device.PACKAGE, 0).edit().putBoolean("isPrivacyRead", true).commit();
        Device.app().getSharedPreferences("language_change", Context.MODE_PRIVATE).edit().putBoolean("checkkk", true).commit();
        SplashActivity splash = Device.start(SplashActivity.class, null);
        // getVisibility checks the view's own state, unlike isShown, which also depends on its
        // parents.
        assertTrue(splash.loadingLayout.getVisibility() == View.VISIBLE);
        Device.idle(1200);
        Device.next(HomeActivity.class);
    }

    static boolean privacyRead() {
        return Device.app().getSharedPreferences("var_" + Device.PACKAGE, 0).getBoolean("isPrivacyRead", false);
    }
}
