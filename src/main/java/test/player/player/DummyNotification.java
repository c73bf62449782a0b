/*
 * A started service that, on the float start action, puts itself in the foreground behind a
 * hidden, silent notification, while the other three recognised actions do nothing. It accepts no
 * bindings, and the system does not recreate it after killing it.
 */
package test.player.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

public class DummyNotification extends Service {

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        // Only the float start action has an effect, and any unrecognised action string falls
        // through the switch untouched.
        switch (action) {
            case "action.mainstartforeground":
            case "action.mainstopforeground":
                break;
            case "action.floatstartforeground":
                showForegroundNotification();
                break;
            case "action.floatstopforeground":
                break;
        }
        // START_NOT_STICKY means a killed process is not restarted until a new start intent
        // arrives.
        return START_NOT_STICKY;
    }

    public final void showForegroundNotification() {

        // With a fixed id, repeated calls update the same foreground notification instead of
        // adding more.
        int notifyId = 108;

        // Below API 26 no channel is created and startForeground is never called.
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = "Video_channel";
            String channelDescription = "Video Player service";
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // IMPORTANCE_NONE keeps the channel's notifications from appearing in the shade.
            NotificationChannel channel = new NotificationChannel(channelId, channelDescription, NotificationManager.IMPORTANCE_NONE);
            notificationManager.createNotificationChannel(channel);
            
            Notification.Builder notification;

            // From API 28 no small icon is set, while API 26–27 uses the music drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                notification = new Notification.Builder(this, channelId).setContentTitle("VideoPlayer").setContentText("Service");
            else
                notification = new Notification.Builder(this, channelId).setContentTitle("VideoPlayer").setContentText("Service").setSmallIcon(R.drawable.music);

            // VISIBILITY_SECRET keeps it off the lock screen.
            notification.setVisibility(Notification.VISIBILITY_SECRET);

            startForeground(notifyId, notification.build());
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only through start intents.
        return null;
    }
}
