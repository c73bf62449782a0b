/*
 * Checks which of ExitActivity's buttons closes the whole app. AffinityShadow takes the place of
 * Activity's finishAffinity for every activity in these tests and records each call in a static
 * flag, which the test clears before tapping and reads afterwards.
 */
package com.video.player.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import support.Device;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ExitActivityTest.AffinityShadow.class)
public class ExitActivityTest {

    /** Tells apart closing one screen (finish) from closing the app's screens (finishAffinity). */
    @Implements(Activity.class)
    public static class AffinityShadow extends ShadowActivity {
        /**
         * Static, so it outlives each activity and each test, and must be cleared before it is
         * read.
         */
        static boolean affinityFinished;

        @Implementation
        @Override
        protected void finishAffinity() {
            affinityFinished = true;
            // Calling through keeps the default shadow's behaviour after the call is recorded.
            super.finishAffinity();
        }
    }

    /** Once feedback was given, back on Home opens the exit screen: yes closes the app, no only this screen. */
    @Test
    public void backLeadsToExitWhoseButtonsCloseAppOrScreen() {
        // With Feedback true, back on Home starts ExitActivity; HomeActivityTest shows that back
        // opens the rating dialog while the flag is false.
        Device.app().getSharedPreferences("feedback_policy", 0).edit().putBoolean("Feedback", true).commit();
        HomeActivity home = HomeActivityTest.home();
        home.onBackPressed();
        ExitActivity exit = Device.next(ExitActivity.class);

        AffinityShadow.affinityFinished = false;
        Device.tap(exit, R.id.tv_exit_no);
        assertTrue(exit.isFinishing());
        assertFalse("no keeps the app open", AffinityShadow.affinityFinished);
        assertFalse(home.isFinishing());

        // A fresh ExitActivity is started directly, because the first one is already finishing.
        exit = Device.start(ExitActivity.class, null);
        Device.tap(exit, R.id.tv_exit_yes);
        assertTrue("yes closes the app", AffinityShadow.affinityFinished);
    }
}
