/*
 * Covers background play: the player's background button hands its video to NotificationService,
 * which plays the audio under a foreground notification. Robolectric only records service starts,
 * so the test builds the service from the recorded intent. The tap helper replays each
 * notification button: it inflates the notification's views, clicks one, and feeds the service
 * start that click records back into the same controller. The controller and a running startId are
 * shared between the tests and tap, so each replayed start gets a new id.
 */
package com.video.player.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import support.Device;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    /**
     * Each test sets this before calling tap, and tap sends its replayed starts through it.
     */
    private ServiceController<NotificationService> controller;
    /**
     * JUnit makes a new instance for each test, so the count starts at 1 in each test and goes up
     * by one for every replayed start.
     */
    private int startId = 1;

    /** Background play: the audio plays on under a notification whose actions play/pause, repeat, skip, and resume the video. */
    @Test
    public void playsInTheBackgroundUnderItsNotification() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putBoolean("dailog", true).commit();
        MainActivity_Player player = MainActivity_PlayerTest.open();
        // One second of play, so the position handed to the service is at least 1000 ms.
        Device.idle(1000);
        player.videoPlayer.backgroundButton.performClick();
        assertTrue(player.isFinishing());
        // The service is built from the recorded NotificationService start, which carries the
        // video.
        controller = Robolectric.buildService(NotificationService.class, FloatingVideoViewTest.started(NotificationService.class)).create();
        NotificationService service = controller.startCommand(0, startId).get();
        Device.idle(300);
        assertTrue(service.mediaPlayer.isPlaying());
        assertTrue("plays on from where the video was", service.mediaPlayer.getCurrentPosition() >= 1000);
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        // Passing id 0 to tap clicks nothing and only returns the inflated views, which are read
        // here for the title.
        assertEquals("alpha.mp4", ((TextView) tap(service, 0).findViewById(R.id.notification_title)).getText().toString());

        tap(service, R.id.play);
        assertFalse(service.mediaPlayer.isPlaying());
        tap(service, R.id.play);
        assertTrue(service.mediaPlayer.isPlaying());

        tap(service, R.id.repeat);
        assertEquals(0, (int) service.repeatState.getRepeatStatus());
        tap(service, R.id.repeat);
        assertEquals(1, (int) service.repeatState.getRepeatStatus());
        assertTrue(service.mediaPlayer.isLooping());

        // jump_forward moves on to beta, and jump_backward returns to alpha.
        tap(service, R.id.jump_forward);
        assertTrue(service.audioPath.endsWith("beta.mp4"));
        assertTrue(service.mediaPlayer.isPlaying());
        tap(service, R.id.jump_backward);
        assertTrue(service.audioPath.endsWith("alpha.mp4"));
        // Plays one more second and then pauses, so the position handed to the player is fixed and
        // can be matched exactly.
        Device.idle(1000);
        tap(service, R.id.play);
        int pausedAt = service.mediaPlayer.getCurrentPosition();

        // Tapping the notification's image opens MainActivity_Player with the paused position in
        // the Duration extra and stops the service.
        tap(service, R.id.notification_image);
        Intent resume = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(MainActivity_Player.class.getName(), resume.getComponent().getClassName());
        assertTrue(resume.getStringExtra("path").endsWith("alpha.mp4"));
        assertEquals("resumes where it was paused", pausedAt, resume.getIntExtra("Duration", -1));
        assertTrue(resume.getIntExtra("Duration", 0) >= 1000);
        assertTrue(shadowOf(service).isStoppedBySelf());
        MainActivity_Player back = Device.start(MainActivity_Player.class, resume);
        assertTrue(back.videoPlayer.isPlaying());
        assertTrue(back.videoPlayer.getCurrentPosition() >= resume.getIntExtra("Duration", 0));
    }

    /** With notifications off, background play sends the user to the app's settings; once on, unplugged headphones pause it and close ends it. */
    @Test
    public void needsNotificationsThenPausesAndCloses() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putBoolean("dailog", true).commit();
        MainActivity_Player player = MainActivity_PlayerTest.open();
        NotificationManager notifications = Device.app().getSystemService(NotificationManager.class);
        // With notifications off, background play must not finish the player. It shows a dialog
        // instead, whose OK opens the app's details settings.
        shadowOf(notifications).setNotificationsEnabled(false);
        player.videoPlayer.backgroundButton.performClick();
        assertFalse(player.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle(100);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(Device.app()).getNextStartedActivity().getAction());

        shadowOf(notifications).setNotificationsEnabled(true);
        // Once notifications are on, the same button starts the service.
        player.videoPlayer.backgroundButton.performClick();
        controller = Robolectric.buildService(NotificationService.class, FloatingVideoViewTest.started(NotificationService.class)).create();
        NotificationService service = controller.startCommand(0, startId).get();
        Device.idle(300);
        Device.app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        Device.idle(100);
        assertFalse(service.mediaPlayer.isPlaying());
        tap(service, R.id.close_notification);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Taps a view of the service's notification and delivers the service start it makes; returns the notification's views. */
    private View tap(NotificationService service, int id) {
        Notification n = shadowOf(service).getLastForegroundNotification();
        // RemoteViews.apply inflates the notification's layout so its buttons can be clicked like
        // ordinary views. A click sends the button's pending intent, which Robolectric records as
        // a service start for started to pick up.
        View views = n.contentView.apply(Device.app(), new FrameLayout(Device.app()));
        if (id == 0) return views;
        views.findViewById(id).performClick();
        Intent sent = FloatingVideoViewTest.started(NotificationService.class);
        // Only the next recorded start is fed in, and ++startId keeps every start id distinct.
        controller.withIntent(sent).startCommand(0, ++startId);
        // 300 ms lets the service act on the start before the caller asserts.
        Device.idle(300);
        return views;
    }
}
