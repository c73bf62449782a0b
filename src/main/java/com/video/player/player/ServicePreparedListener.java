/*
 * Starts NotificationService's player once it is prepared and posts the notification. Type 0
 * starts before it sets looping, and other types set looping first. Both loop only when the repeat
 * status is 1.
 */
package com.video.player.player;

import android.media.MediaPlayer;

public final class ServicePreparedListener implements MediaPlayer.OnPreparedListener {

    public final NotificationService service;
    public final int type;

    public ServicePreparedListener(NotificationService notificationService, int i) {
        this.type = i;
        this.service = notificationService;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        switch (type) {
            case 0:
                mediaPlayer.start();

                mediaPlayer.setLooping(service.repeatState.getRepeatStatus() == 1);
                // The notification is built after start, so its play icon shows the playing state.
                service.showNotification();

                break;
            default:
                mediaPlayer.setLooping(service.repeatState.getRepeatStatus() == 1);
                mediaPlayer.start();
                service.showNotification();
                break;
        }
    }
}
