/*
 * Plays a video chosen by file path and trims a user-selected range into a new MP4 with FFmpeg.
 * onCreate binds the views and reads the "path" extra, then calls loadVideo. loadVideo reads
 * duration, size and rotation, sizes the seek bar and RangeSlider in whole seconds, and starts a
 * ticking TaskRunnable and a ScanRunnable thread. The selected range lives in positionMs and
 * endMs; updateTimeLabels mirrors them into startSec and endSec, which onClick turns into the -ss
 * and -t arguments. Config.b holds a ProgressCallback from the start of a trim until onDestroy
 * clears it, and running playback is paused in onPause, onResume and onDestroy.
 */
package com.video.player.videoplayerhd;

import app.video.ui.CutterCallback;
import app.video.ui.CutterClickListener;
import app.video.ui.CutterCompletionListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import app.layout.ProgressCallback;
import app.state.VideoUtils;
import app.player.listeners.SeekBarListener;

import net.TaskRunnable;
import net.ScanRunnable;

import app.ffmpeg.FFmpegRunner;

import locale.LanguageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class VideoCutterMain extends BaseActivity implements View.OnClickListener {

    /**
     * Zero is reused as the slider's left index, as the seek bar filter color and as the fallback
     * key into LanguageHelper.languageMap.
     */
    public static final int defaultValue = 0;
    public String outputDir;
    public String outputPath;
    /**
     * Whole seconds of the range, written only by updateTimeLabels and read by the trim command in
     * onClick.
     */
    public int startSec;
    public int endSec;
    public Dialog progressDialog;
    public MediaMetadataRetriever metadataRetriever;
    /**
     * Duration from the file metadata in milliseconds; the seek bar max and the slider ticks use
     * it divided by 1000.
     */
    public long durationMs;
    public TextView durationText;
    public TextView endTimeText;
    public TextView elapsedText;
    public TextView progressText;
    public TextView cancelButton;
    public SeekBar seekBar;
    public RangeSlider rangeSlider;
    public RecyclerView recyclerView;
    public TaskRunnable progressRunnable;
    public TextView emptyText;
    public ImageView playIcon;
    public VideoView videoView;
    public boolean busy = false;

    /**
     * Created while the activity is constructed, so it posts to that thread's looper; it carries
     * progressUpdater, which onDestroy removes.
     */
    public final Handler handler = new Handler();
    public final o_2 progressUpdater = new o_2(16, this);
    public ImageView playButton;

    public int state;
    /**
     * Display-oriented size: loadVideo swaps width and height for rotations of 90 and 270 degrees.
     */
    public int videoHeight;
    public int videoWidth;
    public MultiCallbackHandler themeHelper;
    public String videoPath;
    public String sourcePath;
    /**
     * Left edge of the range in milliseconds; onActivityResult resets it to 0 when a new video
     * arrives.
     */
    public int positionMs;
    /**
     * Right edge of the range in milliseconds; loadVideo sets it to the full duration.
     */
    public long endMs;
    /** Width of one thumbnail of the strip, set by ScanRunnable. */
    public int position;

    /**
     * Opens sourcePath with MediaExtractor and scans every track; among video/ tracks that declare
     * KEY_FRAME_RATE, the last one wins because the loop never breaks. Returns the rate as a
     * decimal string, and returns "0" when no track declares a rate. It also returns "0" on any
     * exception, including a track with no MIME string, whose null makes startsWith throw. The
     * extractor is released on both exits.
     */
    public final String getFrameRate() {
        MediaExtractor extractor = new MediaExtractor();
        int fps = 0;

        try {
            extractor.setDataSource(sourcePath);
            int trackCount = extractor.getTrackCount();

            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);

                if (mime.startsWith("video/")) {
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        fps = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            extractor.release();
            return "0";
        }

        extractor.release();
        return "" + fps;
    }

    /**
     * Truncates both edges to whole seconds by integer division before display, so the shown
     * length is the difference of the truncated values. Example: positionMs 12,900 and endMs
     * 65,400 give 12 and 65, so startSec is 12, endSec is 65 and the length shows as 00:53.
     */
    public final void updateTimeLabels() {
        this.elapsedText.setText(DateUtils.formatElapsedTime(positionMs / (long) 1000));
        // Keeps the slider's left thumb in step with positionMs, overriding any left index set
        // just before the call.
        this.rangeSlider.setLeftIndex((int) (positionMs / (long) 1000));
        this.startSec = (int) (positionMs / (long) 1000);
        this.endTimeText.setText(DateUtils.formatElapsedTime(this.endMs / (long) 1000));
        this.endSec = (int) (this.endMs / (long) 1000);
        long seconds = (this.endMs / (long) 1000) - (positionMs / (long) 1000);
        this.durationText.setText(seconds <= 10 ? DateUtils.formatElapsedTime(seconds) : "" + DateUtils.formatElapsedTime(seconds));
    }

    /**
     * Needs seekBar, rangeSlider, recyclerView and emptyText already bound, as onCreate does
     * before calling it. Any parse failure in the try block, such as a missing metadata value,
     * shows a toast and calls finish. finish does not return, so the tick runnable and the thread
     * below still start.
     */
    public final void loadVideo(Uri uri) {
        try {
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(this, uri);
            String durationStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String frameRateStr = getFrameRate();
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            this.videoHeight = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            this.videoWidth = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            // Parsed as a float; with a 1920 by 1080 frame and rotation 90, the stored size
            // becomes width 1080, height 1920.
            float rotation = Float.parseFloat(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // Portrait recordings report swapped dimensions
            if (rotation == 90.0f || rotation == 270.0f) {
                int temp = this.videoWidth;
                this.videoWidth = this.videoHeight;
                this.videoHeight = temp;
            }
            Integer.parseInt(frameRateStr);
            durationMs = Long.parseLong(durationStr);
            endMs = durationMs;
            // The seek bar and the slider both count whole seconds: a 65,400 ms file gives a max
            // and right index of 65.
            seekBar.setMax((int) (durationMs / (long) 1000));
            rangeSlider.setRightIndex((int) (durationMs / (long) 1000));
            // updateTimeLabels on the next line resets the left index to positionMs / 1000.
            rangeSlider.setLeftIndex(1);
            updateTimeLabels();
            // 8 is View.GONE; the list is hidden and emptyText is shown in its place.
            recyclerView.setVisibility(8);
            emptyText.setVisibility(View.VISIBLE);
            // One tick per whole second of the video.
            this.rangeSlider.setTickCount((int) (this.durationMs / (long) 1000));
        } catch (Exception e) {
            Toast.makeText(this, "Video not supported, please select another video!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            finish();
        }
        // Posted with no delay on a fresh Handler; onDestroy removes it through the Handler held
        // in progressRunnable.payload.
        Handler tickHandler = new Handler();
        this.progressRunnable = new TaskRunnable(this, tickHandler, 10);
        tickHandler.postDelayed(this.progressRunnable, 0);
        long finalDuration = durationMs;
        try {
            ArrayList frames = new ArrayList<>();
            // Started on its own thread with the duration copied into a local and a new empty
            // list.
            new Thread(new ScanRunnable(this, finalDuration, frames, 3)).start();
        } catch (Exception e) {
            final Exception thumbnailException = e;
            runOnUiThread(new TaskRunnable(this, thumbnailException, 11));
        }
    }

    /**
     * progress is in whole seconds, the same unit as the seek bar max set in loadVideo and as the
     * argument of formatElapsedTime.
     */
    public final void updateProgress(long progress) {
        this.seekBar.setProgress((int) progress);
        this.elapsedText.setText("" + DateUtils.formatElapsedTime(progress));
    }

    @Override
    public void onClick(View view) {
        // Only the trim button is handled; playIcon is registered here at first, but onCreate then
        // gives that same view another listener.
        if (view.getId() == R.id.btnTrim) {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein));
            // An empty path, as when RESULT_OK arrives in onActivityResult without an intent,
            // falls through to the unsupported-video toast.
            if (this.videoPath != null && !this.videoPath.isEmpty()) {
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.ic_play);
                }
                // Names differ only to the second, so two trims started within the same second get
                // the same output path.
                String timestamp = DateFormat.format("HH_mm_ss_dd_MM_yyyy", new Date()).toString();
                this.outputDir = VideoUtils.DOWNLOAD_DIR + getResources().getString(R.string.app_name) + VideoUtils.TRIM_DIR;
                this.outputPath = this.outputDir + "/Trim_" + timestamp + ".mp4";
                File file = new File(this.outputDir);
                if (!file.exists()) {
                    // Also creates any missing parent directories.
                    file.mkdirs();
                }
                this.progressDialog = new Dialog(this, 2131886894);
                this.progressDialog.setContentView(R.layout.dialog_progress);
                // Not cancelable, so the back key cannot close it; the cancel text's
                // CutterClickListener is the exit offered.
                this.progressDialog.setCancelable(false);
                this.progressText = (TextView) this.progressDialog.findViewById(R.id.txt_progress);
                this.cancelButton = (TextView) this.progressDialog.findViewById(R.id.txtCancel);
                ((TextView) this.progressDialog.findViewById(R.id.txtProcess)).setText(getResources().getString(R.string.video_trimming));
                this.progressText.setText(getResources().getString(R.string.please_wait));
                this.progressDialog.show();
                MediaScannerConnection.scanFile(this, new String[]{this.outputPath}, new String[]{"video/mp4"}, null);
                // Length in whole seconds: startSec 12 and endSec 65 give 53, and the same value
                // feeds ProgressCallback and -t.
                int duration = this.endSec - this.startSec;
                this.progressText.setText(getResources().getString(R.string.please_wait));
                // Set before the command runs and cleared in onDestroy.
                Config.b = new ProgressCallback((long) duration, this);
                // -ss seeks to the start second, -t limits the output to the trimmed length
                String[] command = {"-ss", String.valueOf(this.startSec), "-t", String.valueOf(duration), "-i", this.videoPath, "-c:v", "mpeg4", "-c:a", "copy", "-b:v", "9900k", this.outputPath};
                this.cancelButton.setOnClickListener(new CutterClickListener(this, 3));
                // The outcome goes to CutterCallback.
                FFmpegRunner.executeAsync(command, new CutterCallback(this));
                return;
            }
            Toast.makeText(this, getResources().getString(R.string.video_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Read from the "language_change" preferences, with an empty string when unset, and
        // applied before super.onCreate and setContentView.
        LanguageHelper.setLanguage(this, getSharedPreferences("language_change", 0).getString("check_language", ""));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutter);
        themeHelper = new MultiCallbackHandler(this);
        // playButton and playIcon both refer to R.id.imgPause, the same view.
        playButton = findViewById(R.id.imgPause);
        findViewById(R.id.back).setOnClickListener(new CutterClickListener(this, 0));
        recyclerView = findViewById(R.id.recyclerView);
        emptyText = findViewById(R.id.txtEmpty);
        elapsedText = findViewById(R.id.txt_elapsedTime);
        endTimeText = findViewById(R.id.txt_endTime);
        durationText = findViewById(R.id.txt_duration);
        playIcon = findViewById(R.id.imgPause);
        ((LinearLayout) findViewById(R.id.btnTrim)).setOnClickListener(this);
        playIcon.setOnClickListener(this);
        this.rangeSlider = findViewById(R.id.rangeSlider);
        this.rangeSlider.setThumbWidth(30);
        this.rangeSlider.setLeftIndex(1);
        this.rangeSlider.setRangeChangeListener(new CutterCallback(this));
        playButton.setVisibility(View.VISIBLE);
        ((RelativeLayout) findViewById(R.id.cutterPlayRel)).setOnClickListener(new CutterClickListener(this, 1));
        // Replaces the listener set on playIcon above, since a view keeps only its last click
        // listener.
        playButton.setOnClickListener(new CutterClickListener(this, 2));
        videoView = findViewById(R.id.videoView);
        seekBar = findViewById(R.id.playerSeekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 2));
        seekBar.setIndeterminate(false);
        // The filter color is defaultValue, 0, which is fully transparent, combined with the
        // progress drawable in MULTIPLY mode.
        seekBar.getProgressDrawable().setColorFilter(defaultValue, PorterDuff.Mode.MULTIPLY);
        seekBar.setEnabled(true);
        Intent intent = getIntent();
        if (intent != null) {
            videoPath = intent.getStringExtra("path");
            sourcePath = videoPath;
            // loadVideo may call finish on unreadable metadata; the lines after it still run.
            loadVideo(Uri.parse(videoPath));
            videoView.setVideoPath(videoPath);
            videoView.start();
            playButton.setVisibility(View.GONE);
            // Moves the left index back to 0 after loadVideo.
            this.rangeSlider.setLeftIndex(defaultValue);
            // progressUpdater first runs after 1 ms; onDestroy removes it.
            handler.postDelayed(progressUpdater, 1);
            // Uses mode 0 here and mode 1 for videos returned through onActivityResult.
            videoView.setOnCompletionListener(new CutterCompletionListener(this, 0));
        } else {
            Toast.makeText(this, getResources().getString(R.string.video_not_selected), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Integer defaultTheme;
        try {
            defaultTheme = (Integer) LanguageHelper.languageMap.get(themeHelper.getTheme());
        } catch (Exception e) {
            LanguageHelper.resetLanguage();
            LanguageHelper.loadLanguageMap();
            defaultTheme = (Integer) LanguageHelper.languageMap.get(defaultValue);
        }
        VideoUtils.applyWindowStyle(this, defaultTheme);
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            playButton.setImageResource(R.drawable.ic_play);
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onActivityResult(int reqCode, int resCode, Intent intent) {
        super.onActivityResult(reqCode, resCode, intent);
        this.videoPath = "";
        if (reqCode == 1001 && resCode == Activity.RESULT_OK) {
            positionMs = 0;
            endMs = 0;
            if (intent != null) {
                videoPath = intent.getStringExtra("path");
                sourcePath = videoPath;
                loadVideo(Uri.parse(videoPath));
                videoView.setVideoPath(videoPath);
                videoView.start();
                playButton.setVisibility(View.GONE);
                this.rangeSlider.setLeftIndex(defaultValue);
                handler.postDelayed(progressUpdater, 1);
                videoView.setOnCompletionListener(new CutterCompletionListener(this, 1));
            } else {
                Toast.makeText(this, getResources().getString(R.string.video_not_selected), Toast.LENGTH_SHORT).show();
            }
        } else {
            finish();
            // finish does not return, so the slider is still reset.
            this.rangeSlider.setLeftIndex(defaultValue);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // Removes both periodic runnables so neither runs after destruction, and releases
        // Config.b.
        super.onDestroy();
        handler.removeCallbacks(progressUpdater);
        if (progressRunnable != null) {
            ((Handler) progressRunnable.payload).removeCallbacks(progressRunnable);
        }
        Config.b = null;
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            playButton.setImageResource(R.drawable.ic_play);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            playButton.setImageResource(R.drawable.ic_play);
        }
    }
}
