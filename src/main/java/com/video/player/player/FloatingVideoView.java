/*
 * Plays a video in a draggable overlay window that sits above other apps, driven by start intents.
 * A start-foreground intent reads the path, index, size and flags, copies the shared list from
 * CreationCache, inflates the player layout into the window manager and registers itself as the
 * surface callback. surfaceCreated then opens the MediaPlayer, and switchVideo later steps through
 * the copied list. Audio focus changes can pause or duck playback, and onDestroy releases the
 * receiver, focus, posted tasks, player and window in that order.
 */
package com.video.player.player;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cache.CreationCache;
import com.bumptech.glide.manager.t_2;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;
import app.player.ui.PlayerPrefs;

import java.io.File;
import java.util.ArrayList;

public class FloatingVideoView extends Service implements AudioManager.OnAudioFocusChangeListener, SurfaceHolder.Callback{

    public View floatView;
    public WindowManager windowManager;
    public MediaPlayer mediaPlayer;
    /**
     * Both handlers run on the main looper; teardown removes only progressTask from mainHandler
     * but clears everything queued on handler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PlayerPrefs audioFocusHelper;
    public AudioManager audioManager;
    public boolean hasAudioFocus = true;
    public int duration;
    /**
     * The natural video size comes from the intent, and scale, read from the ScaleFact preference,
     * multiplies both sides to size the container.
     */
    public float videoWidth, videoHeight, scale;
    /**
     * Recreated on each setup with selectors 0 and 2; updateTask is posted to mainHandler once
     * playback starts.
     */
    public FloatingVideoRunnable hideControlsTask, updateTask;
    public boolean isPrepared = false;
    public SharedPreferences prefs;
    public RelativeLayout containerLayout;
    public String audioPath;
    public ImageView ivLock, ivPlayPause, ivRotate, ivFullScreen, ivSizeUp, ivSizeDown, ivClose;
    /**
     * Registered for ACTION_AUDIO_BECOMING_NOISY in onStartCommand and unregistered in onDestroy.
     */
    public final t_2 noisyReceiver = new t_2(2, this);
    public final FloatingVideoRunnable progressTask = new FloatingVideoRunnable(this, 3);
    public SurfaceHolder surfaceHolder;
    /**
     * Position in videoList of the playing item, kept between 0 and videoCount - 1 by switchVideo.
     */
    public Integer currentIndex = 0;
    public int videoCount;
    /**
     * resumeOnFocus marks that a focus loss caused the pause, so only such pauses are undone when
     * focus returns; fromOtherApp stops updateTask from being posted when the first video is
     * prepared.
     */
    public boolean resumeOnFocus = false, fromOtherApp;
    /**
     * Holds VideoData entries and is refilled from the cache on each setup.
     */
    public final ArrayList videoList = new ArrayList();

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    public final void hideControls() {
        ivLock.setVisibility(View.GONE);
        ivPlayPause.setVisibility(View.GONE);
        ivRotate.setVisibility(View.GONE);
        ivFullScreen.setVisibility(View.GONE);
        ivSizeUp.setVisibility(View.GONE);
        ivSizeDown.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
    }

    /**
     * Visibility depends on scale: at 0.6 only full screen, size down and close appear, at 0.8 all
     * four size and close buttons appear, and at 1 everything except full screen appears.
     */
    public final void showControls() {
        ivLock.setVisibility(View.VISIBLE);
        ivPlayPause.setVisibility(View.VISIBLE);
        ivRotate.setVisibility(View.VISIBLE);
        if (scale > 0.6f) {
            ivSizeUp.setVisibility(View.VISIBLE);
            ivSizeDown.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
        }
        if (scale >= 0.7f) {
            ivSizeDown.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
        }
        if (scale < 1f) {
            ivFullScreen.setVisibility(View.VISIBLE);
            ivSizeDown.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
        }
        if (scale == 1f) {
            ivSizeDown.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callers must ensure mediaPlayer is non-null; the button switches to the play icon.
     */
    public final void pausePlayback() {
        mediaPlayer.pause();
        ivPlayPause.setImageResource(R.drawable.play_fab);
    }

    public final void switchVideo(boolean forward) {
        // With videoCount 5, moving forward from index 4 or back from index 0 does nothing.
        if ((forward && currentIndex < videoCount - 1) ||
                (!forward && currentIndex > 0)) {
            if (mediaPlayer != null) {
                currentIndex = forward ? currentIndex + 1 : currentIndex - 1;
                // reset returns the player to the idle state so a new data source can be set.
                mediaPlayer.reset();
                try {
                    audioPath = ((VideoData) videoList.get(currentIndex)).getM_path();
                    mediaPlayer.setDataSource(FloatingVideoView.this, Uri.fromFile(new File(audioPath)));
                    // Preparation finishes later; the listener then sets duration to 0, starts
                    // playback, shows the controls and posts updateTask.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(mp -> {
                        isPrepared = true;
                        duration = 0;
                        mp.start();
                        showControls();
                        mainHandler.post(updateTask);
                    });
                } catch (Exception e) {
                    // A failure here is swallowed, leaving the player reset and idle with
                    // currentIndex already moved.
                    e.getMessage();
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        unregisterReceiver(noisyReceiver);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
        mainHandler.removeCallbacks(progressTask);
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // floatView stays null if the service was never set up, so there is no window to remove.
        if (floatView != null) {
            windowManager.removeView(floatView);
        }
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Only this action builds the player; "action.stopforeground" stops the service, and any
        // other intent does nothing.
        if (intent.getAction() != null && intent.getAction().equals("action.startforeground")) {
            this.audioFocusHelper = new PlayerPrefs(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the receiver is registered with an explicit export flag.
                registerReceiver(this.noisyReceiver, filter, RECEIVER_VISIBLE_TO_INSTANT_APPS);
            } else {
                registerReceiver(this.noisyReceiver, filter);
            }
            this.audioPath = intent.getStringExtra("audioPath");
            // Missing extras default to index 0, count 0, width and height 0, and not coming from
            // another app.
            this.currentIndex = intent.getIntExtra("position", 0);
            this.videoCount = intent.getIntExtra("count", 0);
            this.fromOtherApp = intent.getBooleanExtra("isFromOtherApp", false);
            this.duration = intent.getIntExtra("Duration", 0);
            this.videoWidth = intent.getFloatExtra("Width", 0);
            this.videoHeight = intent.getFloatExtra("Height", 0);
            // The list is copied into this service's own list, so switching reads a snapshot taken
            // at start.
            this.videoList.clear();
            this.videoList.addAll(CreationCache.getInstance().getList());
            // Before API 26 the window uses TYPE_PHONE, and from then on TYPE_APPLICATION_OVERLAY;
            // it never takes focus, so key input stays with the app beneath, and it keeps the
            // screen on.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, sdkVersion < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // The window starts at the left edge, 100 pixels from the top, and the drag listener
            // later moves it through these params.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = 0;
            params.y = 100;
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

            // A second start while the window is shown tears down the old player, focus, tasks and
            // view before a new layout is inflated.
            if (floatView != null) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                try {
                    // Exceptions here, such as audioManager still being null, are ignored so the
                    // teardown can continue.
                    audioManager.abandonAudioFocus(this);
                } catch (Exception ignore) {
                }
                mainHandler.removeCallbacks(progressTask);
                handler.removeCallbacksAndMessages(null);

                windowManager.removeView(floatView);
            } else {
                // Preferences are loaded only on the first setup and reused on later starts.
                prefs = PreferenceManager.getDefaultSharedPreferences(this);
            }
            floatView = LayoutInflater.from(this).inflate(R.layout.fragment_video_player, null);

            scale = prefs.getFloat("ScaleFact", 1f);

            containerLayout = floatView.findViewById(R.id.videoLayout);
            // For example, a 640x360 video at scale 0.8 gives a 512x288 container.
            containerLayout.getLayoutParams().width = Math.round(videoWidth * scale);
            containerLayout.getLayoutParams().height = Math.round(videoHeight * scale);

            SurfaceView videoSurfaceView = floatView.findViewById(R.id.videoSurface);

            // Adding the view to the window leads to the surface being created, which then
            // triggers surfaceCreated.
            windowManager.addView(floatView, params);
            surfaceHolder = videoSurfaceView.getHolder();
            surfaceHolder.addCallback(FloatingVideoView.this);
            ivLock = floatView.findViewById(R.id.btnLockPlayer);
            ivPlayPause = floatView.findViewById(R.id.btnPlay);
            ivRotate = floatView.findViewById(R.id.btnRotate);
            ivFullScreen = floatView.findViewById(R.id.btnFullScreen);
            ivSizeUp = floatView.findViewById(R.id.btn_size_up);
            ivSizeDown = floatView.findViewById(R.id.btn_size_down);
            ivClose = floatView.findViewById(R.id.btnClose);

            // These are exact float comparisons against the stored scale, so only exactly 0.6 or 1
            // hides these buttons.
            if (scale == 0.6f) ivSizeUp.setVisibility(View.INVISIBLE);

            if (scale == 1f) ivFullScreen.setVisibility(View.INVISIBLE);
            // The integer passed to each listener selects which control action it performs.
            ivFullScreen.setOnClickListener(new ScaleClickListener(this, params, 0));

            ivSizeUp.setOnClickListener(new ScaleClickListener(this, params, 1));
            ivLock.setOnClickListener(new FloatingControlClickListener(this, 0));
            ivPlayPause.setOnClickListener(new FloatingControlClickListener(this, 1));
            ivRotate.setOnClickListener(new FloatingControlClickListener(this, 2));
            ivSizeDown.setOnClickListener(new FloatingControlClickListener(this, 3));
            ivClose.setOnClickListener(new FloatingControlClickListener(this, 4));

            // Dragging the top mask moves the window by updating these shared params.
            floatView.findViewById(R.id.topMask).setOnTouchListener(new DragTouchListener(this, params));

            hideControlsTask = new FloatingVideoRunnable(this, 0);

            updateTask = new FloatingVideoRunnable(this, 2);
        } else if (intent.getAction() != null && intent.getAction().equals("action.stopforeground")) {
            stopSelf();
        }
        // The service is not restarted if its process is killed.
        return START_NOT_STICKY;
    }


    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Focus callbacks can arrive before the player exists or after it is released.
        if (mediaPlayer == null) return;

        switch (focusChange) {
            // A permanent loss pauses playback, remembers to resume and gives up focus.
            case AudioManager.AUDIOFOCUS_LOSS: {
                hasAudioFocus = false;
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                    resumeOnFocus = true;
                }
                audioManager.abandonAudioFocus(this);
                break;
            }
            // Ducking drops both channels to 10% volume instead of pausing.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.setVolume(0.1f, 0.1f);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                    resumeOnFocus = true;
                }
                break;
            }
            // Regaining focus restores full volume and resumes only playback that a focus loss
            // paused.
            case AudioManager.AUDIOFOCUS_GAIN:
                mediaPlayer.setVolume(1.0f, 1.0f);
                if (!mediaPlayer.isPlaying() && resumeOnFocus) {
                    mediaPlayer.start();
                    ivPlayPause.setImageResource(R.drawable.pause_fab);
                    resumeOnFocus = false;
                }
                break;
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // MediaPlayer.create returns null when the file cannot be opened, and the service then
        // stops itself.
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(audioPath)));
        if (mediaPlayer == null) {
            stopSelf();
            return;
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception ignore) {
        }
        // The player draws onto the holder saved in onStartCommand, the same surface passed to
        // this callback.
        mediaPlayer.setDisplay(surfaceHolder);

        // The prepared listener marks the player ready, posts updateTask unless the video came
        // from another app, and starts playback.
        mediaPlayer.setOnPreparedListener(mp -> {
            isPrepared = true;
            if (!fromOtherApp)
                mainHandler.post(updateTask);
            mp.start();
        });
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {

    }

}
