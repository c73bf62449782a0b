/*
 * Builds a data bundle in the shape of a pushed notification message, hands it straight to a
 * service set up by Robolectric, then reads back what the notification manager shadow holds. The
 * checks are that one notification is posted, it sits on the channel named by a string resource,
 * that channel exists, and its title and body come from the message. Sending its content intent
 * must start the splash activity.
 */
package plugin.adsdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.video.player.main.SplashActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import support.Device;

@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {

    /** A pushed notification is shown on the app's channel and opens the launcher when tapped. */
    @Test
    public void pushShowsNotificationThatOpensTheApp() throws Exception {
        Bundle data = new Bundle();
        // The gcm.n.* keys are how a RemoteMessage carries a notification part, so title and body
        // arrive as notification fields rather than plain data entries.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New videos");
        data.putString("gcm.n.body", "Fresh reels are waiting");
        data.putString("google.message_id", "fcm-test-1");
        Robolectric.setupService(FCMService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadow = shadowOf(manager);
        // Exactly one, so a duplicate post by the service fails here.
        assertEquals(1, shadow.size());
        Notification notification = shadow.getNotification(0);
        String channel = Device.app().getString(R.string.default_notification_channel_id);
        assertEquals(channel, notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(channel));
        assertEquals("New videos", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh reels are waiting", notification.extras.getString(Notification.EXTRA_TEXT));

        // Fires the PendingIntent as a tap would; Robolectric records the resulting start instead
        // of running it, and getNextStartedActivity reads that record.
        notification.contentIntent.send();
        Intent opened = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
    }
}
