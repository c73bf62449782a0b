/*
 * Drives the DummyNotification service under Robolectric with each of its four start actions and
 * checks, through the service's shadow, which action leaves a foreground notification and what
 * that notification carries. The service is created once and every start command reaches that same
 * instance, so a foreground state set by an earlier action would still show after a later one.
 */
package com.video.player.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import support.Device;

@RunWith(RobolectricTestRunner.class)
public class DummyNotificationTest {

    /** Only the float start action holds the service in the foreground, with a notification Android accepts (it has a small icon). */
    @Test
    public void floatStartHoldsAForegroundNotification() {
        // create() runs onCreate once, and each later startCommand goes to this same instance.
        ServiceController<DummyNotification> controller = Robolectric.buildService(DummyNotification.class).create();
        int id = 1;
        // The three other actions run first. If any of them had called startForeground, the
        // shadow's last foreground id would no longer be its default of 0, which is checked next.
        for (String action : new String[]{"action.mainstartforeground", "action.mainstopforeground", "action.floatstopforeground"}) {
            // Start ids simply count up from 1 so each command is distinct; their values are never
            // checked.
            controller.withIntent(new Intent(Device.app(), DummyNotification.class).setAction(action)).startCommand(0, id++);
        }
        assertEquals(0, shadowOf(controller.get()).getLastForegroundNotificationId());
        controller.withIntent(new Intent(Device.app(), DummyNotification.class).setAction("action.floatstartforeground")).startCommand(0, id);
        assertEquals(108, shadowOf(controller.get()).getLastForegroundNotificationId());
        // The notification is read from the shadow so its channel and icon can be checked.
        Notification n = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("Video_channel", n.getChannelId());
        assertNotNull("Android rejects a notification without a small icon", n.getSmallIcon());
    }
}
