package com.bumptech.glide.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.video.player.player.FloatingVideoView;
import com.video.player.player.MainActivity_Player;
import com.video.player.player.NotificationService;

/**
 * The players' "audio becoming noisy" receiver (headphones unplugged): kind picks the player it
 * pauses, 2 the floating window, 3 the full-screen player, 4 the background-play service. The
 * target must be of the class its kind names.
 */
public final class t_2 extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public t_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            return;
        }
        switch (kind) {
            case 2: {
                FloatingVideoView floatingView = (FloatingVideoView) target;
                if (floatingView.mediaPlayer != null && floatingView.mediaPlayer.isPlaying()) {
                    floatingView.pausePlayback();
                }
                break;
            }
            case 3: {
                MainActivity_Player activity = (MainActivity_Player) target;
                if (activity.videoPlayer.isPlaying()) {
                    activity.videoPlayer.pause();
                }
                break;
            }
            default: {
                NotificationService service = (NotificationService) target;
                // The notification is rebuilt so its play button shows the paused state.
                if (service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
                    service.mediaPlayer.pause();
                    service.showNotification();
                }
                break;
            }
        }
    }
}
