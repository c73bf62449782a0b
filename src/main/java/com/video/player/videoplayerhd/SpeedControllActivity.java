/*
 * Screen for setting a speed change on one video taken from the "path" intent extra. onCreate sets
 * up the speed bubble bar, a range slider and time labels. It reads the video's duration, size,
 * rotation and frame rate, then starts playback along with two posted runnables and a background
 * ScanRunnable thread. If any metadata read or parse fails, it shows a toast, releases the
 * retriever and finishes before starting playback. onPause, onResume, onBackPressed and onDestroy
 * each pause the VideoView if it is playing and show the play icon. onDestroy also removes
 * seekUpdater and progressUpdater from their handlers.
 */
package com.video.player.videoplayerhd;

import app.video.ui.SpeedControlRunnable;
import app.video.ui.SpeedControlClickListener;
import app.video.ui.ConfigRadioListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.video.player.main.BaseActivity;
import com.video.player.other.RangeSlider;
import com.xw.repo.BubbleConfigBuilder;
import com.xw.repo.BubbleSeekBar;

import app.dispatch.Dispatcher;

import app.review.MultiCallbackHandler;

import locale.LanguageHelper;
import app.state.VideoUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.TaskRunnable;
import net.ScanRunnable;

import app.ui2.ActionClickListener;

import app.player.listeners.CompletionListener;

public class SpeedControllActivity extends BaseActivity {

    /**
     * Key into LanguageHelper.languageMap that onResume uses once it has reset the helper after a
     * failed theme lookup.
     */
    public static final int DEFAULT_VALUE = 0;

    public MultiCallbackHandler languageHelper;

    /**
     * Set to the same value as videoPath in onCreate before getFrameRate runs, since getFrameRate
     * opens the extractor from this path.
     */
    public String sourcePath;
    public TextView durationText;
    public TextView elapsedTimeText;
    public TextView remainingTimeText;
    public ImageView playButton;
    public TextView emptyText;
    public RecyclerView recyclerView;
    public RangeSlider rangeSlider;
    /**
     * Duration in milliseconds from the metadata; copied into totalDurationMs, and its whole
     * seconds set the slider's right index and tick count.
     */
    public long videoDurationMs;
    public VideoView videoView;
    public String videoPath;
    public SeekBar seekBar;
    public TaskRunnable progressUpdater;
    /**
     * Whole-second mirrors of currentPositionMs and totalDurationMs, refreshed on each
     * updateTimeLabels call.
     */
    public int currentSeconds = 0;
    public long totalDurationMs = 0;
    public int durationSeconds = 0;

    public String speedMode;
    public BubbleSeekBar speedSeekBar;
    public int videoWidth;
    public int videoHeight;
    public String frameRate;
    public RelativeLayout panelLayout;
    public boolean hasSelection = false;
    public int currentPositionMs = 0;
    public RadioGroup speedRadioGroup;
    public Dialog loadingDialog;
    public String[] permissionList;
    public int selectedIndex;
    public MediaMetadataRetriever metadataRetriever;

    public String outputPath;
    /**
     * Created with the activity on the main thread; carries seekUpdater, which onDestroy removes
     * from it.
     */
    public final Handler progressHandler = new Handler();
    public long savedPosition;
    public TextView infoText;
    public TextView statusText;
    public String speedLabel;

    /**
     * Returns the frame rate of the last video track that declares one, as text. It returns "0"
     * when no track has the key or when the source cannot be opened or read. The extractor is
     * released on every path.
     */
    public final String getFrameRate() {
        final MediaExtractor extractor = new MediaExtractor();
        int frameRate = 0;
        try {
            extractor.setDataSource(this.sourcePath);
            // The track count is read once; each video track that has a frame rate overwrites the
            // previous value.
            for (int numberOfTracks = extractor.getTrackCount(), i = 0; i < numberOfTracks; ++i) {
                final MediaFormat trackFormat = extractor.getTrackFormat(i);
                // A track without a "mime" string makes startsWith throw a NullPointerException. A
                // frame rate stored as a float makes getInteger throw a ClassCastException. Both
                // end in the catch and return "0".
                if (trackFormat.getString("mime").startsWith("video/") && trackFormat.containsKey("frame-rate")) {
                    frameRate = trackFormat.getInteger("frame-rate");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        } finally {
            extractor.release();
        }
        // A 30 fps track gives "30"; a file with no video frame-rate key gives "0".
        return "" + frameRate;
    }



    /**
     * Converts milliseconds to whole seconds by integer division before formatting. For example,
     * currentPositionMs 65400 and totalDurationMs 125000 show elapsed "01:05" and duration
     * "02:05". The remaining time is 125 − 65 = 60, shown as "01:00".
     */
    public final void updateTimeLabels() {
        elapsedTimeText.setText(DateUtils.formatElapsedTime(currentPositionMs / 1000));
        currentSeconds = currentPositionMs / 1000;
        durationText.setText(DateUtils.formatElapsedTime(totalDurationMs / 1000L));
        durationSeconds = (int) (totalDurationMs / 1000L);
        // Both values are truncated to seconds before subtracting, so the remainder is a count of
        // whole seconds.
        long remain = (totalDurationMs / 1000L) - (currentPositionMs / 1000);
        if (remain <= 10) {
            remainingTimeText.setText(DateUtils.formatElapsedTime(remain));
        } else {
            remainingTimeText.setText("" + DateUtils.formatElapsedTime(remain));
        }
    }

    /**
     * Built when the activity is created; posted on progressHandler one millisecond after playback
     * starts in onCreate and removed in onDestroy.
     */
    public final SpeedControlRunnable seekUpdater = new SpeedControlRunnable(this, 0);

    @SuppressLint({"SetTextI18n", "SourceLockedOrientationActivity"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Apply saved language
        SharedPreferences prefs = getSharedPreferences("language_change", Context.MODE_PRIVATE);
        String lang = prefs.getString("check_language", "");
        LanguageHelper.setLanguage(this, lang);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.speedcontroll_activity);
        languageHelper = new MultiCallbackHandler(this);

        speedRadioGroup = findViewById(R.id.radioGroup);

        View backButton = findViewById(R.id.cancel);
        // The back, play and panel views share one listener class and are told apart by the index
        // 0, 1 or 2.
        backButton.setOnClickListener(new SpeedControlClickListener(this, 0));

        recyclerView = findViewById(R.id.imgvideo);
        emptyText = findViewById(R.id.textStatus);
        elapsedTimeText = findViewById(R.id.elapsed_time);
        durationText = findViewById(R.id.right_duration);
        remainingTimeText = findViewById(R.id.elapsed_remaining_time);
        speedMode = "fast";

        speedSeekBar = findViewById(R.id.seekbar);
        // speedMode is set to "fast" just above, so this branch sets a range of 1.0 to 4.0 in 10
        // sections (0.3 per section), starting at 1.0. The −1.0 to 0.0 range in the else branch is
        // only reached if that assignment changes.
        if (speedMode.matches("fast")) {
            BubbleConfigBuilder builder = speedSeekBar.getConfigBuilder();
            builder.min(1.0F);
            builder.progress(1.0F);
            builder.sectionCount(10);
            builder.max(4.0F);
            builder.build();
        } else {
            BubbleConfigBuilder builder = speedSeekBar.getConfigBuilder();
            builder.min(-1.0F);
            builder.progress(-1.0F);
            builder.sectionCount(10);
            builder.max(0.0F);
            builder.build();
        }

        speedRadioGroup.setOnCheckedChangeListener(new ConfigRadioListener(this, 0));


        rangeSlider = findViewById(R.id.slider);
        rangeSlider.setThumbWidth(30);

        rangeSlider.setRangeChangeListener(new Dispatcher(0, this));



        playButton = findViewById(R.id.playbutton);
        videoView = findViewById(R.id.playerView);
        seekBar = findViewById(R.id.timestamp);


        seekBar.setIndeterminate(false);
        // MULTIPLY with a fully transparent colour multiplies the alpha by zero, hiding the
        // progress drawable while the bar stays enabled.
        seekBar.getProgressDrawable().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);

        seekBar.setEnabled(true);

        panelLayout = findViewById(R.id.select_progress_panel_layout);

        playButton.setOnClickListener(new SpeedControlClickListener(this, 1));
        panelLayout.setOnClickListener(new SpeedControlClickListener(this, 2));

        LinearLayout applyButton = findViewById(R.id.ok_layout);
        applyButton.setOnClickListener(new ActionClickListener(this));

        final Intent intent = getIntent();
        // With no intent, only a toast is shown and onCreate returns with no video loaded and
        // nothing posted.
        if (intent != null) {
            videoPath = intent.getStringExtra("path");
            sourcePath = videoPath;
            Uri videoUri = Uri.parse(videoPath);
            try {
                metadataRetriever = new MediaMetadataRetriever();
                metadataRetriever.setDataSource(this, videoUri);
                // A missing duration is null, which makes Long.parseLong below throw and sends
                // control to the catch.
                String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                frameRate = getFrameRate();
                metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                // A missing or non-numeric width, height or rotation also throws here and ends in
                // the catch.
                videoHeight = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                videoWidth = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                float rotation = Float.parseFloat(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                // A clip stored as 1920×1080 with rotation 90 becomes videoWidth 1080 and
                // videoHeight 1920, matching the frame as it is displayed.
                if (rotation == 90f || rotation == 270f) {
                    int temp = videoHeight;
                    videoHeight = videoWidth;
                    videoWidth = temp;
                }

                Integer.parseInt(frameRate);
                videoDurationMs = Long.parseLong(duration);
                totalDurationMs = videoDurationMs; // Total duration in milliseconds
                // The seek bar works in whole seconds; 125000 ms gives a max of 125.
                seekBar.setMax((int) (totalDurationMs / 1000)); // Max value in seconds
                // The slider starts out covering the whole clip, from 0 to the duration in
                // seconds.
                rangeSlider.setRightIndex((int) (videoDurationMs / 1000L));

                rangeSlider.setLeftIndex(0);

                updateTimeLabels();


                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);


                // One tick per whole second, truncated: 125400 ms gives 125 ticks, and a clip
                // under one second gives 0.
                int totalSegments = (int) (videoDurationMs / 1000); // 1 point = 1 second
                rangeSlider.setTickCount(totalSegments);

            } catch (Exception e) {
                Toast.makeText(this, "Can't load video , please select another video!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                // Release is wrapped in its own try so that a failure there still reaches finish
                // and return.
                try {
                    metadataRetriever.release();
                } catch (Exception releaseError) {
                    releaseError.printStackTrace();
                }
                // finish() does not return from onCreate, so return here to skip the lines after
                // this try.
                finish();
                return;
            }

            String.format(Locale.ENGLISH, "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(videoDurationMs),
                    TimeUnit.MILLISECONDS.toSeconds(videoDurationMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoDurationMs)));
            // onDestroy removes progressUpdater through the Handler it reads from
            // progressUpdater.payload. With delay 0, it first runs after onCreate returns.
            final Handler handler = new Handler();
            progressUpdater = new TaskRunnable(this, handler,7);
            handler.postDelayed(progressUpdater, 0L);
            long finalDuration = videoDurationMs;
            try {
                final ArrayList images = new ArrayList();
                // The surrounding catch covers only creating and starting the thread; exceptions
                // thrown inside ScanRunnable on that thread do not reach it.
                new Thread(new ScanRunnable(this, finalDuration, images, 1)).start();
            } catch (Exception e2) {
                // On a start failure, the exception is handed to a TaskRunnable that runs on the
                // UI thread.
                runOnUiThread(new TaskRunnable(this, e2,6));
            }
            // Playback starts at once with the play button hidden, and seekUpdater is posted one
            // millisecond later.
            videoView.setVideoPath(videoPath);
            videoView.start();
            playButton.setVisibility(View.GONE);
            progressHandler.postDelayed(seekUpdater, 1);
            videoView.setOnCompletionListener(new CompletionListener(4, this));
        } else {
            Toast.makeText(this, getResources().getString(R.string.variable_error), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public final void onResume() {
        // super.onResume runs first, then the theme lookup, which has the same reset-to-defaults
        // fallback as the settings screen.
        super.onResume();

        Integer theme;
        try {
            theme = (Integer) LanguageHelper.languageMap.get(this.languageHelper.getTheme());
        } catch (final Exception ex) {
            LanguageHelper.clearLanguage();
            LanguageHelper.loadDefaults();
            theme = (Integer) LanguageHelper.languageMap.get(DEFAULT_VALUE);
        }
        VideoUtils.applyWindowStyle(this, theme);

        // Any playing video is paused and the play icon shown, the same step repeated in
        // onBackPressed, onDestroy and onPause.
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                playButton.setImageResource(R.drawable.videoplay);
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onBackPressed() {

        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                playButton.setImageResource(R.drawable.videoplay);
                playButton.setVisibility(View.VISIBLE);
            }
        }

        super.onBackPressed();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing a runnable that was never posted does nothing, so this also holds when onCreate
        // returned early.
        progressHandler.removeCallbacks(seekUpdater);
        // progressUpdater stays null when onCreate returns early on an unreadable video.
        if (progressUpdater != null) {
            ((Handler) progressUpdater.payload).removeCallbacks(progressUpdater);
        }
        Config.b = null;

        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                playButton.setImageResource(R.drawable.videoplay);
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                playButton.setImageResource(R.drawable.videoplay);
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }


}
