/*
 * Screen for choosing a compression level for one video taken from the "path" intent extra, with a
 * seek bar tied to playback. loadVideo reads the video's size, rotation and duration and starts a
 * ScanRunnable thread. It then sets the seek bar max and the slider tick count in whole seconds
 * and refreshes the time labels; if anything fails it shows a toast, releases the retriever and
 * finishes. onCreate wires the listeners, calls loadVideo, starts playback and posts
 * progressRunnable on progressHandler. onActivityResult repeats that sequence for a new path when
 * request 1001 returns RESULT_OK, and finishes the screen for any other result. Lifecycle
 * callbacks pause playback and show the play button, and onDestroy removes progressRunnable.
 */
package com.video.player.videoplayerhd;

import app.video.ui.VideoCompressClickListener;
import app.video.ui.CompressCompletionListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.bumptech.glide.o_2;
import com.video.player.main.BaseActivity;
import com.video.player.other.RangeSlider;

import app.review.MultiCallbackHandler;

import locale.LanguageHelper;
import app.state.VideoUtils;

import app.dispatch.Dispatcher;

import app.player.listeners.SeekBarListener;
import app.video.ui.ConfigRadioListener;

import java.util.ArrayList;
import java.util.Objects;

import net.TaskRunnable;
import net.ScanRunnable;

public class VideoCompress extends BaseActivity {

    /**
     * Key into LanguageHelper.languageMap that onResume uses once it has reset the helper after a
     * failed theme lookup.
     */
    public static final int DEFAULT_VALUE = 0;

    public MultiCallbackHandler languageHelper;

    public TextView emptyText;
    public RecyclerView recyclerView;
    public RangeSlider rangeSlider;

    /**
     * Milliseconds, assigned in loadVideo only after every metadata value has parsed and the scan
     * thread has started.
     */
    public long durationMs;
    public VideoView videoView;
    public String videoPath;
    public SeekBar seekBar;


    public ImageView playButton;
    /**
     * Playback position in milliseconds, shown as whole seconds by updateTimeLabels.
     */
    public long currentPositionMs;


    public RadioGroup compressRadioGroup;
    public int videoWidth;
    public int videoHeight;


    public MediaMetadataRetriever metadataRetriever;


    public String outputPath;


    public final Handler progressHandler = new Handler();
    public long savedPosition;

    public Dialog loadingDialog;
    public int selectedIndex;
    public long lastUpdateMs;
    public TextView subtitleText;
    public TextView titleText;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public TextView remainingTimeText;
    public boolean isSeeking = false;

    public int compressionLevel = 1;

    /**
     * Posted on progressHandler by onCreate and onActivityResult, and removed in onDestroy.
     */
    public final o_2 progressRunnable = new o_2(13, this);

    /**
     * Works like the speed screen's version but keeps no whole-second fields. For example, 30500
     * ms of 90000 ms shows "00:30", "01:30" and a remainder of 60 s as "01:00".
     */
    public final void updateTimeLabels() {
        currentTimeText.setText(DateUtils.formatElapsedTime(currentPositionMs / 1000L));
        totalTimeText.setText(DateUtils.formatElapsedTime(durationMs / 1000L));
        long remain = (durationMs / 1000L) - (currentPositionMs / 1000L);
        if (remain <= 10) {
            remainingTimeText.setText(DateUtils.formatElapsedTime(remain));
        } else {
            remainingTimeText.setText("" + DateUtils.formatElapsedTime(remain));
        }
    }

    @SuppressLint("SetTextI18n")
    public final void loadVideo(Uri videoUri) {
        try {
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(this, videoUri);
            String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            videoHeight = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoWidth = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            float rotation = Float.parseFloat(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // A stored 1920×1080 frame with rotation 270 becomes 1080 wide and 1920 high.
            if (rotation == 90f || rotation == 270f) {
                int temp = videoWidth;
                videoWidth = videoHeight;
                videoHeight = temp;
            }

            long durationValue = Long.parseLong(duration);
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);


            // This catch covers only creating and starting the thread; on failure, the exception
            // goes to a TaskRunnable on the UI thread.
            try {
                final ArrayList images = new ArrayList();
                new Thread(new ScanRunnable(this, durationValue, images, 2)).start();
            } catch (Exception e) {
                runOnUiThread(new TaskRunnable(this, e,8));
            }


            durationMs = durationValue;


            // Seconds, not milliseconds: 90500 ms gives a max of 90.
            seekBar.setMax((int) (durationMs / 1000));


            updateTimeLabels();


            int totalSegments = (int) (durationMs / 1000); // 1 point = 1 second
            rangeSlider.setTickCount(totalSegments);

        } catch (Exception e) {
            Toast.makeText(this, "Video not supported, please select another video!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            releaseRetriever();
            finish();
        }
    }

    /**
     * The null check covers a failure before the retriever was created; errors from release are
     * ignored so that finish still runs.
     */
    private void releaseRetriever() {
        if (metadataRetriever != null) {
            try {
                metadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The seek bar's max is in whole seconds, so position must be in seconds; SeekBar clamps a
     * millisecond value to the max. The label reads the VideoView's own current position rather
     * than position, so the two may differ.
     */
    public final void updateProgress(long position) {
        seekBar.setProgress((int) position);


        String time = DateUtils.formatElapsedTime(videoView.getCurrentPosition() / 1000) + "";
        currentTimeText.setText("" + time);


    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Apply saved language
        SharedPreferences prefs = getSharedPreferences("language_change", Context.MODE_PRIVATE);
        String lang = prefs.getString("check_language", "");
        LanguageHelper.setLanguage(this, lang);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.videocompress_activity);
        languageHelper = new MultiCallbackHandler(this);

        recyclerView = findViewById(R.id.imgvideo);
        emptyText = findViewById(R.id.textStatus);


        View backButton = findViewById(R.id.cancel);
        backButton.setOnClickListener(new VideoCompressClickListener(this, 0));

        currentTimeText = findViewById(R.id.elapsed_time);
        totalTimeText = findViewById(R.id.right_duration);
        remainingTimeText = findViewById(R.id.elapsed_remaining_time);
        seekBar = findViewById(R.id.timestamp);

        // Seek bar changes go to a SeekBarListener built with this activity and index 1.
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));

        seekBar.setIndeterminate(false);
        // MULTIPLY with a fully transparent colour zeroes the alpha, hiding the progress fill.
        seekBar.getProgressDrawable().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY);

        rangeSlider = findViewById(R.id.slider);
        rangeSlider.setThumbWidth(30);

        // The range slider is shown but disabled on this screen.
        rangeSlider.setEnabled(false);

        rangeSlider.setRangeChangeListener(new Dispatcher(1, this));


        playButton = findViewById(R.id.playbutton);
        RelativeLayout panelLayout = findViewById(R.id.select_progress_panel_layout);

        // The panel, play and apply views share one listener class and are told apart by the
        // indices 1, 2 and 3; the back view uses 0.
        panelLayout.setOnClickListener(new VideoCompressClickListener(this, 1));
        playButton.setOnClickListener(new VideoCompressClickListener(this, 2));

        videoView = findViewById(R.id.playerView);
        compressRadioGroup = findViewById(R.id.radioGroup_compress);
        RadioButton btnHigh = findViewById(R.id.compress_high);
        RadioButton btnMedium = findViewById(R.id.compress_medium);
        RadioButton btnLow = findViewById(R.id.compress_low);

        compressRadioGroup.setOnCheckedChangeListener(new ConfigRadioListener(this, 1));


        LinearLayout applyContainer = findViewById(R.id.compress_ok_layout);
        applyContainer.setOnClickListener(new VideoCompressClickListener(this, 3));

        final Intent intent = getIntent();
        Objects.toString(intent.getExtras());

        videoPath = intent.getStringExtra("path");
        // loadVideo runs before playback, so the seek bar max and labels are set before
        // progressRunnable first runs one millisecond later.
        loadVideo(Uri.parse(videoPath));
        videoView.setVideoPath(videoPath);
        videoView.start();
        playButton.setVisibility(View.GONE);

        progressHandler.postDelayed(progressRunnable, 1);
        // The completion listener gets index 0 here and index 1 when a video is loaded from
        // onActivityResult.
        videoView.setOnCompletionListener(new CompressCompletionListener(this, 0));
    }


    @Override
    public final void onResume() {
        // super.onResume runs first, then the theme lookup with the same reset-to-defaults
        // fallback as the other screens.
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
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 1001 reloads; any other request code or result
        // closes the screen.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            final Intent intents = getIntent();
            Objects.toString(intents.getExtras());

            if (data != null) {
                videoPath = data.getStringExtra("path");

                // A new path goes through the same loadVideo, playback and posting sequence as
                // onCreate.
                loadVideo(Uri.parse(videoPath));
                videoView.setVideoPath(videoPath);
                videoView.start();
                playButton.setVisibility(View.GONE);


                progressHandler.postDelayed(progressRunnable, 1);
                videoView.setOnCompletionListener(new CompressCompletionListener(this, 1));
            } else {
                // The toast is shown and the screen stays open with the previously loaded video.
                Toast.makeText(this, getResources().getString(R.string.variable_error), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing a runnable that is not queued does nothing, so this holds even if loadVideo
        // failed.
        progressHandler.removeCallbacks(progressRunnable);
        Config.b = null;

        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses only a video that is playing and shows the play button, the same step repeated in
        // onResume and onDestroy.
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
