/*
 * Lets the user pick a time range of the video named by the intent's "path" extra, choose a fast
 * or slow speed on a BubbleSeekBar, and export a new MP4 in which only that range plays at the
 * chosen speed. onCreate wires the views, reads duration, size, rotation and frame rate from the
 * file, sets the range slider to the whole video in seconds, and starts preview playback with a
 * 100 ms seek bar refresher. Moving a range thumb stores the bound in milliseconds in startMoment
 * or endMoment, and updateRangeLabels derives the whole-second startTime and endTime that the
 * export's filter graph uses. The export button builds a three-segment trim, setpts and atempo
 * command, shows a progress dialog with a percentage, and on return code 0 rescans the media store
 * and finishes the activity. The lifecycle methods pause the preview, and onDestroy also stops the
 * refresher and sets Config.b to null.
 */
package test.player.videoplayerhd;

import a1.g;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.arthenica.mobileffmpeg.Config;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import language.LanguageManager;

import prefs.ThemePrefs;

import tasks.ErrorReporter;
import tasks.ProgressUpdater;

import test.player.other.RangeSlider;

import utils.ActivityUtils;

public class SpeedControllActivity extends BaseActivity {

    public RadioGroup radioGroup;
    public RecyclerView recyclerView;
    public TextView loadingText;
    /**
     * Speed slider with a range of 1.0 to 4.0 in fast mode and -1.0 to 0.0 in slow mode; fast mode
     * writes its value straight into the filter graph, while slow mode first passes it through
     * floatfind.
     */
    public BubbleSeekBar verticalrnge;
    public TextView txt_start_time;
    public TextView txt_end_time;
    public TextView total_txt;
    /**
     * Holds "fast" or "slow", set by the radio group; matches compares the whole string, and the
     * result picks the slider range, the file prefix and the filter graph.
     */
    public String speedmode;
    public Handler handler = new Handler();
    public ImageView playButon;
    public SeekBar mSeekBar;
    public String speedPrefix;
    public VideoView videoView;
    public RelativeLayout area1;
    public String videoPath;
    public RangeSlider rangeSlider;
    public MediaMetadataRetriever retriever;
    /**
     * Full duration in milliseconds, read when the activity opens; it sizes the range slider and
     * is passed to the PlaylistAdapter thread.
     */
    public long endMillis;
    public String outputPath;
    /**
     * Duration in milliseconds, re-read from the file at export time; the percentage listener
     * divides by it, so it is assigned before that listener is installed.
     */
    public long videoLength;
    public ProgressUpdater progressTask;
    public String sourcePath;
    public static final int DEFAULT_INDEX = 0;
    public String[] ffmpegArgs;
    public Dialog progressDialog;
    public TextView progressText;
    public TextView cancel;
    public int numContainer;
    public int videoW;
    public int videoH;
    public String FramerateStr;
    /**
     * startTime and endTime are the range bounds in whole seconds, derived by updateRangeLabels
     * and written into the trim and atrim filters.
     */
    public int startTime = 0;
    public int endTime = 0;
    /**
     * startMoment and endMoment are the range bounds in milliseconds as passed to seekTo;
     * endMoment starts at the full duration, so the first range covers the whole video.
     */
    public long endMoment = 0;
    /**
     * Set when playback completes; the next play tap clears it and restarts seekBarUpdater,
     * because the completion listener removed that runnable.
     */
    public boolean playEnded = false;
    public float currentSpeed = 1.0f;
    public int startMoment = 0;
    /**
     * Repeats every 100 ms for as long as videoView is set. The completion listener and onDestroy
     * remove it.
     */
    public Runnable seekBarUpdater = new Runnable() {
        @Override
        public void run() {
            if (videoView != null) {
                // Both the position and the max come from the VideoView in milliseconds, so the
                // bar tracks playback in proportion.
                mSeekBar.setProgress(videoView.getCurrentPosition());
                SeekBar seekBar = mSeekBar;
                seekBar.setMax(videoView.getDuration());
                handler.postDelayed(this, 100);
            }
        }
    };

    public ThemePrefs settingsHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The stored language code is empty when none was saved, and it is handed to
        // LanguageManager.setLocale before super.onCreate and setContentView.
        String languagecode = getSharedPreferences("language_change", Context.MODE_PRIVATE)
                .getString("check_language", "");
        LanguageManager.setLocale(languagecode, this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_controll);

        settingsHelper = new ThemePrefs(this);
        radioGroup = findViewById(R.id.rdbtngroup);
        View back = findViewById(R.id.btnback);
        recyclerView = findViewById(R.id.imagelistt);
        loadingText = findViewById(R.id.textloading);
        txt_start_time = findViewById(R.id.txt_start);
        txt_end_time = findViewById(R.id.txt_end);
        total_txt = findViewById(R.id.txt_total);
        // Starting mode; the check below builds the slider for it.
        speedmode = "fast";
        verticalrnge = findViewById(R.id.verticalrnge);

        /** back button click event */
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Ten sections over 1.0 to 4.0 give steps of 0.3, and ten over -1.0 to 0.0 give steps of
        // 0.1.
        if (speedmode.matches("fast")) {
            verticalrnge.getConfigBuilder()
                    .min(1.0f)
                    .max(4.0f)
                    .progress(1.0f)
                    .sectionCount(10)
                    .build();
        } else {
            currentSpeed = 1.0f;
            verticalrnge.getConfigBuilder()
                    .min(-1.0f)
                    .max(0.0f)
                    .progress(-1.0f)
                    .sectionCount(10)
                    .build();
        }

        /** speed mode change event */
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int buttontype) {
                // Each mode rebuilds the slider with its own range and start value, 1.0 for fast
                // and -1.0 for slow, and resets currentSpeed to 1.0.
                if (buttontype == R.id.radiofast) {
                    currentSpeed = 1.0F;
                    speedmode = "fast";
                    verticalrnge.getConfigBuilder()
                            .min(1.0f)
                            .max(4.0f)
                            .progress(1.0f)
                            .sectionCount(10)
                            .build();
                } else if (buttontype == R.id.radioslow) {
                    currentSpeed = 1.0F;
                    verticalrnge.getConfigBuilder()
                            .min(-1.0f)
                            .max(0.0f)
                            .progress(-1.0f)
                            .sectionCount(10)
                            .build();
                    speedmode = "slow";
                }
            }
        });

        /** videotrimmer slider change event */
        rangeSlider = findViewById(R.id.range_slider);
        rangeSlider.setThumbWidth(30);
        rangeSlider.setRangeChangeListener(new RangeSlider.RangeChangeListener() {
            @Override
            public void onRangeChange(int left, int right, int thumb) {
                // Playback pauses first so the preview holds the frame at the moved thumb. left
                // and right are whole seconds, scaled by 1000 for seekTo; for example, dragging
                // the right thumb to 12 seeks to 12000 ms and sets endMoment to 12000, then
                // updateRangeLabels turns it back into endTime 12.
                videoView.pause();
                playButon.setImageResource(R.drawable.ic_play);
                playButon.setVisibility(View.VISIBLE);
                int currentThumb = RangeSlider.currentThumb;
                // 0 = left thumb moved, 1 = right thumb moved
                if (thumb == 0) {
                    startMoment = (left * 1000);
                    videoView.seekTo(startMoment);
                    mSeekBar.setProgress(left);
                } else if (thumb == 1) {
                    endMoment = (right * 1000);
                    videoView.seekTo((int) endMoment);
                    mSeekBar.setProgress(right);

                }
                updateRangeLabels();
            }
        });

        playButon = (ImageView) findViewById(R.id.img_play);
        videoView = (VideoView) findViewById(R.id.exoPlayerView);
        mSeekBar = (SeekBar) findViewById(R.id.video_seekbar);
        mSeekBar.setIndeterminate(false);
        mSeekBar.getProgressDrawable().setColorFilter(0, PorterDuff.Mode.MULTIPLY);
        mSeekBar.setEnabled(true);
        area1 = (RelativeLayout) findViewById(R.id.aaa);

        /** play button click event */
        playButon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no videoPath a toast is shown. Otherwise, pausing shows the play icon,
                // while resuming hides it and restarts the refresher if playback had reached the
                // end.
                if (videoPath != null && !videoPath.isEmpty()) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        playButon.setImageResource(R.drawable.ic_play);
                        playButon.setVisibility(View.VISIBLE);
                    } else {
                        if (playEnded) {
                            playEnded = false;
                            handler.postDelayed(seekBarUpdater, 1L);
                        }
                        videoView.start();
                        playButon.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(SpeedControllActivity.this, getResources().getString(R.string.first), Toast.LENGTH_SHORT).show();
                }
            }
        });

        /** video area click event */
        area1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the play button, so a tap anywhere on the video area pauses or
                // resumes.
                if (videoPath != null && !videoPath.isEmpty()) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        playButon.setImageResource(R.drawable.ic_play);
                        playButon.setVisibility(View.VISIBLE);
                    } else {
                        if (playEnded) {
                            playEnded = false;
                            handler.postDelayed(seekBarUpdater, 1L);
                        }
                        videoView.start();
                        playButon.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(SpeedControllActivity.this, getResources().getString(R.string.first), Toast.LENGTH_SHORT).show();
                }
            }
        });

        /** Export Button click event */
        LinearLayout btn_fast = (LinearLayout) findViewById(R.id.btnFast);
        btn_fast.setOnClickListener(new View.OnClickListener() {
            public String folderPath;

            public void onClick(View v) {
                // The preview is paused before export, then the duration is re-read from the file
                // for the progress percentage.
                if (videoPath != null && !videoPath.isEmpty()) {
                    if (videoView != null && videoView.isPlaying()) {
                        videoView.pause();
                        playButon.setImageResource(R.drawable.ic_play);
                        playButon.setVisibility(View.VISIBLE);
                    }
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(videoPath);
                    String timeFomat = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    long millSec = Long.parseLong(timeFomat);
                    Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    try {
                        retriever.release();
                    } catch (Exception ex) {
                        throw new RuntimeException(ex);
                    }
                    videoLength = millSec;
                    // The output name is the prefix, then this timestamp in the
                    // HH_mm_ss_dd_MM_yyyy pattern, then .mp4, so names differ down to the second.
                    String timeStamp = DateFormat.format("HH_mm_ss_dd_MM_yyyy", new Date()).toString();
                    if (speedmode.matches("fast")) {
                        speedPrefix = "FastMo_";
                    } else {
                        speedPrefix = "SlowMo_";
                    }
                    // folderPath and outputPath share the same base path, app name string and
                    // suffix, so the output lands directly inside the folder created just below.
                    folderPath = ActivityUtils.basePath + getResources().getString(R.string.app_name1) + ActivityUtils.folderSuffix;
                    outputPath = ActivityUtils.basePath + getResources().getString(R.string.app_name1) + ActivityUtils.folderSuffix + "/" + speedPrefix + timeStamp + ".mp4";
                    File folder = new File(folderPath);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // The dialog is not cancelable by back or outside taps; the command callback
                    // below dismisses it.
                    progressDialog = new Dialog(SpeedControllActivity.this, R.style.UserDialog);
                    progressDialog.setContentView(R.layout.progressdialog1);
                    cancel = progressDialog.findViewById(R.id.cancel);
                    progressText = progressDialog.findViewById(R.id.edmak);
                    progressText.setText(getResources().getString(R.string.please_wait));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    progressText.setText(getResources().getString(R.string.please_wait));
                    // The listener turns its value into a percentage of videoLength: 45000 against
                    // a videoLength of 90000 gives 50%, and any result above 99 is shown as 100%.
                    Config.b = new g() {
                        @Override
                        public void a(a1.f statistics) {
                            float time = statistics.f_3;
                            int progress = (int) (time / videoLength * 100);
                            if (progress > 99) {
                                progressText.setText("100%");
                            } else {
                                progressText.setText(progress + "%");
                            }
                        }
                    };

                    // The three trim pieces are 0 to startTime, startTime to endTime, and endTime
                    // to the end, and concat=n=3 joins their video and audio pairs. In fast mode
                    // with the slider at 2.0 and a 5–12 s range, the middle piece gets
                    // setpts=0.5*(PTS-STARTPTS) and atempo=2.0, so those 7 s play in 3.5 s. The
                    // video is encoded with mpeg4 at a 9900k bitrate.
                    if (speedmode.matches("fast")) {
                        // Split into three segments, change the speed of the middle one and join them again
                        ffmpegArgs = new String[]{
                                "-i", videoPath, "-filter_complex",
                                "[0:v]trim=0:" + startTime + ",setpts=PTS-STARTPTS[v1];" +
                                        "[0:v]trim=" + startTime + ":" + endTime + ",setpts=" + (1 / verticalrnge.getProgressFloat()) + "*(PTS-STARTPTS)[v2];" +
                                        "[0:v]trim=" + endTime + ",setpts=PTS-STARTPTS[v3];"
                                        + "[0:a]atrim=0:" + startTime + ",asetpts=PTS-STARTPTS[a1];" +
                                        "[0:a]atrim=" + startTime + ":" + endTime + ",asetpts=PTS-STARTPTS" + ",atempo=" + verticalrnge.getProgressFloat() + "[a2];" +
                                        "[0:a]atrim=" + endTime + ",asetpts=PTS-STARTPTS[a3];" +
                                        "[v1][a1][v2][a2][v3][a3]" + "concat=n=3:v=1:a=1",
                                "-c:v", "mpeg4", "-b", "9900k", outputPath};
                    } else {
                        // Split into three segments, slow down video and audio of the middle one and join them again
                        ffmpegArgs = new String[]{
                                "-i", videoPath, "-filter_complex",
                                "[0:v]trim=0:" + startTime + ",setpts=PTS-STARTPTS[v1];" +
                                        "[0:v]trim=" + startTime + ":" + endTime + ",setpts=" + (floatfind(verticalrnge.getProgressFloat()))
                                        + "*(PTS-STARTPTS)[v2];" +
                                        "[0:v]trim=" + endTime + ",setpts=PTS-STARTPTS[v3];"
                                        + "[0:a]atrim=0:" + startTime + ",asetpts=PTS-STARTPTS[a1];" +
                                        "[0:a]atrim=" + startTime + ":" + endTime + ",asetpts=PTS-STARTPTS" + ",atempo=" + String.format(Locale.ENGLISH, "%.6f", 1.0f / floatfind(verticalrnge.getProgressFloat())) + "[a2];" +
                                        "[0:a]atrim=" + endTime + ",asetpts=PTS-STARTPTS[a3];" +
                                        "[v1][a1][v2][a2][v3][a3]" + "concat=n=3:v=1:a=1",
                                "-c:v", "mpeg4", "-b", "9900k", outputPath};
                    }
                    // Cancel calls a1.c_2.a(), deletes any file already at outputPath and asks the
                    // media scanner to rescan that path; it does not dismiss the dialog itself.
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            a1.c_2.a();
                            File outFile = new File(outputPath);
                            if (outFile.exists()) {
                                outFile.delete();
                            }
                            MediaScannerConnection.scanFile(SpeedControllActivity.this, new String[]{outFile.toString()}, null, null);
                        }
                    });
                    // The callback branches on rc: 0 leads to saving and finishing, 255 only
                    // closes the dialog, and any other value closes the dialog and shows an error
                    // toast.
                    a1.c_2.b(ffmpegArgs, new a1.b_2() {
                        @Override
                        public void a(int rc) {
                            // The output path is rescanned so the media store indexes the new
                            // file, ActivityUtils.videoSaved and needsRefresh are set, and finish
                            // runs on the UI thread.
                            if (rc == 0) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                MediaScannerConnection.scanFile(SpeedControllActivity.this, new String[]{
                                        outputPath}, null, null);
                                ActivityUtils.videoSaved = true;
                                ActivityUtils.needsRefresh = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            } else if (rc == 255) {
                                // Return code 255 closes the dialog with no toast and leaves the
                                // activity open.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } else {
                                String.format("Async command execution failed with rc=%d.", rc);
                                // The toast is posted through runOnUiThread, while the dialog is
                                // dismissed directly in the callback.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(SpeedControllActivity.this, getResources().getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
                } else {
                    Toast.makeText(SpeedControllActivity.this, getResources().getString(R.string.first), Toast.LENGTH_SHORT).show();
                }

            }
        });

        final Intent intent = getIntent();
        if (intent != null) {
            // sourcePath must be set before getFrameRate runs, because that method reads it.
            videoPath = intent.getStringExtra("path");
            sourcePath = videoPath;
            Uri videoUri = Uri.parse(videoPath);
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(SpeedControllActivity.this, videoUri);
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                FramerateStr = getFrameRate();
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                videoW = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)); // video width
                videoH = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)); // video height
                float videoRotationn = Float.parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)); // video rotation
                // For a rotation of 90 or 270 the stored width and height swap; a 1920x1080 file
                // with rotation 90 gives videoW 1080 and videoH 1920.
                if (videoRotationn == 90 || videoRotationn == 270) {
                    videoW = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)); // video width
                    videoH = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)); // video height
                }
                // getFrameRate returns "0" when no video track reports a rate, so this parse also
                // succeeds in that case.
                final int FPS = Integer.parseInt(FramerateStr);
                final long durationMilli = Long.parseLong(time);
                endMillis = durationMilli;
                endMoment = durationMilli;
                // The seek bar max and the range slider's right end and tick count are all in
                // whole seconds; for example, 95400 ms gives 95.
                int progress = (int) (durationMilli / 1000);
                mSeekBar.setMax(progress);
                rangeSlider.setRight((int) (endMillis / 1000));
                rangeSlider.setLeft(0);
                updateRangeLabels();
                recyclerView.setVisibility(View.GONE);
                loadingText.setVisibility(View.VISIBLE);
                rangeSlider.setTickCount((int) (endMillis / 1000));
            } catch (Exception ex) {
                // Any exception while reading or parsing the metadata, such as Float.parseFloat
                // receiving a null rotation, shows this toast and calls finish.
                Toast.makeText(this, "Can't load video , please select another video!", Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
                finish();
            }
            String.format(Locale.ENGLISH, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(endMillis), TimeUnit.MILLISECONDS.toSeconds(endMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(endMillis)));
            Handler progressHandler = new Handler();
            // The ProgressUpdater is posted with no delay on a new Handler, and the progressTask
            // field keeps a reference to it.
            progressHandler.postDelayed(progressTask = new ProgressUpdater(this, progressHandler), 0);
            long finalTimeInMillis = endMillis;
            try {
                ArrayList list = new ArrayList<>();
                // A background thread runs PlaylistAdapter with the full duration and a new empty
                // list; if starting it throws, an ErrorReporter is posted to the UI thread.
                final Thread thread = new Thread(new PlaylistAdapter(this, finalTimeInMillis, list));
                thread.start();
            } catch (Exception ex) {
                runOnUiThread(new ErrorReporter(this, ex));
            }
            // The preview starts as soon as the path is set, and the refresher is first posted 1
            // ms later.
            videoView.setVideoPath(videoPath);
            videoView.start();
            playButon.setVisibility(View.GONE);
            handler.postDelayed(seekBarUpdater, 1L);
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the refresher is removed, the bar and the video go back to 0,
                    // and the play icon is shown; playEnded makes the next play tap restart the
                    // refresher.
                    playEnded = true;
                    handler.removeCallbacks(seekBarUpdater);
                    mSeekBar.setProgress(0);
                    videoView.seekTo(0);
                    playButon.setImageResource(R.drawable.ic_play);
                    playButon.setVisibility(View.VISIBLE);
                }
            });
        } else {
            Toast.makeText(SpeedControllActivity.this, getResources().getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        Integer langCode;
        try {
            // If the saved theme index cannot be looked up, LanguageManager is reset and
            // re-initialised and entry 0 is used instead.
            langCode = LanguageManager.themes.get(settingsHelper.getThemeIndex());
        } catch (Exception ex) {
            LanguageManager.reset();
            LanguageManager.init();
            langCode = LanguageManager.themes.get(0);
        }
        ActivityUtils.applyTheme(this, langCode);

        // Playback resumes on every onResume, including the first one right after onCreate.
        videoView.start();
        playButon.setVisibility(View.GONE);
    }

    /**
     * Scans every track and returns, as a decimal string, the frame rate of the last video track
     * that declares one; it returns "0" when no track does or setDataSource throws an IOException.
     * The extractor is released in the finally block either way.
     */
    public final String getFrameRate() {
        MediaExtractor extractor = new MediaExtractor();
        int frameRateIntA = 0;
        try {
            // Set the data source to the video file
            extractor.setDataSource(sourcePath);
            // Get the number of tracks in the file
            int numTracks = extractor.getTrackCount();

            // Iterate through the tracks to find the video track
            for (int i = 0; i < numTracks; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);

                if (mime.startsWith("video/")) {
                    // This is the video track
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        // Get the frame rate from the video format
                        frameRateIntA = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Release the extractor when done
            extractor.release();
        }
        return "" + frameRateIntA;
    }

    public final void updateRangeLabels() {
        // Update the start and end time labels based on the current slider positions
        txt_start_time.setText(DateUtils.formatElapsedTime(startMoment / 1000));
        startTime = (int) (startMoment / 1000);
        txt_end_time.setText(DateUtils.formatElapsedTime(endMoment / 1000));
        endTime = (int) (endMoment / 1000);

        // Update the total duration label based on the length of the trimmed video
        long total = endMoment / 1000 - startMoment / 1000;
        if (total <= 10){
            total_txt.setText(   DateUtils.formatElapsedTime(total));
        }else{
            total_txt.setText(  "" + DateUtils.formatElapsedTime(total));
        }
    }

    @Override
    public final void onBackPressed() {
        // Back pauses a playing preview and resets the play icon before closeActivity runs.
        if ((videoView != null) && (videoView.isPlaying())) {
            videoView.pause();
            playButon.setImageResource(R.drawable.ic_play);
            playButon.setVisibility(View.VISIBLE);
        }
        closeActivity();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The 100 ms refresher is removed, and Config.b is set to null after the export assigned a
        // listener there that refers to this activity's progressText.
        handler.removeCallbacks(seekBarUpdater);
        Config.b = null;
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            playButon.setImageResource(R.drawable.ic_play);
            playButon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen pauses a playing preview and shows the play icon; onResume restarts
        // playback.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            playButon.setImageResource(R.drawable.ic_play);
            playButon.setVisibility(View.VISIBLE);
        }
    }

    // Maps the slow-mode seek bar value to an audio tempo between 1.0 and 0.0
    private float speedofprocess(float number) {
        ArrayList<Float> list = new ArrayList<Float>();
        for (float i = 1.0f; i >= 0.0f; i -= 0.00995f) {
            list.add(Float.valueOf(i));
        }
        int index = (int) (number / (-2.0f / (float) list.size()));
        if (index > 0 && index <= list.size()) {
            index = (int) ((float) index - 1);
            return (float) list.get(index).floatValue();
        }
        return 1.0f;
    }

    // Maps the slow-mode seek bar value to a video timestamp factor between 1.0 and 3.0
    private float floatfind(float number1) {

        // The list holds 21 factors from 1.0 to about 2.98 in steps of 0.099, since the next
        // value, 3.079, fails the loop test.
        ArrayList<Float> list = new ArrayList<Float>();
        for (float i = 1.0f; i <= 3.0f; i += 0.099f) {
            list.add(Float.valueOf(i));
        }
        // The divisor is -2/21, so the slider value is multiplied by -10.5 and truncated. At -1.0
        // the index is 10, which gives entry 9, about 1.891; in the slow graph that means setpts
        // 1.891 and atempo about 0.5288. At -0.5 the index is 5, which gives entry 4, about 1.396.
        // At 0.0 or -0.09 the index is 0, which is out of range, so 1.0 is returned.
        int index = (int) (number1 / (-2.0f / (float) list.size()));
        if (index > 0 && index <= list.size()) {
            index = (int) ((float) index - 1);
            float speed = (float) list.get(index).floatValue();
            return speed;
        }
        return 1.0f;
    }
}
