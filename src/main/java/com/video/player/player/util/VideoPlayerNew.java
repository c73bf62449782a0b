/*
 * Plays one video source at a time in a full-screen view built entirely in code, with a
 * MediaPlayer drawing onto a SurfaceView beneath stacked overlays. setSource prepares
 * asynchronously; onPrepared then sizes the surface, applies any pending seek, starts the progress
 * refresh and hands the player to the PlayerControls callback, and actual playback starts later
 * through releasePlayer or start. Two Runnables on one main-looper handler drive the UI:
 * progressRunnable refreshes the position and controlsRunnable hides the controls. The static
 * isLocked flag is shared by all instances, and onDetachedFromWindow releases the MediaPlayer for
 * good.
 */
package com.video.player.player.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.listeners.CompletionListener;
import app.player.ui.FadeAnimatorListener;
import app.player.ui.MenuDismissListener;
import app.player.ui.MenuItemClickListener;
import app.player.ui.PlayerClickListener;
import app.player.ui.PlayerListener;
import app.player.ui.PlayerPrefs;
import app.player.ui.PlayerTouchListener;
import app.player.ui.ProgressUpdater;
import app.player.ui.TrackInfoListener;
import app.player.ui.TrackSelectListener;
import app.player.ui.TranslationResetListener;
import app.ui2.ActionClickListener;
import controls.PlayerControls;
import coroutine.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Full-screen video player view: a MediaPlayer drawing on a SurfaceView, with a controls overlay
 * (back, title, speed, tracks; previous, play/pause, next; time texts and seek bar; lock, size
 * mode, rotate, repeat, popup and background play), a thumbnail strip, a thin progress bar along
 * the bottom, captions, and swipe/pinch gestures (PlayerTouchListener). Screen events go to the
 * callback (setCallback); next/previous go to the progress callback (setProgressCallback).
 */
public class VideoPlayerNew extends FrameLayout implements View.OnClickListener, SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnSeekCompleteListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Bits of setLoadingStyle: when the loading spinner shows.
     */
    public static final int LOADING_ON_PREPARE = 1;
    /**
     * The loading bits are distinct powers of two, so they combine with | and are tested with &.
     * The default, LOADING_ON_PREPARE alone, keeps the spinner away while buffering and seeking.
     */
    public static final int LOADING_ON_BUFFERING = 2;
    public static final int LOADING_ON_SEEK = 4;
    /**
     * The controls hide themselves this long after the last interaction.
     */
    public static final long HIDE_DELAY_MS = 3000L;
    /**
     * Menu ids of the speed items 0.25x to 1.75x, as MenuItemClickListener reads them.
     */
    public static final int[] SPEED_ITEM_IDS = {2131362178, 2131362179, 2131362180, 2131362181, 2131362182, 2131362183, 2131362184};
    /**
     * Index-aligned with SPEED_ITEM_IDS: showSpeedMenu adds item i with id SPEED_ITEM_IDS[i] and
     * label SPEED_VALUES[i], so both arrays must keep the same length and order.
     */
    public static final float[] SPEED_VALUES = {0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f};
    /**
     * Play and pause icons of the app (ic_play, ic_pause).
     */
    public static final int ICON_PLAY = 2131232765;
    /**
     * start shows ICON_PAUSE and pause shows ICON_PLAY on playPauseButton, so the icon names the
     * action a tap would take.
     */
    public static final int ICON_PAUSE = 2131232763;

    /**
     * While set, the screen ignores gestures and back; shared by every player screen.
     */
    public static boolean isLocked = false;

    public MediaPlayer mediaPlayer;
    /**
     * False from setSource until onPrepared, and again after onError or detach. Playback calls
     * check it because MediaPlayer rejects start, pause and seek outside its prepared states.
     */
    public boolean isPrepared = false;
    public Uri source;
    /**
     * A seek asked for before the source is prepared, applied once it is.
     */
    public int pendingSeek = 0;
    /**
     * Bound to the main looper, so the posted Runnables touch views on the UI thread. Callers
     * remove a Runnable before posting it so no second copy gets queued.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Used as the position refresh: started on prepare, start and the end of a seek-bar drag, and
     * stopped on new sources, errors and drags.
     */
    public final ProgressUpdater progressRunnable = new ProgressUpdater(this, 3);
    /**
     * Used as the hide task: posted with HIDE_DELAY_MS by restartHideTimer and run at once by
     * hideControls.
     */
    public final ProgressUpdater controlsRunnable = new ProgressUpdater(this, 1);
    public PlayerControls callback;
    public PlayerListener progressListener;
    /**
     * Holds the repeat status read by onPrepared, handleCompletion, updateRepeatButton and the
     * repeat button.
     */
    public final PlayerPrefs repeatPrefs;
    public final SharedPreferences.Editor prefEditor;
    public int loadingStyle = LOADING_ON_PREPARE;

    /**
     * Set by the host activity: it lets the player hide the system bars and keep the window's
     * screen on while playing, and gives brightness gestures a window to act on.
     */
    public boolean fullScreenEnabled = false;
    /**
     * May stay null; every use here checks it before touching the window flags.
     */
    public Window hostWindow;

    /**
     * Set by the screen for the current place in its list. Both flags dim the previous and next
     * buttons and make playPrevious and playNext refuse.
     */
    public boolean isFirstVideo = false;
    /**
     * playPrevious clears this flag, and playNext clears isFirstVideo, since moving one step
     * cannot reach the other end.
     */
    public boolean isLastVideo = false;
    public boolean isLandscape = false;
    /**
     * Size modes: fit (isDefaultSize), stretch (neither flag) and zoom/crop (isZoomed).
     */
    public boolean isZoomed = false;
    public boolean isDefaultSize = true;
    /**
     * The size of this whole view as recorded by onSizeChanged, and the area the picture is fitted
     * into. It is zero before the first layout, which makes updateVideoSize return early.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    public int gestureMode = 0;
    public boolean showTotalDuration = true;
    /**
     * Kept across sources: start pushes it to the player whenever it differs from 1.
     */
    public float playbackSpeed = 1f;
    public boolean speedItemSelected = false;
    /**
     * Cleared for each new source. It is indexed like getTrackInfo, and the track dialog falls
     * back to a track's language for indices past its end.
     */
    public final ArrayList<String> trackNames = new ArrayList<>();
    public String selectedTrack = "";
    public String trackLanguage = Locale.getDefault().getLanguage();
    public Dialog trackDialog;

    public final SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public final CaptionsView captionsView;
    public final View overlayView;
    public final FrameLayout controlsView;
    public final LinearLayout bottomBar;
    public final TextView titleText;
    public final TextView speedText;
    public final ImageView backButton, tracksButton;
    public final ImageView previousButton, playPauseButton, nextButton;
    public final TextView currentTimeText, durationText;
    public final SeekBar seekBar;
    public final ImageView lockButton, sizeButton, rotateButton, repeatButton, popupButton, backgroundButton;
    public final RecyclerView recyclerView;
    public final ProgressBar bottomProgressBar;
    public final ProgressBar loadingView;
    public final TextView gestureInfoView;
    public final TextView seekInfoView;
    /**
     * The bar shown while locked: tapping the lock icon unlocks, tapping the bar closes it.
     */
    public final LinearLayout popupView;
    public final ImageView unlockButton;

    public VideoPlayerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A new screen starts unlocked, whatever an earlier one left.
        isLocked = false;
        // Black shows around a fitted picture where the surface does not reach.
        setBackgroundColor(Color.BLACK);
        // Needed before the constructor's end, because updateRepeatButton reads it.
        repeatPrefs = new PlayerPrefs(context);
        prefEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        // Children are added in drawing order: surface, captions, progress line, dim overlay,
        // controls, spinner, info texts and lock bar. Later ones draw on top and get touches
        // first.
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceHolder = surfaceView.getHolder();
        // Lets surfaceCreated and surfaceDestroyed attach and detach the display as the surface
        // comes and goes.
        surfaceHolder.addCallback(this);

        captionsView = new CaptionsView(context, null);
        captionsView.setTextColor(Color.WHITE);
        captionsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        captionsView.setGravity(Gravity.CENTER);
        LayoutParams captionsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        captionsParams.bottomMargin = dp(48);
        addView(captionsView, captionsParams);

        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A 3 dp line along the bottom edge that shows progress while the controls are hidden.
        addView(bottomProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(3), Gravity.BOTTOM));

        overlayView = new View(context);
        // Translucent black dims the picture under the controls; showControls makes it visible
        // together with controlsView.
        overlayView.setBackgroundColor(0x66000000);
        addView(overlayView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        controlsView = new FrameLayout(context);
        addView(controlsView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Top bar: back, title, speed, tracks.
        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(dp(8), dp(24), dp(8), dp(8));
        backButton = icon(android.R.drawable.ic_menu_revert, dp(40));
        // Replaces the listener icon() set, so back goes to PlayerClickListener 0 and never
        // reaches onClick.
        backButton.setOnClickListener(new PlayerClickListener(this, 0));
        topBar.addView(backButton);
        titleText = text(16);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the title all the space the back, speed and tracks items
        // leave.
        topBar.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        speedText = text(14);
        // Float concatenation gives at least one decimal, so the label starts as "1.0 X".
        speedText.setText(playbackSpeed + " X");
        speedText.setPadding(dp(8), dp(8), dp(8), dp(8));
        speedText.setOnClickListener(this);
        topBar.addView(speedText);
        tracksButton = icon(android.R.drawable.ic_menu_more, dp(40));
        topBar.addView(tracksButton);
        controlsView.addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // Centre: previous, play/pause, next.
        LinearLayout centerBar = new LinearLayout(context);
        centerBar.setGravity(Gravity.CENTER);
        previousButton = icon(android.R.drawable.ic_media_previous, dp(56));
        // The play icon is shown first, since nothing plays until start.
        playPauseButton = icon(ICON_PLAY, dp(72));
        nextButton = icon(android.R.drawable.ic_media_next, dp(56));
        centerBar.addView(previousButton);
        centerBar.addView(playPauseButton);
        centerBar.addView(nextButton);
        controlsView.addView(centerBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Bottom: thumbnail strip, times and seek bar, then the option buttons.
        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.VERTICAL);
        bottomBar.setPadding(dp(8), 0, dp(8), dp(8));
        recyclerView = new RecyclerView(context);
        recyclerView.setVisibility(View.GONE);
        bottomBar.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout seekRow = new LinearLayout(context);
        seekRow.setGravity(Gravity.CENTER_VERTICAL);
        currentTimeText = text(13);
        // Both time texts start at formatTime(0, false) until the first refresh.
        currentTimeText.setText(TimeUtils.formatTime(0, false));
        seekRow.addView(currentTimeText);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        seekRow.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        durationText = text(13);
        durationText.setText(TimeUtils.formatTime(0, false));
        // A tap toggles showTotalDuration through onClick.
        durationText.setOnClickListener(this);
        seekRow.addView(durationText);
        bottomBar.addView(seekRow);
        LinearLayout optionRow = new LinearLayout(context);
        optionRow.setGravity(Gravity.CENTER);
        lockButton = icon(android.R.drawable.ic_lock_lock, dp(44));
        sizeButton = icon(android.R.drawable.ic_menu_zoom, dp(44));
        rotateButton = icon(android.R.drawable.ic_menu_rotate, dp(44));
        repeatButton = icon(android.R.drawable.ic_popup_sync, dp(44));
        popupButton = icon(android.R.drawable.ic_menu_slideshow, dp(44));
        backgroundButton = icon(android.R.drawable.stat_sys_headset, dp(44));
        // Equal weights over zero widths split the row evenly among the six option buttons.
        for (ImageView option : new ImageView[]{lockButton, sizeButton, rotateButton, repeatButton, popupButton, backgroundButton}) {
            optionRow.addView(option, new LinearLayout.LayoutParams(0, dp(44), 1f));
        }
        bottomBar.addView(optionRow);
        controlsView.addView(bottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        loadingView = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        gestureInfoView = infoText();
        addView(gestureInfoView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        seekInfoView = infoText();
        addView(seekInfoView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        popupView = new LinearLayout(context);
        popupView.setGravity(Gravity.CENTER_VERTICAL);
        popupView.setPadding(dp(12), dp(8), dp(16), dp(8));
        popupView.setBackground(rounded(0xAA000000));
        unlockButton = icon(android.R.drawable.ic_lock_idle_lock, dp(40));
        popupView.addView(unlockButton);
        TextView lockedText = text(14);
        lockedText.setText("Screen locked");
        popupView.addView(lockedText);
        // The bar's own taps go to PlayerClickListener 1, while the unlock icon inside keeps
        // onClick from icon(), so the two parts act differently.
        popupView.setOnClickListener(new PlayerClickListener(this, 1));
        popupView.setVisibility(View.GONE);
        LayoutParams popupParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        popupParams.topMargin = dp(32);
        popupParams.leftMargin = dp(16);
        addView(popupView, popupParams);

        // Dims the repeat icon to match the stored status from the first frame; repeatButton has
        // to exist by now.
        updateRepeatButton();
        // Gestures are read from touches that reach the player itself; clickable children consume
        // their own taps first.
        setOnTouchListener(new PlayerTouchListener(this));
    }

    // ========== view building ==========

    public final int dp(int value) {
        // Converts dp to whole pixels with the display density, rounding. At density 2.75, for
        // example, 48 dp becomes 132 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /**
     * Every icon gets this view as its click listener, so onClick tells the buttons apart by
     * reference. A caller that wants other handling replaces the listener afterwards, as the back
     * button does.
     */
    public final ImageView icon(int drawable, int size) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(drawable);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setPadding(dp(6), dp(6), dp(6), dp(6));
        view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        view.setOnClickListener(this);
        return view;
    }

    public final TextView text(int sizeSp) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return view;
    }

    public final TextView infoText() {
        TextView view = text(18);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), dp(10), dp(16), dp(10));
        view.setBackground(rounded(0xAA000000));
        // Info texts start hidden; showInfo makes them visible and fadeInfo fades them out again.
        view.setVisibility(View.GONE);
        return view;
    }

    public final GradientDrawable rounded(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dp(8));
        return background;
    }

    // ========== callbacks from the host ==========

    /**
     * Attaches the screen's callback and reports the player as created.
     */
    public void setCallback(PlayerControls callback) {
        // Must not be null: onPlayerCreated is called on it directly, while every other use checks
        // for null first.
        this.callback = callback;
        callback.onPlayerCreated();
    }

    /**
     * The listener that plays the next (onPlaybackCompleted) and previous (onPlaybackResumed)
     * video, and that the progress refresh reports the position to.
     */
    public void setProgressCallback(PlayerListener listener) {
        // May be null; playNext and playPrevious then only show their "Last video" or "First
        // video" message.
        this.progressListener = listener;
    }

    /**
     * A bit set of LOADING_ON_PREPARE, LOADING_ON_BUFFERING and LOADING_ON_SEEK: the moments the
     * loading spinner is shown (7 = all of them).
     */
    public void setLoadingStyle(int style) {
        // Example: style 5 (prepare | seek) shows the spinner while preparing and seeking but not
        // while buffering.
        this.loadingStyle = style;
    }

    public void setmTitle(String title) {
        titleText.setText(title);
    }

    // ========== playback ==========

    /**
     * Loads a new source. Preparation runs in the background; onPrepared then reports the player
     * to the callback, which starts it. A source that cannot be opened is reported as an error.
     */
    public void setSource(Uri uri) {
        source = uri;
        // Cleared first, so calls made while the new source prepares are deferred or ignored.
        isPrepared = false;
        pendingSeek = 0;
        // Stops the refresh so it does not read the player while it is reset.
        handler.removeCallbacks(progressRunnable);
        // One MediaPlayer per view is reused across sources, so listeners and the caption link are
        // set only when it is created.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnCompletionListener(new CompletionListener(3, this));
            TrackInfoListener trackInfoListener = new TrackInfoListener(this);
            // Wraps TrackInfoListener so that buffering start and end also toggle the spinner; its
            // return value is passed through unchanged.
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    showLoading(LOADING_ON_BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    loadingView.setVisibility(View.GONE);
                }
                return trackInfoListener.onInfo(mp, what, extra);
            });
            captionsView.setPlayer(mediaPlayer);
        } else {
            // reset returns an existing player to the idle state, the only state in which
            // setDataSource is accepted.
            mediaPlayer.reset();
        }
        trackNames.clear();
        selectedTrack = "";
        // Clears the last caption so it does not linger over the new video.
        captionsView.cueText = "";
        seekBar.setProgress(0);
        bottomProgressBar.setProgress(0);
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            // The display is attached only when a valid surface already exists; otherwise
            // surfaceCreated attaches it later.
            if (surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            // Returns at once; onPrepared or onError follows later.
            mediaPlayer.prepareAsync();
            showLoading(LOADING_ON_PREPARE);
        } catch (IOException | RuntimeException e) {
            if (callback != null) {
                callback.onPlayStateChanged();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        loadingView.setVisibility(View.GONE);
        // Repeat status 1 loops inside MediaPlayer, and a looping player reports no completion, so
        // handleCompletion never sees status 1.
        mp.setLooping(repeatPrefs.getRepeatStatus() == 1);
        // Both bars count milliseconds, so the refresh can set progress straight from the
        // position. A 90 s video, for example, gives a max of 90000.
        seekBar.setMax(mp.getDuration());
        bottomProgressBar.setMax(mp.getDuration());
        // Applies a seek asked for during preparation. A value of 0 counts as none, which plays
        // from the start anyway.
        if (pendingSeek > 0) {
            mp.seekTo(pendingSeek);
            pendingSeek = 0;
        }
        // Sizes the surface now that the video's size is known; when layout comes later,
        // onSizeChanged sizes it instead.
        updateVideoSize(surfaceWidth, surfaceHeight, mp.getVideoWidth(), mp.getVideoHeight());
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        if (callback != null) {
            callback.onPlayerPrepared(this);
        }
    }

    /**
     * Lets a freshly prepared video go (the screen posts this shortly after onPlayerPrepared):
     * it starts playing with the controls shown. The first time ever, the gesture help is shown
     * instead and playback starts from its OK button.
     */
    public void releasePlayer() {
        // Does nothing when the source failed or was replaced before this posted call ran.
        if (!isPrepared) {
            return;
        }
        showControls();
        // A missing "dailog" preference reads as false, so on a fresh install the help dialog
        // shows.
        if (!PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("dailog", false)) {
            showHelpDialog();
        } else {
            start();
        }
    }

    public void start() {
        // Ignored before preparation; playback can then begin only through releasePlayer or a
        // later tap.
        if (mediaPlayer == null || !isPrepared) {
            return;
        }
        mediaPlayer.start();
        // Pushes a stored speed other than 1 on every start, so a speed picked for an earlier
        // source carries over.
        if (playbackSpeed != 1f) {
            setPlayBackSpeed(playbackSpeed);
        }
        playPauseButton.setImageResource(ICON_PAUSE);
        // The screen is kept on only for a full-screen host that gave its window.
        if (fullScreenEnabled && hostWindow != null) {
            hostWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        // The hide timer runs only while the controls are up; hidden controls stay hidden.
        if (areControlsVisible()) {
            restartHideTimer();
        }
    }

    public void pause() {
        if (mediaPlayer == null || !isPrepared) {
            return;
        }
        // pause is called on MediaPlayer only while it plays, yet the icon, the screen-on flag and
        // the callback are updated either way.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playPauseButton.setImageResource(ICON_PLAY);
        if (hostWindow != null) {
            hostWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Paused controls stay up until the user hides them.
        handler.removeCallbacks(controlsRunnable);
        if (callback != null) {
            callback.onPlaybackPaused();
        }
    }

    public boolean isPlaying() {
        // isPrepared is checked before asking MediaPlayer, which rejects isPlaying in its error
        // state.
        return mediaPlayer != null && isPrepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        if (mediaPlayer == null || !isPrepared) {
            // Before preparation this reports the pending seek, so seekTo(42000) followed by
            // getCurrentPosition gives 42000.
            return pendingSeek;
        }
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Seeks now when prepared, otherwise once preparation ends.
     */
    public void seekTo(int position) {
        if (mediaPlayer == null || !isPrepared) {
            // A later request overwrites an earlier one; onPrepared applies only the last.
            pendingSeek = position;
            return;
        }
        // The spinner, when LOADING_ON_SEEK is set, is hidden again by onSeekComplete.
        showLoading(LOADING_ON_SEEK);
        mediaPlayer.seekTo(position);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Guarded so that a completion arriving after an error or a new source leaves the spinner
        // as setSource or onError left it.
        if (isPrepared) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the playback rate. MediaPlayer starts playing when given a rate, so a caller that
     * wants to stay paused pauses again.
     */
    public void setPlayBackSpeed(float speed) {
        playbackSpeed = speed;
        // Without a prepared player the speed is only stored, and start applies it later.
        if (mediaPlayer != null && isPrepared) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    /**
     * The video played to its end: by the repeat setting (PlayerPrefs "repeatStatus": 0 stop,
     * 1 repeat one, 2 play next) the next video starts, or the controls show on the last frame.
     */
    public void handleCompletion() {
        // A pending hide is cancelled first, whichever branch follows.
        handler.removeCallbacks(controlsRunnable);
        // Play next also needs a later video and a listener; otherwise completion is handled as
        // stop. Status 2 on the last video, for example, shows the controls.
        if (repeatPrefs.getRepeatStatus() == 2 && !isLastVideo && progressListener != null) {
            playNext();
        } else {
            if (hostWindow != null) {
                hostWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            showControls();
        }
    }

    public void playNext() {
        if (isLastVideo || progressListener == null) {
            showInfo(gestureInfoView, "Last video", true);
            return;
        }
        // Only isFirstVideo is cleared here; isLastVideo is left for the listener to set for the
        // new video.
        isFirstVideo = false;
        progressListener.onPlaybackCompleted();
    }

    public void playPrevious() {
        if (isFirstVideo || progressListener == null) {
            showInfo(gestureInfoView, "First video", true);
            return;
        }
        isLastVideo = false;
        progressListener.onPlaybackResumed();
    }

    // ========== size ==========

    /**
     * Sizes the picture inside a viewWidth x viewHeight area: fit keeps the whole frame, zoom fills
     * the area and crops, stretch fills it ignoring the aspect. The displayed size is reported to
     * the callback (the popup player starts at that size).
     */
    public void updateVideoSize(int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
        // Any zero size, before layout or before the video's dimensions arrive, leaves the surface
        // as it is.
        if (viewWidth <= 0 || viewHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        // Stretch keeps the full view size, so the picture fills the view at any aspect.
        int width = viewWidth;
        int height = viewHeight;
        if (isZoomed || isDefaultSize) {
            float scaleX = viewWidth / (float) videoWidth;
            float scaleY = viewHeight / (float) videoHeight;
            // Example: a 1920x1080 video in a 1080x2340 view gives scaleX 0.5625 and scaleY about
            // 2.1667. Fit takes 0.5625 for 1080x608, and zoom takes 2.1667 for 4160x2340, cropped
            // at the sides.
            float scale = isZoomed ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
            width = Math.round(videoWidth * scale);
            height = Math.round(videoHeight * scale);
        }
        LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
        params.width = width;
        params.height = height;
        // Centre gravity makes a zoomed surface overflow the view equally on both sides.
        params.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(params);
        if (callback != null) {
            callback.onScrollChanged(width, height);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The video size can change during playback; the area stays the one onSizeChanged
        // recorded.
        updateVideoSize(surfaceWidth, surfaceHeight, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recorded even before preparation, so onPrepared can size the picture from them.
        surfaceWidth = w;
        surfaceHeight = h;
        if (mediaPlayer != null && isPrepared) {
            // Posted so the resize runs after the current layout pass instead of changing layout
            // params during it.
            post(() -> {
                // Checked again because the player may be released by the time the post runs.
                if (mediaPlayer != null) {
                    updateVideoSize(surfaceWidth, surfaceHeight, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                }
            });
        }
    }

    /**
     * Cycles fit, stretch and zoom.
     */
    public void nextSizeMode() {
        // Example: from fit the taps go Stretch, Zoom, Fit. Zoom keeps isDefaultSize false, so
        // within this cycle the two flags are never both true.
        String label;
        if (isZoomed) {
            isZoomed = false;
            isDefaultSize = true;
            label = "Fit";
        } else if (isDefaultSize) {
            isDefaultSize = false;
            label = "Stretch";
        } else {
            isZoomed = true;
            label = "Zoom";
        }
        if (mediaPlayer != null && isPrepared) {
            updateVideoSize(surfaceWidth, surfaceHeight, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        }
        showInfo(gestureInfoView, label, true);
    }

    // ========== controls ==========

    public boolean areControlsVisible() {
        // The controls count as shown exactly when controlsView is visible; the overlay and lock
        // bar do not count.
        return controlsView.getVisibility() == View.VISIBLE;
    }

    public boolean isScreenLocked() {
        return isLocked;
    }

    public void showControls() {
        // While locked, a request to show the controls brings up only the lock bar.
        if (isLocked) {
            popupView.setVisibility(View.VISIBLE);
            return;
        }
        // Read before showing, so the slide-up plays only when the controls were hidden.
        boolean wasHidden = !areControlsVisible();
        controlsView.setVisibility(View.VISIBLE);
        overlayView.setVisibility(View.VISIBLE);
        // Dims previous and next at the ends of the list, where playPrevious and playNext refuse.
        previousButton.setAlpha(isFirstVideo ? 0.4f : 1f);
        nextButton.setAlpha(isLastVideo ? 0.4f : 1f);
        if (wasHidden) {
            // The bar starts 48 dp low and slides up over 200 ms.
            bottomBar.setTranslationY(dp(48));
            bottomBar.animate().translationY(0).setDuration(200).setListener(new TranslationResetListener(bottomBar));
        }
        // Only a full-screen host is told, since only it manages the system bars.
        if (fullScreenEnabled && callback != null) {
            callback.onControlsVisibilityChanged(true);
        }
        if (isPlaying()) {
            restartHideTimer();
        } else {
            // Paused or unprepared players keep the controls up, so any queued hide is dropped.
            handler.removeCallbacks(controlsRunnable);
        }
    }

    public void hideControls() {
        handler.removeCallbacks(controlsRunnable);
        // Cancels the queued hide, then runs it at once, so the controls do not hide a second time
        // later.
        controlsRunnable.run();
    }

    public void restartHideTimer() {
        handler.removeCallbacks(controlsRunnable);
        // Each interaction moves the hide to 3000 ms from now. Taps at 0 s and 2 s, for example,
        // hide the controls at 5 s.
        handler.postDelayed(controlsRunnable, HIDE_DELAY_MS);
    }

    /**
     * Lets the screen hide the system bars once the controls are gone.
     */
    public void hideSystemUi() {
        if (fullScreenEnabled && callback != null) {
            callback.onControlsVisibilityChanged(false);
        }
    }

    public void showLoading(int reason) {
        // Example: with style 3 (prepare | buffering), reason LOADING_ON_SEEK gives 3 & 4 = 0, so
        // no spinner shows.
        if ((loadingStyle & reason) != 0) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a text in one of the info views; with fade it fades out again after a moment.
     */
    public void showInfo(TextView view, String text, boolean fade) {
        // Cancelling a running fade and restoring full alpha lets a new message replace one that
        // is fading out.
        view.animate().cancel();
        view.setAlpha(1f);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        if (fade) {
            // seekInfoView fades with mode 1 and every other view with mode 0.
            fadeInfo(view, view == seekInfoView ? 1 : 0);
        }
    }

    /**
     * Fades an info view out; FadeAnimatorListener (mode 0 gesture info, 1 seek info) hides it.
     */
    public void fadeInfo(View view, int mode) {
        // Waits 600 ms and then fades over 300 ms, so a message stays readable for about 0.9 s.
        view.animate().alpha(0f).setStartDelay(600).setDuration(300).setListener(new FadeAnimatorListener(mode, this));
    }

    public void updateRepeatButton() {
        // Dimmed only for status 0, so repeat one and play next look alike here; the info text
        // tells them apart.
        repeatButton.setAlpha(repeatPrefs.getRepeatStatus() == 0 ? 0.4f : 1f);
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by identity. The back button and the lock bar have their own
        // listeners and never reach this method.
        if (view == playPauseButton) {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        } else if (view == nextButton) {
            playNext();
        } else if (view == previousButton) {
            playPrevious();
        } else if (view == speedText) {
            showSpeedMenu();
        } else if (view == tracksButton) {
            showTrackDialog();
        } else if (view == durationText) {
            showTotalDuration = !showTotalDuration;
        } else if (view == lockButton) {
            // Locking hides the controls at once; until unlock, showControls brings up only the
            // lock bar.
            isLocked = true;
            hideControls();
            popupView.setVisibility(View.VISIBLE);
        } else if (view == unlockButton) {
            // Unlocking clears the shared flag, so other player screens are unlocked too.
            isLocked = false;
            popupView.setVisibility(View.GONE);
            showControls();
        } else if (view == sizeButton) {
            nextSizeMode();
        } else if (view == rotateButton) {
            // The flag only records the chosen orientation; the callback acts on it.
            isLandscape = !isLandscape;
            if (callback != null) {
                callback.onFullScreenChanged(isLandscape);
            }
        } else if (view == repeatButton) {
            // 0 -> 1 -> 2 -> 0, as the background-play notification cycles it.
            int status = (repeatPrefs.getRepeatStatus() + 1) % 3;
            // Looping changes at once for the current video, as onPrepared would set it for the
            // next source.
            repeatPrefs.setRepeatStatus(status);
            if (mediaPlayer != null && isPrepared) {
                mediaPlayer.setLooping(status == 1);
            }
            updateRepeatButton();
            showInfo(gestureInfoView, status == 0 ? "Repeat off" : status == 1 ? "Repeat one" : "Play next", true);
        } else if (view == popupButton) {
            if (callback != null) {
                // The popup request goes out through onBufferingStarted.
                callback.onBufferingStarted();
            }
        } else if (view == backgroundButton) {
            if (callback != null) {
                // Background play is requested through onPlayerAttached.
                callback.onPlayerAttached(this);
            }
        }
        // A tap while playing with the controls up pushes the hide back; after a pause tap
        // isPlaying is false, so no timer starts.
        if (areControlsVisible() && isPlaying()) {
            restartHideTimer();
        }
    }

    /**
     * The 0.25x-2x menu; MenuItemClickListener applies the choice and MenuDismissListener restarts
     * the hide timer when the menu closes without one.
     */
    public void showSpeedMenu() {
        // The controls must stay up while the menu is open.
        handler.removeCallbacks(controlsRunnable);
        PopupMenu popupMenu = new PopupMenu(getContext(), speedText);
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < SPEED_ITEM_IDS.length; i++) {
            // The order argument keeps the items in array order, with labels such as "0.25 X".
            menu.add(Menu.NONE, SPEED_ITEM_IDS[i], i, SPEED_VALUES[i] + " X");
        }
        // Any id other than the seven above means 2x.
        menu.add(Menu.NONE, View.generateViewId(), SPEED_ITEM_IDS.length, 2.0f + " X");
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(0, this));
        popupMenu.setOnDismissListener(new MenuDismissListener(this));
        popupMenu.show();
    }

    /**
     * Lists the audio and subtitle tracks of the source (names from TrackInfoListener); each radio
     * button's id is the track index that TrackSelectListener selects.
     */
    public void showTrackDialog() {
        if (mediaPlayer == null || !isPrepared) {
            return;
        }
        // Feeds TrackInfoListener a metadata update directly before the list is built, as the
        // track names come from it.
        new TrackInfoListener(this).onInfo(mediaPlayer, MediaPlayer.MEDIA_INFO_METADATA_UPDATE, 0);
        MediaPlayer.TrackInfo[] tracks = mediaPlayer.getTrackInfo();
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(20), dp(16), dp(20), dp(16));
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setText(selectedTrack.isEmpty() ? "Tracks" : "Tracks (" + selectedTrack + ")");
        content.addView(title);
        RadioGroup group = new RadioGroup(context);
        // Video and other track types are skipped, so radio ids can have gaps. With video at 0 and
        // audio at 1 and 2, for example, the buttons get ids 1 and 2.
        for (int i = 0; i < tracks.length; i++) {
            int type = tracks[i].getTrackType();
            String kind;
            if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                kind = "Audio";
            } else if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT || type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE) {
                kind = "Subtitle";
            } else {
                continue;
            }
            RadioButton button = new RadioButton(context);
            button.setId(i);
            // trackNames is indexed like the track array; indices past its end show the track's
            // language code instead.
            String name = i < trackNames.size() ? trackNames.get(i) : tracks[i].getLanguage();
            button.setText(kind + ": " + name);
            // Checks the button of the track that is selected now for its type.
            button.setChecked(mediaPlayer.getSelectedTrack(type) == i);
            group.addView(button);
        }
        // When no audio or subtitle track exists a note is shown, and the empty group is still
        // added below it.
        if (group.getChildCount() == 0) {
            TextView none = new TextView(context);
            none.setText("No audio or subtitle tracks");
            content.addView(none);
        }
        // Set after the initial checks, so building the list triggers no selection.
        group.setOnCheckedChangeListener(new TrackSelectListener(this, group));
        content.addView(group);
        // A ScrollView keeps long track lists reachable on short screens.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        trackDialog = new Dialog(context);
        trackDialog.setContentView(scroll);
        trackDialog.show();
    }

    /**
     * The one-time gesture help; its OK button (ActionClickListener 2) records "dailog" and starts
     * playback.
     */
    public void showHelpDialog() {
        Context context = getContext();
        Dialog dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(20), dp(16), dp(20), dp(16));
        TextView help = new TextView(context);
        help.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        help.setText("Swipe up or down on the left half for brightness and on the right half for volume.\n"
                + "Swipe sideways to seek.\nPinch to zoom in or out.\nTap to show or hide the controls.");
        content.addView(help);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new ActionClickListener(this, dialog, 2));
        content.addView(ok);
        dialog.setContentView(content);
        // Not cancelable, so back and outside taps cannot close it; OK is the only way on, and
        // playback waits for it.
        dialog.setCancelable(false);
        dialog.show();
    }

    // ========== seek bar ==========

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only drags by the user update the time text; setProgress calls from code are skipped
        // here.
        if (fromUser) {
            currentTimeText.setText(TimeUtils.formatTime(progress, false));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // While the thumb is held, the controls stay up and the refresh does not move the thumb
        // under the finger.
        handler.removeCallbacks(controlsRunnable);
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // Deferred when not prepared. Dropping the thumb at 30000 before onPrepared, for example,
        // stores pendingSeek 30000.
        seekTo(bar.getProgress());
        // Restarts the refresh stopped in onStartTrackingTouch.
        handler.post(progressRunnable);
        if (isPlaying()) {
            restartHideTimer();
        }
    }

    // ========== surface and errors ==========

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Adopts the new surface; the display is attached only once a source was set, and
        // otherwise setSource attaches it.
        surfaceHolder = holder;
        if (mediaPlayer != null && source != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only keeps the newest holder; picture sizing follows onSizeChanged, not the surface
        // size.
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // The display is unhooked before the surface goes away, so the player holds no
            // destroyed surface.
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Marks the player unusable, so start, pause and seeks are ignored until setSource
        // prepares again.
        isPrepared = false;
        loadingView.setVisibility(View.GONE);
        handler.removeCallbacks(progressRunnable);
        if (callback != null) {
            callback.onPlayStateChanged();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }

    /**
     * Leaving the window ends playback for good: the MediaPlayer is released and pending
     * callbacks are dropped.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes every queued Runnable and message of this handler, including the
        // refresh and the hide timer.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulled so that setSource on a reattached view creates a new player rather than using
            // the released one.
            mediaPlayer = null;
        }
        isPrepared = false;
        if (callback != null) {
            callback.onPlayerDetached(this);
        }
    }
}
