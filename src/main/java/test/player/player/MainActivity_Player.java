/*
 * Plays local video files from a playlist that arrives through intent extras and the
 * PlaylistRepository singleton. After the permission check passes, loadIntentData copies the
 * repository's videos into jsonCars, builds the horizontal playlist strip and sets the opened file
 * as the player source. The skip handlers move the static position by one, and playCurrent reloads
 * the player from that index. onResume registers the noisy-audio receiver and takes audio focus,
 * while onPause, onDestroy and exitPlayer give them back through releaseResources. Floating and
 * background playback pass the current path, offset and playlist to a service, then close the
 * activity through exitPlayer.
 */
package test.player.player;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.WindowCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import eb.AppInitializer;
import eb.BaseActivity;

import hb.PlaylistRepository;

import lb.LanguageManager;

import nc.VideoItem;

import rb.PermissionHelper;

import sb.DismissDialogListener;
import sb.GrantPermissionListener;
import sb.WarningDialogListener;
import sb.ZoomClickListener;

import tb.LayoutPrefs;
import tb.PlaybackNavigationListener;
import tb.PlayerEventListener;

import test.player.galleryvc.GalleryHelper;

import test.player.player.util.VideoPlayerNew;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Serves as its own playback-navigation, audio-focus, player-event and playlist-item listener, so
 * the player view and the adapter call straight back into the methods below.
 */
public class MainActivity_Player extends BaseActivity implements PlaybackNavigationListener, AudioManager.OnAudioFocusChangeListener, PlayerEventListener, PlaylistAdapter.PlaylistItemListener {
    /**
     * The rationale dialog in onRequestPermissionsResult requests these again with code 10.
     */
    public static final String[] PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Assigned the newest instance in onCreate.
     */
    public static MainActivity_Player instance;

    // Set while the player is closing so onPause skips its own cleanup
    public static boolean finishing = false;

    /**
     * Index into jsonCars of the current video. It is static and boxed, so it is unboxed wherever
     * it is compared. The skip handlers step it by one. playCurrent raises a negative value to 0,
     * and for an index at or past the list size it only resets the player.
     */
    public static Integer position;

    /**
     * Main-thread handler for the delayed show-controls and hide-zoom tasks; releaseResources and
     * onControllerVisibilityChanged clear all of its callbacks.
     */
    public final Handler handler = new Handler();

    // Group related fields together
    public Intent floatingIntent, notificationIntent;

    /**
     * Path of the current video. playCurrent overwrites it from jsonCars, and both service
     * handoffs send it.
     */
    public String audioPath;
    public SharedPreferences prefs;
    public VideoPlayerNew videoPlayer;
    /**
     * width and height hold the last size reported by onVideoSizeChanged and are sent to the
     * floating service as Width and Height.
     */
    public float width;
    public float height;
    /**
     * Wall-clock milliseconds when onPause last saved state; onResume compares against it to
     * decide whether to resume.
     */
    public long lastPauseTime;
    /**
     * Playback offset rather than a length. It is read from the Duration extra, saved on pause and
     * before a service handoff, and sought back to in onResume and onPrepared.
     */
    public int duration;
    public Button zoomButton;
    // Audio management
    public AudioManager audioManager;
    /**
     * Counts the polls made by waitForNextVideo and returns to 0 once the flag is found.
     */
    public int retryCount = 0;
    /**
     * Set only when a focus loss actually paused playback, so regaining focus does not start a
     * video the user had paused.
     */
    public boolean isResumeOnFocusGain = false;
    /**
     * Its preferences hold the isNxtVideoPresent flag that waitForNextVideo polls.
     */
    public LayoutPrefs prefManager;
    /**
     * Title shown on the player, set to the last path segment of audioPath; the initial value
     * stays if no path is ever loaded.
     */
    public String str = "xyz.mp4";
    public String path;
    /**
     * Playlist loaded from PlaylistRepository. Elements are cast to VideoItem wherever they are
     * read, and the list is written back to the repository before each service handoff.
     */
    public ArrayList<Object> jsonCars = new ArrayList<>();
    /**
     * Second list holding the same videos, passed to PlaylistAdapter along with jsonCars.
     */
    public ArrayList<VideoItem> newTestArraly = new ArrayList<>();
    public PlaylistAdapter mainAdapter;
    /**
     * Playlist length from the count extra; updateNavigationFlags treats counter - 1 as the last
     * index.
     */
    public int counter;
    /**
     * Recent-video list, filled from GalleryHelper in loadIntentData.
     */
    public ArrayList<VideoItem> galleryVideos = new ArrayList<>();
    public int lastClickedPosition = -1;
    // Pauses playback when the audio output becomes noisy
    public final BroadcastReceiver myNoisyAudioStreamReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only handle ACTION_AUDIO_BECOMING_NOISY
            if (intent.getAction() != null &&
                    intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                // This broadcast arrives when output falls back to the speaker, for example when
                // headphones are unplugged; the player is paused only if it is playing.
                if (videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                }

            }
        }
    };

    // Helper method to play current video
    public void playCurrent() {
        // Loads jsonCars[position] into the player, starts it from the beginning, records it as a
        // recent video and refreshes the first/last flags. Any exception here moves on to a second
        // attempt that skips the reset.
        try {
            // Reset the video player
            if (videoPlayer.mediaPlayer != null) {
                videoPlayer.isPrepared = false;
                videoPlayer.mediaPlayer.reset();
                videoPlayer.isPrepared = false;
            }

            // Clamp position to the first item
            if (position <= 0) {
                position = 0;
            }
            // At or past the end nothing is loaded and the player stays reset: with 3 videos and
            // position 3, a skip just stops playback.
            if (jsonCars.size() > position) {
                if (jsonCars.get(position) != null) {
                    audioPath = ((VideoItem) jsonCars.get(position)).filePath;
                    GalleryHelper.addRecentVideo(this, (VideoItem) jsonCars.get(position));
                }

                if (audioPath != null) {
                    videoPlayer.setSource(Uri.fromFile(new File(audioPath)));
                    // The title is the file name: for /sdcard/Movies/a.mp4 the last segment is
                    // a.mp4.
                    str = Uri.parse(audioPath).getLastPathSegment();
                    videoPlayer.setmTitle(str);
                    // Starts from 0 here; onPrepared may still seek to duration, which is why the
                    // skip handlers zero it first.
                    videoPlayer.seekTo(0);
                    videoPlayer.start();
                    updateNavigationFlags();
                }
            }
        } catch (Exception e) {
            // Retry once without the player reset
            try {
                if (position <= 0) {
                    position = 0;
                }
                if (jsonCars.size() > position) {
                    if (jsonCars.get(position) != null) {
                        audioPath = ((VideoItem) jsonCars.get(position)).filePath;
                        GalleryHelper.addRecentVideo(this, (VideoItem) jsonCars.get(position));
                    }

                    if (audioPath != null) {
                        videoPlayer.setSource(Uri.fromFile(new File(audioPath)));
                        str = Uri.parse(audioPath).getLastPathSegment();
                        videoPlayer.setmTitle(str);
                        videoPlayer.seekTo(0);
                        videoPlayer.start();
                        updateNavigationFlags();
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    // Handle back button press
    @Override
    public void onBackPressed() {
        // Back does nothing while the player is locked.
        if (!VideoPlayerNew.isLocked) {
            exitPlayer();
        }
    }

    // Centralized exit logic
    public void exitPlayer() {
        // Set before releasing, so the onPause that follows does not save, pause or release a
        // second time; onResume clears it.
        finishing = true;
        releaseResources();
        VideoPlayerNew player = videoPlayer;
        // Stops the MediaPlayer and cancels the player's own progress and hide-controls callbacks
        // so they cannot run against a stopped player once the activity closes.
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Throwable ignored) {
            }
            Handler playerHandler = player.handler;
            if (playerHandler != null) {
                playerHandler.removeCallbacks(player.progressRunnable);
                player.handler.removeCallbacks(player.hideControlsRunnable);
                player.playPauseButton.setImageResource(R.drawable.ic_play);
            }
        }
        // Calls the default back handling, which finishes the activity; calling this class's
        // onBackPressed would loop back into exitPlayer.
        super.onBackPressed();
    }

    /**
     * Runs once permission is granted, from the PermissionHelper callback or from
     * onRequestPermissionsResult. It reads the path, position, count and Duration extras. When the
     * all extra is present, the videos come from the repository and not from the intent.
     */
    public void loadIntentData() {
        // Get intent extras efficiently
        Intent intent = getIntent();
        if (intent.getStringExtra("path") != null) {
            path = intent.getStringExtra("path");
        }
        // With no extras, playback starts at the first video with no saved offset.
        position = intent.getIntExtra("position", 0);
        counter = intent.getIntExtra("count", 0);
        duration = intent.getIntExtra("Duration", 0);
        // The all extra only works as a marker; its value is read and dropped, and the videos come
        // from the repository that the sender filled.
        if (intent.getStringExtra("all") != null) {
            intent.getStringExtra("all");
            jsonCars.clear();
            newTestArraly.clear();
            jsonCars.addAll(PlaylistRepository.getInstance().getVideos());
            newTestArraly.addAll(PlaylistRepository.getInstance().getVideos());

            videoPlayer.playlistRecyclerView.setLayoutManager(new LinearLayoutManager(
                    this,
                    LinearLayoutManager.HORIZONTAL,
                    false
            ));
            // A single video gets no strip. With two or more videos, the adapter highlights the
            // item at position.
            if (newTestArraly.size() > 1) {
                videoPlayer.playlistRecyclerView.setVisibility(View.VISIBLE);
                this.mainAdapter = new PlaylistAdapter(this, newTestArraly, position, jsonCars, this);
                videoPlayer.playlistRecyclerView.setAdapter(mainAdapter);
            } else {
                videoPlayer.playlistRecyclerView.setVisibility(View.GONE);
            }
            videoPlayer.playlistRecyclerView.scrollToPosition(position);

            // An empty repository returns here, before the player callbacks and source are set.
            if (jsonCars == null || jsonCars.size() <= 0) {
                return;
            }
            // Record the current selection in the gallery list
            VideoItem selectedItem = jsonCars.size() > position ? (VideoItem) jsonCars.get(position) : (VideoItem) jsonCars.get(0);
            galleryVideos = (ArrayList<VideoItem>) GalleryHelper.getRecentVideos(MainActivity_Player.this);
            // The copy carries only name, path, duration and size. It is appended to the local
            // list and also saved as recent.
            VideoItem copy = new VideoItem(selectedItem.name, selectedItem.filePath,
                    selectedItem.duration, selectedItem.size, null, null, null);
            galleryVideos.add(copy);
            GalleryHelper.addRecentVideo(this, copy);
        }

        if (path != null) {
            audioPath = path;
        }
        // Remove gallery entries whose file path equals the opened path
        for (int index = 0; index < galleryVideos.size(); index++) {
            VideoItem gItem = galleryVideos.get(index);
            if (gItem.filePath != null && gItem.filePath.equals(path)) {
                // Stepping index back after a removal keeps the loop from skipping the element
                // that shifted into this slot.
                galleryVideos.remove(index);
                index--;
            }
        }

        waitForNextVideo();
        // Each timestamp is seeded with the current time only while it is still 0, so later
        // launches keep the first value.
        if (prefs.getLong("adDelayFullScreen", 0) == 0) {
            prefs.edit().putLong("adDelayFullScreen", System.currentTimeMillis()).apply();
            prefs.getLong("adDelayFullScreen", 0);
        }
        if (prefs.getLong("adDelayOnPaused", 0) == 0) {
            prefs.edit().putLong("adDelayOnPaused", System.currentTimeMillis()).apply();
            prefs.getLong("adDelayOnPaused", 0);
        }

        // Set up video player
        videoPlayer.setCallback(this);
        videoPlayer.setLoadingStyle(7);
        videoPlayer.setProgressCallback(this);


        // Only the source is set here; onResume seeks to duration and then starts or pauses.
        if (audioPath != null) {
            videoPlayer.setSource(Uri.fromFile(new File(audioPath)));
            str = Uri.parse(audioPath).getLastPathSegment();
        }

        new MediaMetadataRetriever();

    }

    /**
     * Both flags are recomputed here from position and counter. With count 5, position 4 marks the
     * last video.
     */
    public void updateNavigationFlags() {
        videoPlayer.isFirstVideo = position == 0;
        videoPlayer.isLastVideo = position == counter - 1;
        Objects.requireNonNull(videoPlayer);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onSkipNext_Click() {
        // Zeroing duration keeps onPrepared from seeking the next video to the old video's offset.
        duration = 0;
        position++;
        playCurrent();


        if (mainAdapter != null) {
            // The adapter highlight and the strip scroll follow the new index; any scroll error is
            // swallowed.
            mainAdapter.selectedPosition = position;
            mainAdapter.notifyDataSetChanged();
            try {
                videoPlayer.playlistRecyclerView.scrollToPosition(position);
            } catch (Exception ignored) {
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onSkipPrevious_Click() {
        // Same steps as skip-next with the index moved back; playCurrent raises a negative index
        // to 0.
        duration = 0;
        position--;
        playCurrent();
        if (mainAdapter != null) {
            mainAdapter.selectedPosition = position;
            mainAdapter.notifyDataSetChanged();
            try {
                videoPlayer.playlistRecyclerView.scrollToPosition(position);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Apply language settings
        SharedPreferences languagePrefs = getSharedPreferences("language_change", 0);
        String language = languagePrefs.getString("check_language", "");
        // The locale is applied before super.onCreate and setContentView so that the inflated
        // layout uses the saved language.
        LanguageManager.setLocale(language, this);
        super.onCreate(savedInstanceState);
        AppInitializer.init(this);
        instance = this;
        setContentView(R.layout.activity_mainvideo);
        // Initialize UI components
        LinearLayout playerFrame = findViewById(R.id.layout1);
        playerFrame.setOnTouchListener(null);
        // Starts locked to portrait; onOrientationChange later switches between sensor landscape
        // and sensor portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Initialize video player
        prefManager = new LayoutPrefs(this);
        videoPlayer = findViewById(R.id.player);
        zoomButton = findViewById(R.id.zoom_btn);

        // Get intent data
        Intent intent = getIntent();
        intent.getIntExtra("fromfloating", 0);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        prefs.getBoolean("previousVideo", false);

        // Configure video player
        VideoPlayerNew player = videoPlayer;
        Window window = getWindow();
        player.useWindow = true;
        player.window = window;

        // Initialize Runnables
        showControlsTask = new Runnable() {
            @Override
            public void run() {
                videoPlayer.showControls();
            }
        };

        hideZoomButtonTask = new Runnable() {
            @Override
            public void run() {
                zoomButton.setVisibility(View.GONE);
            }
        };

        // Set up zoom button click listener
        zoomButton.setOnClickListener(new ZoomClickListener(this));

        // Handle permissions and load data
        PermissionHelper.checkPermissions(MainActivity_Player.this, () -> {
            // Loading waits for permission. If permission is refused here, a later grant under
            // request code 10 runs the load from onRequestPermissionsResult.
            loadIntentData();
        }, PermissionHelper.getPermissions());

    }

    /**
     * Both tasks are created in onCreate and posted on handler by onPrepared and
     * onControllerVisibilityChanged.
     */
    public Runnable showControlsTask;
    public Runnable hideZoomButtonTask;

    @Override
    public void onResume() {
        super.onResume();

        // Status bar setup
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#AD000000"));
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .setAppearanceLightStatusBars(false);

        // Resume video playback
        videoPlayer.seekTo(duration);

        // Stay paused if the activity was away for more than a second
        if (System.currentTimeMillis() - lastPauseTime > 1000) {
            // lastPauseTime starts at 0, so the first onResume after creation also pauses. Coming
            // back within 1000 ms of onPause resumes playback.
            videoPlayer.pause();
            videoPlayer.updatePlayState();

        } else {
            videoPlayer.start();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

        // API 33 and later use the overload that takes receiver flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myNoisyAudioStreamReceiver, filter, Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
        } else {
            registerReceiver(myNoisyAudioStreamReceiver, filter);
        }

        // Request audio focus
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Uses the listener form of the request, so focus changes arrive at
            // onAudioFocusChange.
            audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }

        // Cleared last so that a later onPause does its usual save and release.
        finishing = false;
    }

    // Handle audio focus changes
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Transient and permanent loss are handled the same way. Ducking lowers the volume to 10%.
        // Regaining focus restores full volume and restarts playback only if a loss had paused it.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                videoPlayer.setVolume(1.0f, 1.0f);
                if (!videoPlayer.isPlaying() && isResumeOnFocusGain) {
                    videoPlayer.start();
                    isResumeOnFocusGain = false;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                if (videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                    isResumeOnFocusGain = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (videoPlayer.isPlaying()) {
                    videoPlayer.setVolume(0.1f, 0.1f);
                }
                break;
        }
    }

    /**
     * tag goes to GrantPermissionListener; onFloatingClick passes first for the overlay permission
     * and onBackgroundPlay passes second for notifications.
     */
    public void showPermissionDialog(String title, String message, final String tag) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);

        dialogBuilder.setPositiveButton(getResources().getString(R.string.ok),
                new GrantPermissionListener(MainActivity_Player.this, tag));

        dialogBuilder.setNegativeButton(getResources().getString(R.string.cancel),
                new DismissDialogListener());

        // The dialog can't be cancelled, so only one of its two buttons closes it.
        dialogBuilder.setCancelable(false);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        // The buttons are fetched after show, once the dialog has created them.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }

    // Start the floating player service
    public void startFloatingService() {
        // Saves the current offset so the floating view can continue from the same point. The
        // playlist travels through the repository plus the all marker, matching what
        // loadIntentData reads.
        this.duration = videoPlayer.getCurrentPosition();
        floatingIntent.putExtra("audioPath", audioPath)
                .putExtra("Width", width)
                .putExtra("Height", height)
                .putExtra("Duration", duration)
                .putExtra("position", position)
                .putExtra("count", counter);
        PlaylistRepository.getInstance().setVideos(jsonCars);
        floatingIntent.putExtra("all", "jsonCars");
        floatingIntent.putExtra("isFromOtherApp", false)
                .setAction("action.startforeground");
        startService(floatingIntent);

        // Close the player
        exitPlayer();
    }

    @Override
    public void onSystemBarsChanged(boolean isFullscreen) {
        // When isFullscreen is true only layout flags are set, so the bars stay drawn over the
        // content. The other branch also hides the status and navigation bars in sticky immersive
        // mode.
        if (isFullscreen) {
            videoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            videoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onVideoSizeChanged(float width, float height) {
        this.width = width;
        this.height = height;
    }

    // Switch between sensor landscape and sensor portrait
    @Override
    public void onOrientationChange(boolean isLandscape) {
        setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    @Override
    public void onControllerVisibilityChanged(boolean isControllerShowing) {
        // Clears all pending callbacks first, so each show restarts the 2000 ms hide timer; this
        // also drops a pending showControlsTask.
        this.handler.removeCallbacksAndMessages(null);
        if (isControllerShowing) {
            zoomButton.setVisibility(View.VISIBLE);
            this.handler.postDelayed(hideZoomButtonTask, 2000L);
        } else {
            zoomButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrepared(VideoPlayerNew nos) {
        // Controls appear 50 ms after preparation. A saved offset is applied again, so a video
        // coming back from onPause or a service handoff continues where it stopped.
        handler.postDelayed(showControlsTask, 50);
        if (duration != 0) {
            nos.seekTo(duration);
        }
        nos.setmTitle(str);
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onBuffering() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onCompletion() {
    }

    // Start the floating player once overlays are allowed
    @Override
    public void onFloatingClick() {
        // Below API 23 the overlay permission needs no runtime check, so the service starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
            showPermissionDialog(getResources().getString(R.string.permission_needed),
                    getResources().getString(R.string.permission_needed1),
                    "first");
        } else {
            startFloatingService();
        }
    }

    @Override
    public void onBackgroundPlay(VideoPlayerNew nos) {
        // Background play is refused with a dialog while notifications are blocked. Unlike the
        // floating handoff, count here is the playlist size and not counter.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            duration = nos.getCurrentPosition();
            notificationIntent.setAction("action.startforeground");
            notificationIntent.putExtra("audioPath", audioPath)
                    .putExtra("Duration", duration)
                    .putExtra("count", jsonCars.size())
                    .putExtra("position", position);
            PlaylistRepository.getInstance().setVideos(jsonCars);
            notificationIntent.putExtra("all", "jsonCars");
            startService(notificationIntent);
            exitPlayer();
        } else {
            showPermissionDialog(getResources().getString(R.string.unblock_notifications),
                    getResources().getString(R.string.unblock_notifications1),
                    "second");
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // 10 matches the code used in the rationale dialog below. Only the first result is
        // checked, and 0 is PackageManager.PERMISSION_GRANTED.
        if (i == 10) {
            if (iArr.length <= 0 || iArr[0] != 0) {

                // If the system still allows a rationale, the user is told why and asked again;
                // otherwise only a short toast appears.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        "android.permission.READ_EXTERNAL_STORAGE")) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                    dialogBuilder.setTitle(getResources().getString(R.string.dialog1));
                    dialogBuilder.setMessage(getResources().getString(R.string.dialog2));
                    dialogBuilder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                            ActivityCompat.requestPermissions(MainActivity_Player.this, PERMISSIONS, 10);
                        }
                    });
                    dialogBuilder.setCancelable(true);
                    AlertDialog alertDialog = dialogBuilder.create();
                    alertDialog.show();
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    return;
                }
                Toast.makeText(getBaseContext(), getResources().getString(R.string.per), Toast.LENGTH_SHORT).show();
            } else {
                loadIntentData();
            }
        }
    }


    @Override
    public void initServiceIntents() {
        // startFloatingService and onBackgroundPlay fill these with extras and start them.
        floatingIntent = new Intent(this, FloatingVideoView.class);
        notificationIntent = new Intent(this, NotificationService.class);
    }


    @Override
    public void onActivityResult(int i, int i2, Intent intent) {

        // When this request code comes back and overlays are now allowed, the floating player
        // starts; otherwise nothing happens.
        if (Build.VERSION.SDK_INT >= 23 && i == 5469) {
            if (Settings.canDrawOverlays(this)) {
                startFloatingService();
            }
        }
        super.onActivityResult(i, i2, intent);
    }

    public void releaseResources() {
        // Called from onPause, exitPlayer and onDestroy, so it can run twice in a row, for example
        // onPause then onDestroy. The second unregisterReceiver throws IllegalArgumentException,
        // and the catch absorbs it.
        try {
            if (myNoisyAudioStreamReceiver != null) {
                unregisterReceiver(myNoisyAudioStreamReceiver);
            }

            // Release audio focus
            audioManager.abandonAudioFocus(this);

            // Clear handler
            handler.removeCallbacksAndMessages(null);


        } catch (Exception ignored) {
        }
    }
    /**
     * Counts onError calls. Nothing here resets it, so errors after the first one show no dialog.
     */
    public int dialogCount = 0;

    // Shows the warning dialog only the first time
    @Override
    public void onError() {
        dialogCount++;
        if (dialogCount == 1) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

            dialogBuilder.setMessage(getResources().getString(R.string.dialog));

            dialogBuilder.setPositiveButton(getResources().getString(R.string.ok),
                    new WarningDialogListener(MainActivity_Player.this));

            dialogBuilder.setCancelable(false);
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();

            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped while exitPlayer is closing the activity, because it has already stopped the
        // player and released resources.
        if (!finishing) {
            // Saves the offset that onResume and onPrepared seek back to. lastPauseTime is stamped
            // last so onResume can measure the gap.
            this.duration = videoPlayer.getCurrentPosition();
            videoPlayer.pause();
            releaseResources();
            lastPauseTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    // Polls up to 15 times for the next-video flag before updating navigation
    public void waitForNextVideo() {
        // runOnUiThread runs the task at once when called on the UI thread, so retries recurse
        // directly, up to 15 in a row. If the flag stays false, the navigation flags keep their
        // values and retryCount stays at 15, so a later call checks only once.
        MainActivity_Player.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean gotIt = prefManager.preferences.getBoolean("isNxtVideoPresent", false);
                if (gotIt) {
                    updateNavigationFlags();
                    retryCount = 0;
                } else if (retryCount < 15) {
                    retryCount++;
                    waitForNextVideo();
                }
            }
        });
    }
}
