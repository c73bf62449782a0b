/*
 * Plays a video's audio in a foreground service that is driven through a custom notification.
 * Every command reaches onStartCommand as an intent action. "action.startforeground" builds a
 * MediaPlayer from the extras and the list in CreationCache, seeks to the saved position and
 * applies the speed. The notification's buttons send the play, repeat, jump, close and resume
 * actions back to this same service. showNotification rebuilds the whole notification from current
 * state on each call and calls startForeground. Audio focus changes adjust the same player, and
 * onDestroy releases it.
 */
package com.video.player.player;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.widget.RemoteViews;

import com.bumptech.glide.manager.t_2;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import cache.CreationCache;
import coroutine.TimeUtils;
import app.player.listeners.CompletionListener;
import app.player.ui.PlayerPrefs;

import java.io.File;
import java.util.ArrayList;

public class NotificationService extends Service implements AudioManager.OnAudioFocusChangeListener {

    public Notification notification;
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    /**
     * A playback position in ms, not the clip length. It is seeked to on start and sent to the
     * activity on resume.
     */
    public int duration;
    /**
     * Cleared on permanent focus loss, so that the next play action asks for focus again.
     */
    public Boolean hasAudioFocus = true;
    public String audioPath;
    /**
     * Index of the current item in videoList. count is the list size sent by the caller and bounds
     * skipVideo.
     */
    public Integer position = 0;
    public int count;
    /**
     * Repeat status cycles 0, 1, 2 through action.repeat. Only 1 makes the player loop.
     */
    public PlayerPrefs repeatState;
    /**
     * When true, the focus-loss handlers leave playback alone. Both start and the play action
     * reset it to false.
     */
    public Boolean manuallyPaused;
    public float speed;
    public final ArrayList<VideoData> videoList = new ArrayList<>();
    public final t_2 becomingNoisyReceiver =
            new t_2(4, this);
    /**
     * Set only when a focus loss paused playback, so a focus gain restarts only what focus loss
     * stopped.
     */
    public Boolean resumeOnFocus = false;
    public Boolean isFromOtherApp;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without an action does nothing and returns START_NOT_STICKY.
        if (intent.getAction() != null) {
            if (intent.getAction().equals("action.startforeground")) {
                // An existing player is stopped and released before a new one is created below.
                // The focus request and receiver registration run only when mediaPlayer is null,
                // so a repeat start does not register the receiver twice.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    stopForeground(true);
                } else {
                    repeatState = new PlayerPrefs(this);
                    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    try {
                        hasAudioFocus = true;
                        if (audioManager != null) {
                            hasAudioFocus = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
                        }
                    } catch (Exception e) {
                    }

                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                    // API 33 and above use the registerReceiver overload that takes a flags
                    // argument.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        registerReceiver(becomingNoisyReceiver, intentFilter, RECEIVER_VISIBLE_TO_INSTANT_APPS);
                    } else {
                        registerReceiver(becomingNoisyReceiver, intentFilter);
                    }
                }
                audioPath = intent.getStringExtra("audioPath");
                duration = intent.getIntExtra("Duration", 0);
                float aa = intent.getFloatExtra("Speed", 1);
                speed = aa;
                position = intent.getIntExtra("position", 0);
                count = intent.getIntExtra("count", 0);

                try {
                    intent.getStringExtra("all");
                } catch (Exception e) {
                    e.getMessage();
                }
                // Replacing the list with the cached one keeps position and count lined up with
                // the list the caller stored.
                videoList.clear();
                CreationCache.getInstance();
                ArrayList cachedVideos = CreationCache.getList();
                videoList.addAll(cachedVideos);

                videoList.size();
                isFromOtherApp = intent.getBooleanExtra("isFromOtherApp", false);

                // MediaPlayer.create prepares synchronously and returns null on failure, for
                // example when the file is missing. In that case the service stops at once.
                mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(audioPath)));
                if (mediaPlayer == null) {
                    stopPlayback();
                    return START_NOT_STICKY;
                }
                manuallyPaused = false;
                mediaPlayer.seekTo(duration);

                // PlaybackParams needs API 23, so the speed extra is ignored below that. A Speed
                // of 1.5 plays 50% faster.
                if (Build.VERSION.SDK_INT >= 23) {

                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                }

                mediaPlayer.setOnPreparedListener(new ServicePreparedListener(this, 0));
            } else {
                if (intent.getAction().equals("action.play")) {
                    if (mediaPlayer != null) {
                        // Toggles between play and pause. Both paths refresh the notification, so
                        // its play icon follows the new state.
                        if (!hasAudioFocus) {
                            try {
                                hasAudioFocus = true;
                                if (audioManager != null) {
                                    hasAudioFocus = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
                                }
                            } catch (Exception e) {
                            }
                        }
                        manuallyPaused = false;

                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();

                            showNotification();

                            return START_NOT_STICKY;
                        } else {
                            mediaPlayer.start();

                            showNotification();

                            return START_NOT_STICKY;
                        }
                    }
                } else if (intent.getAction().equals("action.repeat")) {
                    if (mediaPlayer != null) {

                        // The cycle runs 0 to 1 (loop on), 1 to 2 (loop off), then 2 back to 0.
                        // Looping is left as it was set on the 1-to-2 step.
                        if (repeatState.getRepeatStatus() == 0) {
                            repeatState.setRepeatStatus(1);
                            mediaPlayer.setLooping(true);
                        } else if (repeatState.getRepeatStatus() == 1) {
                            repeatState.setRepeatStatus(2);
                            mediaPlayer.setLooping(false);
                        } else {
                            repeatState.setRepeatStatus(0);
                        }
                        showNotification();

                        return START_NOT_STICKY;
                    }
                } else if (intent.getAction().equals("action.jumpForward")) {
                    skipVideo(true);
                    return START_NOT_STICKY;
                } else if (intent.getAction().equals("action.jumpBackward")) {
                    skipVideo(false);
                    return START_NOT_STICKY;
                } else if (intent.getAction().equals("action.stopforeground")) {
                    // Releases the player and gives up focus, then falls through to stopPlayback
                    // below.
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying())
                            mediaPlayer.stop();
                        mediaPlayer.release();
                    }

                    audioManager.abandonAudioFocus(this);
                } else if (intent.getAction().equals("action.closeforeground")) {
                    // Releases the player without abandoning focus. onDestroy abandons it later.
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying())
                            mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                } else if (intent.getAction().equals("action.videoresume")) {
                    KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

                    // While the lock screen is up the tap is ignored and the service keeps
                    // running.
                    if (myKM.inKeyguardRestrictedInputMode()) {
                        return START_NOT_STICKY;
                    } else if (mediaPlayer != null) {
                        // The position is taken before stop so the player activity continues
                        // where the audio left off, whether it was playing or paused.
                        duration = mediaPlayer.getCurrentPosition();
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }

                        mediaPlayer.release();
                        Intent intent2 = new Intent(this, MainActivity_Player.class);
                        intent2.putExtra("path", audioPath);
                        intent2.putExtra("Duration", duration);
                        intent2.putExtra("position", position);
                        intent2.putExtra("count", count);
                        intent2.putExtra("isFromOtherApp", isFromOtherApp);

                        CreationCache.getInstance();
                        CreationCache.items.clear();
                        CreationCache.items.addAll(videoList);

                        String carListAsString = "jsonCars";
                        intent2.putExtra("all", carListAsString);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent2);
                    }
                } else {
                    // Unknown actions are ignored without stopping the service.
                    return START_NOT_STICKY;
                }
                // The stop, close and resume actions all end the service here.
                stopPlayback();
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Removes the notification and stops the service. onDestroy then releases the player.
     */
    public final void stopPlayback() {
        stopForeground(true);
        stopSelf();
    }

    public final void showNotification() {

        // Rebuilds the RemoteViews on each call. Every PendingIntent uses request code 0, but
        // their intents differ in action, so each button gets its own PendingIntent.
        RemoteViews views = new RemoteViews(getPackageName(), 2131558593);

        Intent playIntent = new Intent(this, NotificationService.class);
        playIntent.setAction("action.play");
        PendingIntent pplayIntent = PendingIntent.getService(this, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent repeatIntent = new Intent(this, NotificationService.class);
        repeatIntent.setAction("action.repeat");
        PendingIntent pRepeatIntent = PendingIntent.getService(this, 0, repeatIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent closeForegroundIntent = new Intent(this, NotificationService.class);
        closeForegroundIntent.setAction("action.closeforeground");
        PendingIntent pCloseForegroundIntent = PendingIntent.getService(this, 0, closeForegroundIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent resumeIntent = new Intent(this, NotificationService.class);
        resumeIntent.setAction("action.videoresume");
        PendingIntent presumeIntent = PendingIntent.getService(this, 0, resumeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent jumpForwardIntent = new Intent(this, NotificationService.class);
        jumpForwardIntent.setAction("action.jumpForward");
        PendingIntent pjumpForwardIntent = PendingIntent.getService(this, 0, jumpForwardIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent jumpBackwardIntent = new Intent(this, NotificationService.class);
        jumpBackwardIntent.setAction("action.jumpBackward");
        PendingIntent pjumpBackwardIntent = PendingIntent.getService(this, 0, jumpBackwardIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        views.setOnClickPendingIntent(R.id.play, pplayIntent);
        views.setOnClickPendingIntent(R.id.repeat, pRepeatIntent);
        views.setOnClickPendingIntent(R.id.close_notification, pCloseForegroundIntent);

        views.setOnClickPendingIntent(R.id.jump_forward, pjumpForwardIntent);
        views.setOnClickPendingIntent(R.id.jump_backward, pjumpBackwardIntent);

        views.setOnClickPendingIntent(R.id.notification_image, presumeIntent);
        // The thumbnail is built from the file path, and ThumbnailUtils returns null when it
        // cannot decode a frame.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(audioPath, MediaStore.Images.Thumbnails.MICRO_KIND);

        // The title is the last path segment, which is the file name.
        Uri uri = Uri.parse(audioPath);
        String name = uri.getLastPathSegment();

        views.setImageViewBitmap(R.id.notification_image, bitmap);
        views.setTextViewText(R.id.notification_title, name);
        views.setTextViewText(R.id.appointment_date1, TimeUtils.formatTime(mediaPlayer.getDuration(), false));

        views.setImageViewResource(R.id.play, mediaPlayer.isPlaying() ? 2131232763 : 2131232765);

        // Statuses 1 and 2 share one icon, so only status 0 looks different.
        if (repeatState.getRepeatStatus() == 0) {
            views.setImageViewResource(R.id.repeat, 2131232678);
        } else if (repeatState.getRepeatStatus() == 1) {
            views.setImageViewResource(R.id.repeat, 2131232679);
        } else {
            views.setImageViewResource(R.id.repeat, 2131232679);
        }

        // Jump icons are set only for list playback. For launches from another app the layout's
        // defaults stay, and skipVideo ignores those taps.
        if (isFromOtherApp == false) {
            views.setImageViewResource(R.id.jump_backward, 2131232898);
            views.setImageViewResource(R.id.jump_forward, 2131232896);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists leaves its settings alone, so repeating this
            // on each refresh is harmless.
            NotificationChannel mChannel = new NotificationChannel("Video_playback_channel", "Background play", NotificationManager.IMPORTANCE_LOW);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
            Notification.Builder builder = new Notification.Builder(this, "Video_playback_channel");
            notification = builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(this);
            notification = builder.build();
        }
        notification.contentView = views;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.icon = 2131232833;
        // Reusing id 101 replaces the same notification instead of adding a new one.
        startForeground(101, notification);

        mediaPlayer.setOnCompletionListener(new CompletionListener(2, this));


    }

    /**
     * Moves one item through videoList and reuses the player. It is reset, given the new path and
     * prepared asynchronously, and the type 1 listener starts it. A setDataSource failure or a
     * null player ends the service.
     */
    public final void skipVideo(boolean isforward) {
        if (isFromOtherApp) {
            return;
        }
        // Example: with count 5, a forward jump from position 4 does nothing, while a forward jump
        // from 2 loads index 3. A backward jump from 0 also does nothing.
        if (isforward && position < (count - 1) || !isforward && position > 0) {
            if (mediaPlayer != null) {
                position = isforward ? position + 1 : position - 1;
                mediaPlayer.reset();
                try {

                    audioPath = videoList.get(position).getM_path();

                    mediaPlayer.setDataSource(this, Uri.fromFile(new File(audioPath)));
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new ServicePreparedListener(this, 1));
                    return;
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            stopPlayback();
        }
    }

    @Override
    public final void onAudioFocusChange(int i) {
        if (mediaPlayer == null)
            return;
        switch (i) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback

                mediaPlayer.setVolume(1.0f, 1.0f);
                // Full volume is restored on gain to undo any ducking, but playback restarts only
                // if a focus loss paused it.
                if (!mediaPlayer.isPlaying() && resumeOnFocus != false) {
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        showNotification();
                        resumeOnFocus = false;
                    }
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: pause playback and give up focus
                hasAudioFocus = false;
                // On permanent loss the player pauses unless the user paused it, then focus is
                // abandoned.
                if (mediaPlayer.isPlaying() && !manuallyPaused) {
                    mediaPlayer.pause();
                    showNotification();
                    resumeOnFocus = true;
                }

                audioManager.abandonAudioFocus(this);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                // A short loss pauses without releasing the player, and only if it is playing and
                // was not paused by the user.
                if (!mediaPlayer.isPlaying() || manuallyPaused)
                    break;

                mediaPlayer.pause();
                showNotification();
                resumeOnFocus = true;
                // Lost focus for a short time: pause playback without
                // releasing the media player
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing
                // at an attenuated level
                if (mediaPlayer.isPlaying() && !manuallyPaused) {
                    // Ducking drops to 10% volume. The focus gain case brings it back to 1.0.
                    mediaPlayer.setVolume(0.1f, 0.1f);
                }
                break;
        }
    }

    @Override
    public final void onDestroy() {
        // Nulling the field makes later focus callbacks return early.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            // unregisterReceiver throws if the receiver was never registered, for example when no
            // start action ran. The catch swallows that.
            unregisterReceiver(becomingNoisyReceiver);
            audioManager.abandonAudioFocus(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
