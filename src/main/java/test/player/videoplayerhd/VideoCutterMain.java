/*
 * Lets the user choose a start and an end on a range slider, loops playback inside that range, and
 * cuts the range to a new MP4 with FFmpeg. A path arrives from the launching intent or from a
 * result with request code 1001. loadVideo reads its metadata, resets the range to the whole video
 * and starts the loop check and a thumbnail thread. Slider changes set startMs and endMs, and
 * updateTimeLabels turns them into the whole-second startSec and endSec that the trim command and
 * StatsUiUpdater read. Two handler chains run on the UI thread, progressTask and
 * LoopCheckRunnable, and the lifecycle methods stop and restart them.
 */
package test.player.videoplayerhd;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import ffmpeg.ExecuteCallback;
import ffmpeg.FFmpegExecutor;

import strings.TextBuilder;

import base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import language.LanguageManager;

import tasks.LoadErrorTask;

import common.ActivityUtils;

import test.player.other.RangeSlider;

import prefs.ThemePrefs;

public class VideoCutterMain extends BaseActivity implements View.OnClickListener {

    public ImageView playButton;
    public VideoView videoView;
    public RecyclerView thumbnailList;
    /**
     * Start of the selected range in milliseconds, always a whole second from the left thumb; the
     * loop check seeks back to it.
     */
    public int startMs = 0;
    /**
     * End of the selected range in milliseconds. loadVideo sets it to the full duration, the right
     * thumb sets it in whole seconds, and onActivityResult zeroes it before reloading.
     */
    public long endMs = 0;
    public String videoPath;
    /**
     * Set by the completion listener. The next play tap clears it and posts progressTask again,
     * because completion removed that chain.
     */
    public boolean resumeFromStart = false;
    public SeekBar seekBar;
    /**
     * Created during construction of the activity, so progressTask runs on the main looper.
     */
    public Handler progressHandler = new Handler();
    public Dialog progressDialog;
    public TextView progressText, cancelText;

    public static final int ZERO_VALUE = 0;
    public int lastIndex = ZERO_VALUE;
    /**
     * Duration from the retriever metadata in milliseconds; it is also passed to ThumbnailLoader.
     */
    public long durationMs;

    public TextView startText;

    public TextView endText;

    public TextView totalText;
    /**
     * startSec and endSec are whole-second copies of startMs and endMs, written only by
     * updateTimeLabels. The trim command and StatsUiUpdater read these, not the millisecond
     * fields.
     */
    public int startSec;
    public int endSec;
    public RangeSlider rangeSlider;
    public ImageView playIcon;
    public TextView loadingText;
    public String outputDir;
    public String outputPath;
    public int videoWidth;
    public int videoHeight;
    public MediaMetadataRetriever retriever;
    /**
     * Replaced on every loadVideo. onPause, onResume and onDestroy stop or repost it through its
     * own handler.
     */
    public LoopCheckRunnable loopCheckTask;
    public ThemePrefs settingsHelper;

    // Jumps back to the selected start once playback passes the selected end.
    class LoopCheckRunnable implements Runnable {
        /**
         * The handler this runnable reposts itself on. Callers must remove it through this same
         * handler, because each loadVideo makes a new one.
         */
        private final Handler handler;

        LoopCheckRunnable(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            if (videoView == null) return;
            if (videoView.isPlaying()) {
                try {
                    // The comparison is in whole seconds. With endMs 12500 the jump back happens
                    // once the position reaches 12000, not 12500.
                    long currentPositionInSeconds = videoView.getCurrentPosition() / 1000;
                    if (currentPositionInSeconds >= endMs / 1000) {
                        videoView.seekTo(startMs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reposts itself every 10 ms. The chain stops once videoView is null or its callbacks
            // are removed.
            handler.postDelayed(this, 10);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Runs before super.onCreate and setContentView, so whatever it changes is in place before
        // the layout is inflated.
        LanguageManager.setLocale(getSharedPreferences("language_change", 0).getString("check_language", ""), this);
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_video_cutter_main);

        settingsHelper = new ThemePrefs(this);
        playIcon = findViewById(R.id.img_play);

        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(VideoCutterMain.this, R.anim.button_pressed));
                onBackPressed();
            }
        });

        thumbnailList = findViewById(R.id.imagelistt);
        loadingText = findViewById(R.id.textloading);

        startText = findViewById(R.id.txt_start);
        endText = findViewById(R.id.txt_end);
        totalText = findViewById(R.id.txt_total);
        playButton = findViewById(R.id.img_play);

        ((LinearLayout) findViewById(R.id.btnMute)).setOnClickListener(this);
        // playButton and playIcon come from the same view id. The playIcon listener set below
        // therefore replaces this one, and the activity's onClick only acts on btnMute.
        playButton.setOnClickListener(this);

        rangeSlider = findViewById(R.id.range_slider);
        rangeSlider.setThumbWidth(30);
        rangeSlider.setLeft(1);
        rangeSlider.setRangeChangeListener(new RangeSlider.RangeChangeListener() {


            @Override
            public final void onRangeChange(int first, int second, int type) {

                // Slider values are whole seconds. Any change pauses playback and shows the play
                // icon, so the user restarts playback by hand.
                videoView.pause();
                playIcon.setImageResource(R.drawable.ic_play);


                if (type == 0) {
                    // Type 0 is the left thumb: first 5 seeks to 5000 ms and sets startMs to 5000.
                    videoView.seekTo((int) first * 1000);
                    startMs = (int) (first * 1000);
                    showSeekTime(first);
                } else if (type == 1) {
                    // Type 1 is the right thumb. showSeekTime writes its time into startText, but
                    // updateTimeLabels below rewrites startText from startMs, so only the seek bar
                    // keeps the end value.
                    videoView.seekTo((int) second * 1000);
                    endMs = (second * 1000);
                    showSeekTime(second);


                }

                // Recomputes startSec and endSec. Without this call a moved thumb would not reach
                // the trim command.
                updateTimeLabels();
            }
        });
        playIcon.setVisibility(View.VISIBLE);


        ((RelativeLayout) findViewById(R.id.aaa)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {


                // An empty path means no video is loaded, for example after onActivityResult got a
                // null intent, so only the toast is shown.
                if ((videoPath == null) || (videoPath.isEmpty())) {
                    Toast.makeText(VideoCutterMain.this, VideoCutterMain.this.getResources().getString(R.string.first), 0).show();
                } else {
                    if (VideoCutterMain.this.videoView.isPlaying()) {
                        VideoCutterMain.this.videoView.pause();
                        VideoCutterMain.this.playIcon.setImageResource(R.drawable.ic_play);
                        VideoCutterMain.this.playIcon.setVisibility(View.VISIBLE);
                    } else {
                        // The flag posts progressTask once after a completion, so repeated taps do
                        // not stack extra polling chains.
                        if (resumeFromStart) {
                            resumeFromStart = false;
                            progressHandler.postDelayed(progressTask, 1);
                        }
                        VideoCutterMain.this.videoView.start();
                        VideoCutterMain.this.playIcon.setVisibility(View.GONE);
                    }
                }
            }
        });

        playIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {


                // Same toggle as the container listener above; the two copies must stay in step.
                if ((videoPath == null) || (videoPath.isEmpty())) {
                    Toast.makeText(VideoCutterMain.this, VideoCutterMain.this.getResources().getString(R.string.first), 0).show();
                } else {
                    if (VideoCutterMain.this.videoView.isPlaying()) {
                        VideoCutterMain.this.videoView.pause();
                        VideoCutterMain.this.playIcon.setImageResource(R.drawable.ic_play);
                        VideoCutterMain.this.playIcon.setVisibility(View.VISIBLE);
                    } else {

                        if (resumeFromStart) {
                            resumeFromStart = false;
                            progressHandler.postDelayed(progressTask, 1);
                        }
                        VideoCutterMain.this.videoView.start();
                        VideoCutterMain.this.playIcon.setVisibility(View.GONE);
                    }
                }
            }
        });

        videoView = findViewById(R.id.exoPlayerView);
        seekBar = findViewById(R.id.video_seekbar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress counts whole seconds, so 42 seeks to 42000 ms. Only the release of a
                // drag seeks, not every change.
                final long j = (long) (seekBar.getProgress() * 1000);
                if (videoView != null) {
                    videoView.seekTo((int) j);
                    showSeekTime(seekBar.getProgress());
                }
            }
        });

        seekBar.setIndeterminate(false);
        seekBar.getProgressDrawable().setColorFilter(0, PorterDuff.Mode.MULTIPLY);

        seekBar.setEnabled(true);
        Intent intent = getIntent();
        if (intent != null) {
            videoPath = intent.getStringExtra("path");
            // Must be set before loadVideo, because getFrameRate inside it opens sourcePath rather
            // than the Uri.
            sourcePath = videoPath;
            Uri videoPaths = Uri.parse(videoPath);

            // Metadata is read before the VideoView gets the path. If loadVideo fails it calls
            // finish, but the steps below still run.
            loadVideo(videoPaths);
            videoView.setVideoPath(videoPath);
            videoView.start();
            playIcon.setVisibility(View.GONE);
            // Overrides the 1 that loadVideo set. From then on progressTask keeps the left bound
            // at startMs in seconds.
            rangeSlider.setLeft(0);
            progressHandler.postDelayed(progressTask, 1);


            // At the natural end, polling stops, the seek bar and player rewind to 0, and
            // resumeFromStart makes the next play tap restart polling.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    resumeFromStart = true;
                    progressHandler.removeCallbacks(progressTask);
                    seekBar.setProgress(0);
                    videoView.seekTo(0);
                    playIcon.setImageResource(R.drawable.ic_play);
                    playIcon.setVisibility(View.VISIBLE);

                }
            });

        } else {
            Toast.makeText(this, getResources().getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Polls every 100 ms while videoView exists. Each tick sets the progress and max in whole
     * seconds, matching loadVideo, and keeps the slider's left bound at the selected start.
     */
    public Runnable progressTask = new Runnable() {

        @Override
        public final void run() {
            if (videoView != null) {
                seekBar.setProgress(videoView.getCurrentPosition() / 1000);
                seekBar.setMax(videoView.getDuration() / 1000);
                progressHandler.postDelayed(this, 100);
                rangeSlider.setLeft(startMs / 1000);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Integer languageIndex;
        try {

            // Any exception from this lookup rebuilds LanguageManager's entries and falls back to
            // element 0.
            languageIndex = (Integer) LanguageManager.entries.get(settingsHelper.getSelectedIndex());
        } catch (Exception e) {

            LanguageManager.clearEntries();
            LanguageManager.loadEntries();


            languageIndex = (Integer) LanguageManager.entries.get(0);
        }

        ActivityUtils.applyEntry(this, languageIndex);
        // Starts playback on every resume, including the first one after onCreate has already
        // started it.
        videoView.start();
        if (loopCheckTask != null) {
            // onPause removed the loop check. Removing it again before reposting keeps a resume
            // without a pause from leaving two chains on the handler.
            loopCheckTask.handler.removeCallbacks(loopCheckTask);
            loopCheckTask.handler.postDelayed(loopCheckTask, 0);
        }

    }


    /**
     * Takes whole seconds despite the parameter name. It sets the seek-bar progress and startText,
     * so 75 shows as 01:15.
     */
    public void showSeekTime(long miliseconds) {


        seekBar.setProgress((int) miliseconds);
        startText.setText(TextBuilder.newBuilder("").append(DateUtils.formatElapsedTime(miliseconds)).toString());
    }

    /**
     * Reads size, rotation, frame rate and duration, resets the range to the whole clip and sizes
     * the seek bar and slider in seconds. It then replaces the loop check and starts a thumbnail
     * thread. A parse or retriever failure shows a toast and calls finish.
     */
    public void loadVideo(Uri videoUri) {
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, videoUri);

            String durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String frameRateString = getFrameRate();

            String widthString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            // Integer.parseInt throws on a missing value, and the catch below handles it.
            videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

            float videoRotation = Float.parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

            // For rotation 90 or 270, width and height swap, so 1920 by 1080 becomes 1080 by 1920.
            if (videoRotation == 90f || videoRotation == 270f) {
                int temp = videoWidth;
                videoWidth = videoHeight;
                videoHeight = temp;
            }

            int frameRate = Integer.parseInt(frameRateString);

            durationMs = Long.parseLong(durationString);
            // A fresh video starts with its whole length selected.
            endMs = durationMs;
            // Seek bar and slider work in whole seconds: a 12500 ms clip gives a max of 12 and 12
            // ticks.
            seekBar.setMax((int) (durationMs / 1000));
            rangeSlider.setRight((int) (durationMs / 1000));

            rangeSlider.setLeft(1);

            updateTimeLabels();
            // Hides the thumbnail list and shows the loading text before the thumbnail thread
            // starts.
            thumbnailList.setVisibility(View.GONE);
            loadingText.setVisibility(View.VISIBLE);
            rangeSlider.setTickCount((int) (durationMs / 1000));
        } catch (Exception e) {
            Toast.makeText(this, "Video not supported, please select another video!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            // finish does not return from this method, so the loop check and thumbnail thread
            // below still start after a failed load.
            finish();
        }

        // Each call stops the previous check, creates a new Handler and replaces loopCheckTask.
        if (loopCheckTask != null) {
            loopCheckTask.handler.removeCallbacks(loopCheckTask);
        }
        Handler handler = new Handler();
        loopCheckTask = new LoopCheckRunnable(handler);
        // Posted with no delay, so checking begins on the next pass of the UI looper.
        handler.postDelayed(loopCheckTask, 0);

        // After a failed load, durationMs keeps its previous value (0 on first use) and is passed
        // on.
        long timeGap = durationMs;

        try {
            final ArrayList arrayList = new ArrayList<>();
            // Thumbnails load on a separate thread. The catch covers only errors in creating or
            // starting that thread, and reports them on the UI thread through LoadErrorTask.
            new Thread(new ThumbnailLoader(this, timeGap, arrayList)).start();
        } catch (final Exception e) {
            runOnUiThread(new LoadErrorTask(this, e));
        }
    }


    /**
     * Derives the whole-second range, updates the labels and the slider's left bound, and stores
     * startSec and endSec for trimming. startMs 3000 and endMs 12500 give startSec 3, endSec 12
     * and a total of 00:09.
     */
    public void updateTimeLabels() {
        startText.setText(DateUtils.formatElapsedTime(startMs / 1000));
        rangeSlider.setLeft((int) (startMs / 1000));
        startSec = (int) (startMs / 1000);
        endText.setText(DateUtils.formatElapsedTime((int) (endMs / 1000)));
        endSec = (int) (endMs / 1000);
        long durationSeconds = (endMs / 1000) - (startMs / 1000);

        totalText.setText(durationSeconds  <= 10 ? DateUtils.formatElapsedTime(durationSeconds ) : "" + DateUtils.formatElapsedTime(durationSeconds));
    }


    /**
     * Path that getFrameRate opens; every load sets it equal to videoPath.
     */
    public String sourcePath;

    /**
     * Returns, as text, the frame rate of the last video track that declares one. It returns "0"
     * when no track has one or the source cannot be opened, and releases the extractor on both
     * paths.
     */
    public String getFrameRate() {
        MediaExtractor extractor = new MediaExtractor();
        int frameRate = 0;
        try {
            extractor.setDataSource(sourcePath);
            int numTracks = extractor.getTrackCount();
            for (int i = ZERO_VALUE; i < numTracks; ++i) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            extractor.release();
            return "0";
        }
        extractor.release();
        return String.valueOf(frameRate);
    }

    @Override
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
        super.onActivityResult(i, i2, intent);

        // Cleared first, so a successful result without an intent leaves play and trim showing the
        // pick-first toast.
        videoPath = "";
        // Only request 1001 with RESULT_OK (-1) loads a new video; any other result finishes the
        // activity.
        if (i == 1001 && i2 == -1) {
            // Zeroed before loadVideo, which sets endMs back to the new duration and leaves
            // startMs at 0.
            this.startMs = 0;
            this.endMs = 0;

            if (intent != null) {
                // Repeats the onCreate load sequence for the returned path, including setting
                // sourcePath before loadVideo.
                videoPath = intent.getStringExtra("path");
                sourcePath = videoPath;
                Uri videoPaths = Uri.parse(videoPath);
                loadVideo(videoPaths);
                videoView.setVideoPath(videoPath);
                videoView.start();
                playIcon.setVisibility(View.GONE);
                rangeSlider.setLeft(0);
                progressHandler.postDelayed(progressTask, 1);

                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        resumeFromStart = true;
                        progressHandler.removeCallbacks(progressTask);
                        seekBar.setProgress(0);
                        videoView.seekTo(0);
                        playIcon.setImageResource(R.drawable.ic_play);
                        playIcon.setVisibility(View.VISIBLE);

                    }
                });
            } else {
                Toast.makeText(this, getResources().getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();

            }
        } else {
            finish();
            rangeSlider.setLeft(0);
        }

    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /**
     * Stops both handler chains so neither keeps posting after destruction, then pauses playback.
     */
    public void onDestroy() {
        super.onDestroy();
        progressHandler.removeCallbacks(progressTask);
        if (loopCheckTask != null) {
            loopCheckTask.handler.removeCallbacks(loopCheckTask);
        }
        if ((videoView != null) && videoView.isPlaying()) {
            videoView.pause();
            playIcon.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Stops only the loop check, which onResume posts again. progressTask keeps polling while the
     * activity is paused.
     */
    public void onPause() {
        super.onPause();
        if (loopCheckTask != null) {
            loopCheckTask.handler.removeCallbacks(loopCheckTask);
        }
        if ((videoView != null) && videoView.isPlaying()) {
            videoView.pause();
            playIcon.setImageResource(R.drawable.ic_play);
        }
    }

    @Override
    public void onClick(View view) {
        // This button starts a trim. It needs a loaded video, pauses playback, builds a
        // timestamped output path, shows a dialog the user cannot dismiss, and runs FFmpeg over
        // startSec to endSec asynchronously.
        if (view.getId() == R.id.btnMute) {
            {
                view.startAnimation(AnimationUtils.loadAnimation(VideoCutterMain.this, R.anim.button_pressed));

                if ((videoPath == null) || (videoPath.isEmpty())) {
                    Toast.makeText(VideoCutterMain.this, VideoCutterMain.this.getResources().getString(R.string.first), 0).show();
                } else {


                    if ((videoView != null) && videoView.isPlaying()) {
                        videoView.pause();
                        playIcon.setImageResource(R.drawable.ic_play);
                    }


                    // The file name is Trim_ followed by hour, minute, second, day, month and
                    // year, separated by underscores.
                    String format = "HH_mm_ss_dd_MM_yyyy";
                    String timeStamp = DateFormat.format(format, new Date()).toString();

                    outputDir = ActivityUtils.rootPath
                            + getResources().getString(R.string.app_name1)
                            + ActivityUtils.trimFolder;
                    outputPath = ActivityUtils.rootPath
                            + getResources().getString(R.string.app_name1)
                            + ActivityUtils.trimFolder
                            + "/"
                            + "Trim" + "_" + timeStamp + ".mp4";

                    // Creates the folder and any missing parents before FFmpeg writes into it.
                    File output = new File(outputDir);
                    if (!output.exists()) {
                        output.mkdirs();
                    }

                    progressDialog = new Dialog(VideoCutterMain.this, R.style.UserDialog);
                    progressDialog.setContentView(R.layout.progressdialog1);
                    // The dialog closes only from the FFmpeg callback, so the cancel text is the
                    // user's one way to stop the run.
                    progressDialog.setCancelable(false);


                    progressText = (TextView) progressDialog.findViewById(R.id.edmak);
                    cancelText = (TextView) progressDialog.findViewById(R.id.cancel);
                    TextView progresstitle = progressDialog.findViewById(R.id.progresstitle);

                    progresstitle.setText(getResources().getString(R.string.trimming));
                    progressText.setText(getResources().getString(R.string.please_wait));

                    progressDialog.show();


                    // This first scan runs before FFmpeg has written the file; the success branch
                    // scans the output again.
                    MediaScannerConnection.scanFile(VideoCutterMain.this,
                            new String[]{outputPath}, new String[]{"video/mp4"}, null);


                    // Clip length in whole seconds: startSec 3 and endSec 12 give 9.
                    // StatsForwarder passes it to StatsUiUpdater as the percentage divisor.
                    int offset = (int) (endSec - startSec);

                    progressText.setText(getResources().getString(R.string.please_wait));

                    Config.b = new StatsForwarder(VideoCutterMain.this, offset);

                    // "-t" takes the clip duration, not the end position
                    String[] cmdSet = new String[]{"-ss", String.valueOf(startSec), "-t", String.valueOf(endSec - startSec), "-i", videoPath, "-c:v", "mpeg4", "-c:a", "copy", "-b:v", "9900k", outputPath};

                    cancelText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancels the run, deletes any partial output and rescans the path.
                            // The dialog is left for the callback to dismiss.
                            FFmpegExecutor.cancel();
                            File targetOutput = new File(outputPath);
                            if (targetOutput.exists()) {
                                targetOutput.delete();
                            }
                            MediaScannerConnection.scanFile(VideoCutterMain.this, new String[]{targetOutput.toString()}, null, null);
                        }
                    });

                    FFmpegExecutor.executeAsync(cmdSet, new ExecuteCallback() {
                        @Override
                        public void apply(final int returnCode) {

                            // Code 0 is success: close the dialog, scan the new file, set both
                            // refresh flags and post TrimFinishedTask, which receives this
                            // callback object, not the activity.
                            if (returnCode == 0) {

                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                                MediaScannerConnection.scanFile(VideoCutterMain.this, new String[]{outputPath}, null, null);

                                ActivityUtils.refreshVideos = true;
                                ActivityUtils.refreshFolders = true;

                                runOnUiThread(new TrimFinishedTask(this));

                            } else if (returnCode == 255) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                            } else {
                                String.format("Async command execution failed with rc=%d.", returnCode);
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // Any other code is a failure: the partial output is deleted and
                                // an error toast is posted to the UI thread.
                                File failedOutput = new File(outputPath);
                                if (failedOutput.exists()) {
                                    failedOutput.delete();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(VideoCutterMain.this, getResources().getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        }

                    });


                }
            }

        }

    }

}
