/*
 * Runs as a started service whose only visible effect is a foreground notification: the
 * floating-player start action, on API 26 and above, creates a silent channel and promotes the
 * service to the foreground, while the other three listed actions do nothing.
 */
package com.video.player.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class DummyNotification extends Service {

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The action is switched on directly, so every start intent must carry one; actions not
        // listed fall through the switch with no effect.
        String action = intent.getAction();
        int sdkVersion = Build.VERSION.SDK_INT;
        switch (action) {
            case "action.mainstopforeground":
            case "action.mainstartforeground":
            case "action.floatstopforeground":
                break;
            case "action.floatstartforeground":
                // Only the floating player start action posts a foreground notification
                if (sdkVersion >= 26) {
                    NotificationManager manager = (NotificationManager) getSystemService("notification");
                    // IMPORTANCE_NONE keeps the channel from showing or sounding, and creating it
                    // again with the same id is permitted, so this block can run on every floating
                    // start.
                    NotificationChannel channel = new NotificationChannel("Video_channel", "Video Player service", NotificationManager.IMPORTANCE_NONE);
                    manager.createNotificationChannel(channel);

                    int i = Build.VERSION.SDK_INT;
                    // The notification is bound to the channel just created and marked
                    // VISIBILITY_SECRET, so nothing of it appears on a secure lock screen.
                    Notification notification = (i >= Build.VERSION_CODES.P
                            ? new Notification.Builder(this, "Video_channel")
                            .setContentTitle("VideoPlayer")
                            .setContentText("Service")
                            .setSmallIcon(R.drawable.icon)
                            : new Notification.Builder(this, "Video_channel")
                            .setContentTitle("VideoPlayer")
                            .setContentText("Service")
                            .setSmallIcon(R.drawable.icon))
                            .setVisibility(Notification.VISIBILITY_SECRET).build();
                    // 108 is the notification id, so a later start with the same action replaces
                    // the posted notification instead of adding another.
                    startForeground(108, notification);
                }
                break;
        }
        // 2 is the value of START_NOT_STICKY, so a killed process is not restarted with a null
        // intent.
        return 2;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; clients only start this service.
        return null;
    }

}
