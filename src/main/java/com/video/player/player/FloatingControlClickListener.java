/*
 * One click listener class serves several floating-window controls, and the type given at
 * construction picks the action. Type 0 stops the service and 1 toggles play and pause. Type 2
 * hands playback over to MainActivity_Player. Type 3 calls switchVideo(true) and any other type
 * calls switchVideo(false). It reads and writes FloatingVideoView's fields directly (player, focus
 * flag, handler, saved position), so the view must have set them before clicks arrive.
 */
package com.video.player.player;

import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import cache.CreationCache;

public final class FloatingControlClickListener implements View.OnClickListener {


    public final FloatingVideoView floatService;


    public final int type;

    public FloatingControlClickListener(FloatingVideoView floatingVideoView, int i) {

        this.type = i;
        this.floatService = floatingVideoView;

    }


    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                floatService.stopSelf();
                break;
            case 1:
                // Acts only when the clicked view is the play button, btnPlay.
                if (view.getId() == R.id.btnPlay) {

                    // Focus is requested only when it is not held. The flag is set true first, so
                    // it stays true when there is no AudioManager or when the request throws.
                    if (!floatService.hasAudioFocus) {
                        try {
                            floatService.hasAudioFocus = true;
                            if (floatService.audioManager != null) {
                                floatService.hasAudioFocus = floatService.audioManager.requestAudioFocus(floatService, AudioManager.STREAM_MUSIC,
                                        AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (floatService.mediaPlayer.isPlaying()) {
                        floatService.pausePlayback();
                    } else {
                        floatService.mediaPlayer.start();
                        floatService.ivPlayPause.setImageResource(2131232763);
                    }
                    // Restarts the 2000 ms progressTask timer so that only one is pending.
                    floatService.handler.removeCallbacksAndMessages(null);
                    floatService.handler.postDelayed(floatService.progressTask, 2000);
                }
                break;
            case 2:
                // The current position goes into duration so the activity can resume there. With
                // no player, the last stored duration is sent.
                if (floatService.mediaPlayer != null) {
                    floatService.duration = floatService.mediaPlayer.getCurrentPosition();
                }
                Intent videoIntent = new Intent(floatService, MainActivity_Player.class);
                videoIntent.putExtra("path", floatService.audioPath);
                videoIntent.putExtra("Duration", floatService.duration);
                videoIntent.putExtra("position", floatService.currentIndex);
                videoIntent.putExtra("count", floatService.videoCount);


                // The list travels through CreationCache's shared items rather than the intent,
                // and "all" carries only a fixed string. Clearing first leaves the cache holding
                // exactly this list.
                CreationCache.getInstance();
                CreationCache.items.clear();
                CreationCache.items.addAll(floatService.videoList);

                String carListAsString = "jsonCars";
                videoIntent.putExtra("all", carListAsString);

                videoIntent.putExtra("isFromOtherApp", floatService.fromOtherApp);


                videoIntent.putExtra("fromfloating", 1);
                videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                floatService.startActivity(videoIntent);
                // Stopping the service right after the launch ends the floating window once the
                // activity takes over.
                floatService.stopSelf();
                break;
            case 3:
                // Without a player there is nothing to switch, so the click is ignored.
                if (floatService.mediaPlayer != null)

                    floatService.switchVideo(true);
                break;
            default:
                if (floatService.mediaPlayer != null)

                    floatService.switchVideo(false);
                break;
        }
    }
}
