/*
 * Covers the popup player from end to end. The full-screen player asks for the overlay permission
 * and hands its video to the FloatingVideoView service. The test then drives that service's window
 * through playback, dragging, scaling, skipping and the return to full screen. Robolectric only
 * records service starts, so the service is built by hand from the start intent the player sent.
 * Two helpers are shared with the other tests: started picks out a recorded service start by
 * class, and touch dispatches one synthetic touch event.
 */
package com.video.player.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import support.Device;

@RunWith(RobolectricTestRunner.class)
public class FloatingVideoViewTest {

    /** The popup action asks for the overlay permission, then plays on in a window that drags, scales, skips and goes back to full screen. */
    @Test
    public void popupPlaysInAnOverlayWindow() throws Exception {
        // Storing "dailog" as true skips the first-run gesture help, which would otherwise hold
        // playback until its OK is tapped.
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putBoolean("dailog", true).commit();
        MainActivity_Player player = MainActivity_PlayerTest.open();
        // One second of play gives the popup a position to carry over; it is later checked as at
        // least 1000 ms.
        Device.idle(1000);
        player.videoPlayer.popupButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle(100);
        ShadowActivity.IntentForResult settings = shadowOf(player).getNextStartedActivityForResult();
        while (settings.intent.getAction() == null) settings = shadowOf(player).getNextStartedActivityForResult(); // earlier screens' starts
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        assertEquals(5469, settings.requestCode);
        // A cancelled result while the permission is still off must leave the player open. Only
        // the later OK, given with canDrawOverlays true, lets it finish and hand over to the
        // popup.
        shadowOf(player).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertFalse("not granted: no popup", player.isFinishing());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(player).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(player.isFinishing());

        Intent start = started(FloatingVideoView.class);
        // The service is built from the recorded intent and run through create and a single start
        // command.
        ServiceController<FloatingVideoView> controller = Robolectric.buildService(FloatingVideoView.class, start).create().startCommand(0, 1);
        FloatingVideoView popup = controller.get();
        WindowManager windows = Device.app().getSystemService(WindowManager.class);
        // The shadow window manager lists the views that were added to it, and the popup's root
        // view must be one of them.
        assertTrue(((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews().contains(popup.floatView));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup.floatView.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        // At this point the container's width equals the player's video width, rounded, which is
        // scale 1.
        assertEquals(Math.round(player.videoWidth), popup.containerLayout.getLayoutParams().width);
        SurfaceView surface = popup.floatView.findViewById(R.id.videoSurface);
        // A Robolectric SurfaceView never creates its surface, so the registered callbacks are
        // fired by hand here.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        Device.idle(300);
        assertTrue(popup.mediaPlayer.isPlaying());
        assertTrue("plays on from where the player was", popup.mediaPlayer.getCurrentPosition() >= 1000);
        assertEquals("controls shown as it starts", View.VISIBLE, popup.ivPlayPause.getVisibility());

        popup.floatView.findViewById(R.id.btnPlay).performClick();
        assertFalse(popup.mediaPlayer.isPlaying());
        popup.floatView.findViewById(R.id.btnPlay).performClick();
        assertTrue(popup.mediaPlayer.isPlaying());

        View mask = popup.floatView.findViewById(R.id.topMask);
        // This drag moves the pointer by (+100, +200), and the window's layout params must follow
        // it to x 100 and y 300.
        touch(mask, MotionEvent.ACTION_DOWN, 50, 50);
        touch(mask, MotionEvent.ACTION_MOVE, 150, 250);
        touch(mask, MotionEvent.ACTION_UP, 150, 250);
        assertEquals(100, params.x);
        assertEquals(300, params.y);
        // The controls shown at the start are hidden after 2 s of idle time.
        Device.idle(2000);
        assertEquals("controls hidden after 2 s", View.GONE, popup.ivPlayPause.getVisibility());
        // The second drag, by (-100, 0), brings x back to 0. Because the pointer moved, it must
        // not count as a tap that shows the controls again.
        touch(mask, MotionEvent.ACTION_DOWN, 150, 250);
        touch(mask, MotionEvent.ACTION_MOVE, 50, 250);
        touch(mask, MotionEvent.ACTION_UP, 50, 250);
        assertEquals(0, params.x);
        assertEquals("a sideways drag is no tap", View.GONE, popup.ivPlayPause.getVisibility());

        popup.floatView.findViewById(R.id.btn_size_up).performClick();
        // The btn_size_up click stores a scale of 0.9 under ScaleFact in the default preferences
        // and sets the container to round(videoWidth × 0.9).
        assertEquals(0.9f, PreferenceManager.getDefaultSharedPreferences(popup).getFloat("ScaleFact", 0), 0.001f);
        assertEquals(Math.round(player.videoWidth * 0.9f), popup.containerLayout.getLayoutParams().width);
        popup.floatView.findViewById(R.id.btnFullScreen).performClick();
        // btnFullScreen sets the scale back to exactly 1.
        assertEquals(1f, popup.scale, 0f);

        // In the popup, btn_size_down moves on to the next video and btnClose goes back to the
        // previous one, as the paths checked after each click show.
        popup.floatView.findViewById(R.id.btn_size_down).performClick();
        Device.idle(300);
        assertTrue(popup.audioPath.endsWith("beta.mp4"));
        assertTrue(popup.mediaPlayer.isPlaying());
        popup.floatView.findViewById(R.id.btnClose).performClick();
        Device.idle(300);
        assertTrue(popup.audioPath.endsWith("alpha.mp4"));

        // Another second of play, so the position handed back to the player is at least 1000 ms.
        Device.idle(1000);
        // btnRotate starts MainActivity_Player with the path, the list count and the position in
        // the Duration extra, then stops the service.
        popup.floatView.findViewById(R.id.btnRotate).performClick();
        Intent full = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(MainActivity_Player.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getStringExtra("path").endsWith("alpha.mp4"));
        assertEquals(2, full.getIntExtra("count", 0));
        assertTrue(full.getIntExtra("Duration", 0) >= 1000);
        assertTrue(shadowOf(popup).isStoppedBySelf());
        // Started from that intent, the player must resume at or after the position it was given.
        MainActivity_Player back = Device.start(MainActivity_Player.class, full);
        assertTrue(back.videoPlayer.isPlaying());
        assertTrue(back.videoPlayer.getCurrentPosition() >= full.getIntExtra("Duration", 0));
        // Destroying the service must remove its view from the window manager.
        controller.destroy();
        assertFalse(((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews().contains(popup.floatView));
    }

    /** The next service start of the given class (other starts, such as the Play Store's, are passed over). */
    static Intent started(Class<?> type) {
        // Reads the recorded service starts in order. Each one that is read is consumed, so a
        // later call only sees starts made after the match.
        for (Intent i; (i = shadowOf(Device.app()).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        // Fails the test when none of the recorded starts is for this class.
        throw new AssertionError(type.getName() + " was not started");
    }

    static void touch(View view, int action, float x, float y) {
        // Builds a single-pointer event at (x, y) with its down time and event time both set to
        // now, and recycles it once it has been dispatched.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }
}
