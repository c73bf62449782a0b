/*
 * Turns each incoming Firebase message that carries a notification payload into a system
 * notification whose tap opens the app's launch activity. The launch intent is wrapped in a
 * one-shot PendingIntent. The notification plays the default notification sound and cancels itself
 * when tapped. On Android O and later its channel is created before posting.
 */
package plugin.adsdk.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

public class FCMService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Only a message that carries a notification is posted.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            String packageName = getApplication().getPackageName();
            // Resolves the app's own launcher activity. If that activity is already running in the
            // task, CLEAR_TOP below clears the activities above it.
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent contentIntent;
            // The request code is fixed, and with FLAG_ONE_SHOT the PendingIntent can be sent only
            // once.
            int REQUEST_CODE = 1007;
            // FLAG_IMMUTABLE exists from API 23. Android 12 and later require an explicit
            // mutability flag, so it is set wherever the platform offers it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                contentIntent = PendingIntent.getActivity(this,
                        REQUEST_CODE, intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(this,
                        REQUEST_CODE, intent,
                        PendingIntent.FLAG_ONE_SHOT);
            }
            String channelId = getString(R.string.default_notification_channel_id);
            Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ad_ic_notification)
                            .setContentTitle(notification.getTitle())
                            .setContentText(notification.getBody())
                            .setAutoCancel(true)
                            .setSound(defaultSound)
                            .setContentIntent(contentIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist from Android O. Creating a channel whose id already
            // exists keeps the user's settings for it, so repeating this for each message only
            // refreshes its name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        getString(com.karumi.dexter.R.string.app_name),
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // The fixed id 0 makes each new notification replace the previous one if it is still
            // showing.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    /**
     * Nothing is done when the server drops pending messages.
     */
    @Override
    public final void onDeletedMessages() {
    }
}
