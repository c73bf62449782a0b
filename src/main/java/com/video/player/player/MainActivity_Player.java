/*
 * Plays a list of local video files full screen, moving through the list with a static index.
 * setupPlayer runs once storage permission is settled. It reads the list from CreationCache and
 * the position and resume offset from intent extras, builds the thumbnail strip and loads the
 * starting source. playCurrent reloads the player each time the index changes. Callbacks from
 * VideoPlayerNew drive next and previous, fullscreen, and the floating-window and notification
 * hand-offs, which pack the current state into an intent, start a service and finish the activity.
 * onResume and onPause acquire and release the noisy-audio receiver, audio focus and posted tasks.
 */
package com.video.player.player;

import cache.CreationCache;
import app.ui.ClickDispatcher;
import controls.PlayerControls;
import app.player.ui.PlayerListener;
import app.player.ui.PlayerPrefs;
import com.google.gson.Gson;
import locale.LanguageHelper;
import com.nabinbhandari.android.permissions.Permissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.manager.t_2;
import com.google.gson.reflect.TypeToken;
import com.video.player.ads.application.AdsUtils;
import com.video.player.main.BaseActivity;
import com.video.player.player.util.VideoPlayerNew;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainActivity_Player extends BaseActivity implements PlayerListener,
        AudioManager.OnAudioFocusChangeListener, PlayerControls, PlayerCallbacks {

    /**
     * Only the first entry is read, to decide whether to show the rationale dialog after request
     * code 10 is denied.
     */
    public static final String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Set true by releaseAndFinish and back to false in onResume; while true, onPause neither
     * saves the position nor releases resources again.
     */
    public static boolean isExiting = false;
    /**
     * Static and boxed, so one value is shared by every instance and is unboxed in each comparison
     * and increment; setupPlayer assigns it from the position extra.
     */
    public static Integer currentIndex;
    /**
     * Points at the most recently created activity; assigned in onCreate.
     */
    public static MainActivity_Player instance;
    /**
     * Created with the activity, so it posts to that thread's looper; onLoadingChanged and
     * releaseResources clear everything queued on it at once.
     */
    public final Handler handler = new Handler();
    public AudioManager audioManager;
    public int focusState = 0;
    /**
     * True only when a focus loss paused playback; a later focus change of value 1 restarts
     * playback only in that case.
     */
    public boolean pausedByFocus = false;
    /**
     * Counts onPlayStateChanged calls so its dialog appears on the first call only.
     */
    public int overlayDialogCount = 0;
    /**
     * Shown as the title until a real path is loaded.
     */
    public String currentTitle = "xyz.mp4";
    /**
     * Filled by onScrollChanged and sent to the floating service as the Width and Height extras.
     */
    public float videoWidth;
    public float videoHeight;
    /**
     * Wall-clock time of the last onPause that saved state; onResume compares the current time
     * against it.
     */
    public long pausedAt;
    /**
     * Created in onCreate with modes 0 and 1; posted after prepare and after controls are shown.
     */
    public PlayerDelayedTask startPlaybackTask;
    public PlayerDelayedTask hideControlsTask;
    public ArrayList videoList = new ArrayList<>();
    public String currentPath;
    public int videoCount;

    public String intentPath;
    public int lastPosition;
    public PlayerPrefs sensorHelper;
    public VideoPlayerNew videoPlayer;
    /**
     * Holds the same items as videoList; the adapter gets this one as items and videoList as
     * videos.
     */
    public ArrayList thumbnailList = new ArrayList<>();
    public VideoListAdapter thumbnailAdapter;
    public SharedPreferences prefs;

    public Button toggleButton;
    public List favoriteList = new ArrayList<>();
    public int selectedIndex = -1;
    /**
     * Registered in onResume for ACTION_AUDIO_BECOMING_NOISY and unregistered in releaseResources.
     */
    public final t_2 noisyReceiver = new t_2(3, this);

    /**
     * Both intents are built in onPlayerCreated; startFloatingMode and onPlayerAttached
     * dereference them, so that callback must run first.
     */
    public Intent serviceIntent;
    public Intent floatingIntent;

    /**
     * Parses the JSON stored under AddFavorite into a list of VideoData; Gson returns null when
     * the key is absent, and setupPlayer replaces that null with an empty list.
     */
    public static List loadFavorites(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gsonHelper = new Gson();
        String favoriteString = prefs.getString("AddFavorite", null);
        Type type = (new TypeToken<List<VideoData>>() {
        }).getType();
        return (List) gsonHelper.fromJson(favoriteString, type);
    }

    @Override
    public final void onScrollChanged(float currentScrollX, float currentScrollY) {
        videoWidth = currentScrollX;
        videoHeight = currentScrollY;
    }

    @Override
    public final void onPlayStateChanged() {
        ++overlayDialogCount;
        if (overlayDialogCount == 1) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(2131820668));
            builder.setPositiveButton(getResources().getString(2131820885), new PermissionDialogListener(this, 1));
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getButton(-1).setTextSize(2, 18.0f);
        }

    }

    /**
     * Resets the player, clamps a negative index to 0, takes the path at that index, and then sets
     * the source, title and start offset and starts playback. Nothing is loaded when the index is
     * not below the list size. If any step throws, the same load is tried once more without the
     * reset, and a second exception is discarded.
     */
    public final void playCurrent() {
        try {
            // Reset the player before loading the next source
            MediaPlayer mediaPlayer = this.videoPlayer.mediaPlayer;
            if (mediaPlayer != null) {
                // isPrepared stays false across the reset, so onAudioFocusChange leaves the
                // player's volume alone until it is prepared again.
                this.videoPlayer.isPrepared = false;
                mediaPlayer.reset();
                this.videoPlayer.isPrepared = false;
            }

            if (currentIndex <= 0) {
                currentIndex = 0;
            }

            if (videoList.size() > currentIndex) {
                // A null entry leaves currentPath unchanged, so the previously loaded path is
                // played again.
                if (videoList.get(currentIndex) != null) {
                    currentPath = ((VideoData) videoList.get(currentIndex)).getM_path();
                }

                if (currentPath != null) {
                    videoPlayer.setSource(Uri.fromFile(new File(currentPath)));
                    // The title is the last path segment, for example /sdcard/Movies/a.mp4 gives
                    // a.mp4.
                    currentTitle = Uri.parse(currentPath).getLastPathSegment();
                    videoPlayer.setmTitle(currentTitle);
                    videoPlayer.seekTo(0);
                    videoPlayer.start();
                    updateNavButtons();
                }
            }

        } catch (Exception e) {

            e.getMessage();
            // Retry of the load above, skipping the reset; it runs after any exception, including
            // one thrown by the reset itself.
            try {

                if (currentIndex <= 0) {
                    currentIndex = 0;
                }

                if (videoList.size() > currentIndex) {
                    if (videoList.get(currentIndex) != null) {
                        currentPath = ((VideoData) videoList.get(currentIndex)).getM_path();
                    }

                    if (currentPath != null) {
                        videoPlayer.setSource(Uri.fromFile(new File(currentPath)));
                        currentTitle = Uri.parse(currentPath).getLastPathSegment();
                        videoPlayer.setmTitle(currentTitle);
                        videoPlayer.seekTo(0);
                        videoPlayer.start();
                        updateNavButtons();
                    }
                }

            } catch (Exception e2) {
                e2.getMessage();
            }
        }

    }

    @Override
    public final void onControlsVisibilityChanged(boolean show) {
        // Chooses one of two system UI visibility flag sets, depending on whether the controls are
        // shown.
        if (show) {
            this.videoPlayer.setSystemUiVisibility(1792);
        } else {
            this.videoPlayer.setSystemUiVisibility(3846);
        }
    }

    @Override
    public final void onBufferingStarted() {
        // Overlay permission is checked only from API 23 up; without it, the dialog tagged first
        // is shown, and onActivityResult opens the floating window once the permission has been
        // granted.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this.getApplicationContext())) {
            showConfirmDialog(getResources().getString(2131820896), getResources().getString(2131820897), "first");
        } else {
            startFloatingMode();
        }

    }

    @Override
    public final void onFullScreenChanged(boolean isFullscreen) {
        this.setRequestedOrientation(isFullscreen ? 6 : 7);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        // Everything queued on the handler is removed first, including startPlaybackTask. Each
        // showing call therefore restarts the 2000 ms timer for hideControlsTask instead of
        // stacking several.
        Handler loop = this.handler;
        loop.removeCallbacksAndMessages(null);
        if (isLoading) {
            this.toggleButton.setVisibility(View.VISIBLE);
            loop.postDelayed(hideControlsTask, 2000L);
        } else {
            this.toggleButton.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onPlaybackCompleted() {
        // Advances to the next item and clears the resume offset so the new video starts at 0.
        // playCurrent loads it only while the index is inside the list. Errors from scrolling the
        // strip are swallowed.
        this.lastPosition = 0;
        ++currentIndex;
        this.playCurrent();
        VideoListAdapter adaptter = this.thumbnailAdapter;
        if (adaptter != null) {
            adaptter.selectedPosition = currentIndex;
            adaptter.notifyDataSetChanged();

            try {
                this.videoPlayer.recyclerView.scrollToPosition(currentIndex);
            } catch (Exception e) {
                Exception e2 = e;
                e2.getMessage();
            }
        }
    }

    @Override
    public final void onPlaybackResumed() {
        // Steps back one item. At index 0 the value becomes -1 and playCurrent clamps it back to 0
        // before the adapter reads it, so the highlight stays on the first thumbnail.
        this.lastPosition = 0;
        --currentIndex;
        playCurrent();
        VideoListAdapter adaptter = this.thumbnailAdapter;
        if (adaptter != null) {
            adaptter.selectedPosition = currentIndex;
            adaptter.notifyDataSetChanged();

            try {
                videoPlayer.recyclerView.scrollToPosition(currentIndex);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    @Override
    public final void onPlayerCreated() {
        this.floatingIntent = new Intent(this, FloatingVideoView.class);
        this.serviceIntent = new Intent(this, NotificationService.class);
    }

    @Override
    public final void onPlayerPrepared(VideoPlayerNew player) {
        // startPlaybackTask runs 50 ms later. Meanwhile the player jumps to the saved offset
        // unless it is 0, and gets the current title back.
        this.handler.postDelayed(startPlaybackTask, 50L);
        int position = this.lastPosition;
        if (position != 0) {
            player.seekTo(position);
        }
        player.setmTitle(currentTitle);
    }

    public final void startFloatingMode() {
        // Captures the playback position so the floating service can continue from it. The list
        // itself travels through the CreationCache singleton: the all extra only signals that the
        // cache holds it, and setupPlayer checks that extra.
        this.lastPosition = this.videoPlayer.getCurrentPosition();
        this.floatingIntent.putExtra("audioPath", this.currentPath);


        this.floatingIntent.putExtra("Width", this.videoWidth);
        this.floatingIntent.putExtra("Height", this.videoHeight);


        this.floatingIntent.putExtra("Duration", this.lastPosition);


        this.floatingIntent.putExtra("position", currentIndex);
        this.floatingIntent.putExtra("count", this.videoCount);
        CreationCache.getInstance().setList(videoList);
        this.floatingIntent.putExtra("all", "jsonCars");


        this.floatingIntent.putExtra("isFromOtherApp", false);
        // releaseAndFinish sets isExiting before finish, so the onPause that follows does not
        // overwrite lastPosition.
        this.floatingIntent.setAction("action.startforeground");

        this.startService(this.floatingIntent);
        this.releaseAndFinish();
    }

    // ========== LIFECYCLE ==========
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Applies the stored check_language value, read from language_change preferences with an
        // empty default, before super.onCreate.
        LanguageHelper.setLocale(this, getSharedPreferences("language_change", Context.MODE_PRIVATE).getString("check_language", ""));
        super.onCreate(savedInstanceState);
        instance = this;
        this.setContentView(2131558439);
        LinearLayout placeholder = (LinearLayout) this.findViewById(2131362339);
        placeholder.setOnTouchListener(null);
        this.setRequestedOrientation(1);
        this.sensorHelper = new PlayerPrefs(this);
        this.videoPlayer = (VideoPlayerNew) this.findViewById(2131362505);
        this.toggleButton = (Button) this.findViewById(2131362921);

        Intent intent = this.getIntent();
        int fromFloatFullScreen = intent.getIntExtra("fromfloating", 0);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isPreviousVideo = this.prefs.getBoolean("previousVideo", false);

        Window window = this.getWindow();
        this.videoPlayer.fullScreenEnabled = true;
        this.videoPlayer.hostWindow = window;
        // Both tasks are created before any player callback can post them.
        this.startPlaybackTask = new PlayerDelayedTask(this, 0);
        this.hideControlsTask = new PlayerDelayedTask(this, 1);
        this.toggleButton.setOnClickListener(new ClickDispatcher(4, this));
        // Below API 23, or when AdsUtils.checkMyPermission passes, the player is set up at once;
        // otherwise the permission request runs first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || AdsUtils.checkMyPermission(this)) {
            setupPlayer();
        } else {
            requestStoragePermission();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        Window window = this.getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(Color.parseColor("#AD000000"));
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(this.getWindow(), this.getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false);
        // Seeks back to the saved offset. If more than 1000 ms have passed since pausedAt, the
        // player stays paused with controls showing; otherwise it starts again. On first launch
        // pausedAt is 0, so the difference is the whole epoch time and the paused path is taken.
        this.videoPlayer.seekTo(this.lastPosition);
        if (System.currentTimeMillis() - this.pausedAt > 1000L) {
            this.videoPlayer.pause();
            this.videoPlayer.showControls();
        } else {
            this.videoPlayer.start();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // From API 33 the three-argument registerReceiver overload with a flag is used; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(this.noisyReceiver, filter, Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
        } else {
            this.registerReceiver(this.noisyReceiver, filter);
        }

        this.audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if (this.audioManager != null) {
            // Focus is requested on every resume and abandoned in releaseResources on pause.
            this.audioManager.requestAudioFocus(this, 3, 1);
        }

        isExiting = false;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Ducking lowers the volume to 10% instead of pausing. The ducking guard throws
        // IllegalStateException when the media player is missing or not prepared.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            if (this.videoPlayer.isPlaying()) {
                MediaPlayer mediaPlayer = this.videoPlayer.mediaPlayer;
                if (mediaPlayer == null || !this.videoPlayer.isPrepared) {
                    throw new IllegalStateException("You cannot use setVolume(float, float) until the player is prepared.");
                }
                mediaPlayer.setVolume(0.1F, 0.1F);
            }
        } else if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT && focusChange != AudioManager.AUDIOFOCUS_LOSS) {
            if (focusChange == 1) {
                MediaPlayer mediaPlayer = this.videoPlayer.mediaPlayer;
                if (mediaPlayer != null && this.videoPlayer.isPrepared) {
                    mediaPlayer.setVolume(1.0F, 1.0F);
                }
                if (!this.videoPlayer.isPlaying() && this.pausedByFocus) {
                    this.videoPlayer.start();
                    this.pausedByFocus = false;
                }
            }
        } else if (this.videoPlayer.isPlaying()) {
            this.videoPlayer.pause();
            this.pausedByFocus = true;
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Skipped while exiting. Otherwise it saves the position for onResume's seek, pauses,
        // releases the receiver, focus and queued tasks, and stamps pausedAt.
        if (!isExiting) {
            this.lastPosition = this.videoPlayer.getCurrentPosition();
            this.videoPlayer.pause();
            this.releaseResources();
            this.pausedAt = System.currentTimeMillis();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is caught inside releaseResources.
        this.releaseResources();
    }

    @Override
    public final void onBackPressed() {
        // Back is ignored while the player is locked.
        if (!VideoPlayerNew.isLocked) {
            this.releaseAndFinish();
        }
    }

    @Override
    public final void onActivityResult(int reqCode, int resCode, Intent data) {
        // Request code 5469 opens the floating window only when overlay permission is now granted;
        // any other result does nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && reqCode == 5469 && Settings.canDrawOverlays(this)) {
            this.startFloatingMode();
        }

        super.onActivityResult(reqCode, resCode, data);

    }


    @Override
    public final void onPlayerAttached(VideoPlayerNew player) {
        // With notifications enabled, playback moves to NotificationService with the current
        // position and list, and count is the list size rather than videoCount. Otherwise the
        // dialog tagged second is shown.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            this.lastPosition = player.getCurrentPosition();
            this.serviceIntent.setAction("action.startforeground");
            this.serviceIntent.putExtra("audioPath", this.currentPath);
            this.serviceIntent.putExtra("Duration", this.lastPosition);
            this.serviceIntent.putExtra("count", videoList.size());
            this.serviceIntent.putExtra("position", currentIndex);
            CreationCache.getInstance().setList(videoList);
            this.serviceIntent.putExtra("all", "jsonCars");
            this.startService(this.serviceIntent);
            this.releaseAndFinish();
        } else {
            this.showConfirmDialog(this.getResources().getString(2131821003), this.getResources().getString(2131821004), "second");
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On request code 10, a first result of 0 sets up the player. A denial that still allows a
        // rationale shows a cancelable dialog using PermissionDialogListener mode 2; any other
        // denial shows a toast.
        if (requestCode == 10) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                this.setupPlayer();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, storagePermissions[0])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(this.getResources().getString(2131820669));
                builder.setMessage(this.getResources().getString(2131820670));
                builder.setPositiveButton("Grant", new PermissionDialogListener(this, 2));
                builder.setCancelable(true);
                AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(-1).setTextSize(2, 18.0F);
            } else {
                Toast.makeText(this.getBaseContext(), this.getResources().getString(2131820894), Toast.LENGTH_SHORT).show();
            }
        }

    }

    public final void setupPlayer() {


        // Reads the path, position, count and resume offset extras; position, count and Duration
        // default to 0 when absent.
        if (this.getIntent().getStringExtra("path") != null) {
            this.intentPath = this.getIntent().getStringExtra("path");
        }


        currentIndex = this.getIntent().getIntExtra("position", 0);
        this.videoCount = this.getIntent().getIntExtra("count", 0);
        this.lastPosition = this.getIntent().getIntExtra("Duration", 0);
        // Runs only when the all extra is present. Both lists are refilled from the cache, and the
        // thumbnail strip is shown only when it holds more than one item.
        if (this.getIntent().getStringExtra("all") != null) {


            this.getIntent().getStringExtra("all");
            videoList.clear();
            this.thumbnailList.clear();

            videoList.addAll(CreationCache.getInstance().getList());
            this.thumbnailList.addAll(CreationCache.getInstance().getList());
            this.videoPlayer.recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
            if (this.thumbnailList.size() > 1) {
                this.videoPlayer.recyclerView.setVisibility(View.VISIBLE);
                VideoListAdapter adapter = new VideoListAdapter();
                adapter.activity = this;
                adapter.items = this.thumbnailList;
                adapter.selectedPosition = currentIndex;
                adapter.videos = videoList;
                adapter.listener = this;
                this.thumbnailAdapter = adapter;
                this.videoPlayer.recyclerView.setAdapter(adapter);
            } else {
                this.videoPlayer.recyclerView.setVisibility(View.GONE);
            }

            this.videoPlayer.recyclerView.scrollToPosition(currentIndex);
            // Returning here with an empty cache also skips setting currentPath, the callbacks and
            // the source below.
            if (videoList == null || videoList.size() <= 0) {
                return;
            }

            VideoData demo;
            // An out-of-range position falls back to the first item; for a list of 3 and position
            // 5, item 0 is used.
            if (videoList.size() > currentIndex) {
                demo = (VideoData) videoList.get(currentIndex);
            } else {
                demo = (VideoData) videoList.get(0);
            }

            if ((this.favoriteList = loadFavorites(this)) == null) {
                this.favoriteList = new ArrayList();
            }

            // The chosen video is appended to the stored AddFavorite list on every run with a
            // cached list, and commit writes it synchronously.
            this.favoriteList.add(new VideoData(demo.getM_name(), demo.getM_path(), demo.getM_duration(), demo.getM_size(), null, null, null));
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            Gson gsonHelper = new Gson();
            String arrayItems = gsonHelper.toJson(this.favoriteList);
            editor.putString("AddFavorite", arrayItems);
            editor.commit();
        }

        if (this.intentPath != null) {
            this.currentPath = this.intentPath;
        }

        // Entries matching intentPath are removed only from the in-memory list, after it has been
        // saved above.
        if (!this.favoriteList.isEmpty()) {
            this.favoriteList.size();
            for (int i = 0; i < this.favoriteList.size(); ++i) {
                VideoData model = (VideoData) this.favoriteList.get(i);
                if (model.getM_path() != null && model.getM_path().equals(this.intentPath)) {
                    this.favoriteList.remove(i);
                    // Stepping i back keeps the element that shifts into slot i from being
                    // skipped; removing item 1 of [a, b, c] moves c into slot 1, and it is checked
                    // next.
                    --i;
                }
            }
        }

        this.runOnUiThread(new PlayerDelayedTask(this, 2));
        // Each timestamp is written only when none has been stored yet, so later runs keep the
        // first value.
        long lastTime = this.prefs.getLong("adDelayFullScreen", 0L);
        if (lastTime == 0L) {
            this.prefs.edit().putLong("adDelayFullScreen", System.currentTimeMillis()).apply();
            this.prefs.getLong("adDelayFullScreen", 0L);
        }

        lastTime = this.prefs.getLong("adDelayOnPaused", 0L);
        if (lastTime == 0L) {
            this.prefs.edit().putLong("adDelayOnPaused", System.currentTimeMillis()).apply();
            this.prefs.getLong("adDelayOnPaused", 0L);
        }

        this.videoPlayer.setCallback(this);
        this.videoPlayer.setLoadingStyle(7);
        this.videoPlayer.setProgressCallback(this);
        // In this method currentPath comes only from the path extra; without it, no source is set
        // until playCurrent runs.
        if (this.currentPath != null) {
            this.videoPlayer.setSource(Uri.fromFile(new File(this.currentPath)));
            this.currentTitle = Uri.parse(this.currentPath).getLastPathSegment();
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    }

    public final void requestStoragePermission() {
        String[] legacyPermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

        String[] modernPermissions = new String[]{
                android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_AUDIO,
                android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.POST_NOTIFICATIONS
        };

        // From API 33 media-read and notification permissions are requested, and older versions
        // ask for external storage; each path uses its own PermissionCallback mode.
        if (Build.VERSION.SDK_INT >= 33) {
            Permissions.check(this, modernPermissions, null, new PermissionCallback(this, 0));
        } else {
            Permissions.check(this, legacyPermissions, null, new PermissionCallback(this, 1));
        }

    }

    /**
     * The where tag goes to PermissionSettingsListener on the positive button, while the negative
     * button uses PermissionDialogListener mode 0; neither button can be bypassed by cancelling.
     */
    public final void showConfirmDialog(String title, String msg, String where) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(getResources().getString(2131820885), new PermissionSettingsListener(this, where));
        builder.setNegativeButton(getResources().getString(2131820609), new PermissionDialogListener(this, 0));
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(-1).setTextSize(2, 18.0F);
        dialog.getButton(-2).setTextSize(2, 18.0F);
    }

    public final void releaseAndFinish() {
        // isExiting is set before finish so the resulting onPause skips its save and release. stop
        // throws IllegalStateException in some player states, so every Throwable from it is
        // caught.
        isExiting = true;
        releaseResources();
        MediaPlayer mediaPlayer = videoPlayer.mediaPlayer;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Throwable ignored) {
            }
            Handler playerHandler = videoPlayer.handler;
            if (playerHandler != null) {
                // Removes the player's progress and controls runnables so they stop firing after
                // the activity finishes.
                playerHandler.removeCallbacks(videoPlayer.progressRunnable);
                videoPlayer.handler.removeCallbacks(videoPlayer.controlsRunnable);
                videoPlayer.playPauseButton.setImageResource(2131232765);
            }
        }
        finish();
    }

    public final void updateNavButtons() {
        // Compares against videoCount from the count extra, not the list size. The flags are only
        // set here and never cleared, so moving from index 0 to 1 leaves isFirstVideo true.
        if (currentIndex == 0) {
            videoPlayer.isFirstVideo = true;
        }

        if (currentIndex == videoCount - 1) {
            videoPlayer.isLastVideo = true;
        }
    }
    // ========== CLEANUP ==========

    public final void releaseResources() {
        // All three steps share one try, so an exception from an earlier step, such as an
        // unregistered receiver or a null audioManager before the first onResume, skips the steps
        // after it.
        try {
            if (this.noisyReceiver != null) {
                this.unregisterReceiver(this.noisyReceiver);
            }

            AudioManager manager = this.audioManager;
            manager.abandonAudioFocus(this);
            this.handler.removeCallbacksAndMessages((Object) null);
        } catch (Exception ignored) {
        }

    }
}
