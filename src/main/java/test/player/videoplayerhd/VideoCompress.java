/*
 * Plays a video handed over by path, shows its timeline with a seek bar and a one-tick-per-second
 * range slider, and re-encodes the whole file with FFmpeg into a lower-bitrate MPEG-4 copy.
 * onCreate binds the views, reads the "path" extra, loads metadata through loadVideoMetadata and
 * starts playback together with the self-reposting ProgressUpdater. The compress button re-reads
 * the source's duration and bitrate, derives targetBitrate from qualityOption, shows a modal
 * dialog and starts an asynchronous FFmpeg run. Statistics and completion callbacks arrive later
 * and share videoDuration, outputPath and progressDialog, so these fields must be set before
 * executeAsync is called.
 */
package test.player.videoplayerhd;

import ffmpeg.ExecuteCallback;
import ffmpeg.FFmpegExecutor;
import ffmpeg.Statistics;
import ffmpeg.StatisticsCallback;

import textutil.TextBuilder;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import language.LanguageManager;
import listeners.ErrorRunnable;
import listeners.RadioCheckListener;

import common.ActivityUtils;

import test.player.other.RangeSlider;

import prefs.ThemePrefs;

/**
 * View fields are bound in onCreate, so every other method and callback here assumes onCreate has
 * already run.
 */
public class VideoCompress extends BaseActivity {
    public int state;
    /**
     * Trim start and end in milliseconds, set from the range slider and shown by updateTimeLabels.
     */
    public long startTime;
    public long endTime;
    /**
     * Source duration in milliseconds; it is the divisor for the compression progress percentage.
     */
    public long videoDuration;
    public int videoWidth;
    public int videoHeight;
    /**
     * Video bitrate handed to FFmpeg's -b:v option; it is derived from the source bitrate and
     * qualityOption.
     */
    public long targetBitrate;

    public VideoView videoView;
    public ImageView playButton;
    public SeekBar seekBar;
    public RangeSlider rangeSlider;
    public TextView startText;
    public TextView endText;
    public TextView totalText;
    public String videoPath;
    public RecyclerView thumbnailList;
    public TextView loadingText;
    /**
     * Created while the activity is constructed, so its posts run on the UI thread and can touch
     * views.
     */
    public final Handler handler = new Handler();
    /**
     * Set when playback completes and the updater is removed; the next tap on play reposts the
     * updater exactly once.
     */
    public boolean needsProgressRestart = false;
    public MediaMetadataRetriever metadataRetriever;
    public ProgressUpdater progressUpdater = new ProgressUpdater();

    public RadioGroup qualityGroup;
    /**
     * Quality choice 1, 2 or 3; the compress click maps it to a divisor of the source bitrate.
     */
    public int qualityOption = 1;
    public String outputPath;
    public TextView progressPercent;
    public TextView progressTitle, cancelButton;
    public Dialog progressDialog;
    public ThemePrefs idHelper;
    /**
     * Value 0 is the colour passed to the seek bar's MULTIPLY colour filter.
     */
    public static final int DEFAULT_FLAG ;
    static{
        DEFAULT_FLAG =0;
    }

    /**
     * Keeps the seek bar and current-time label in step with playback by reposting itself every
     * 100 ms. It is removed on completion and in onDestroy, and it stops by itself once videoView
     * is null.
     */
    public class ProgressUpdater implements Runnable {

        @Override
        public final void run() {
            if (videoView != null) {
                seekBar.setProgress(videoView.getCurrentPosition());
                startText.setText(TextBuilder.create("").append(DateUtils.formatElapsedTime(videoView.getCurrentPosition() / 1000)).toString());

                // Resets the maximum to the player's duration in milliseconds on every tick,
                // replacing the seconds-based maximum set in loadVideoMetadata.
                seekBar.setMax(videoView.getDuration());
                handler.postDelayed(this, 100);
            }
        }

    }

    /**
     * Reads duration, size and rotation, starts thumbnail extraction and initialises the trim
     * range to the full video. Any failure, such as a missing metadata value that makes a parse
     * throw, ends up in the outer catch, which shows a toast and finishes the activity.
     */
    public final void loadVideoMetadata(Uri uri) {
        try {
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(this, uri);
            String durationStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String widthStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // Dimensions are parsed directly from fresh extractions, so the width and height
            // strings read just above only serve as unparsed copies.
            videoWidth = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String rotationStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            // rotated videos report their dimensions swapped
            if (Float.parseFloat(rotationStr) == 90f || Float.parseFloat(rotationStr) == 270f) {
                int temp = videoWidth;
                videoWidth = videoHeight;
                videoHeight = temp;
            }

            long duration = Long.parseLong(durationStr);

            // Thumbnails are hidden behind a loading label while VideoThumbnailThread works off
            // the UI thread with the duration and an empty list.
            thumbnailList.setVisibility(View.GONE);
            loadingText.setVisibility(View.VISIBLE);
            try {
                ArrayList thumbnails = new ArrayList<>();
                new Thread(new VideoThumbnailThread(this, duration, thumbnails)).start();
            } catch (Exception ex) {
                runOnUiThread(new ErrorRunnable(this, ex));
            }

            // The end thumb starts at the full duration in milliseconds; startTime keeps its
            // current value, 0 on first load.
            endTime = duration;
            seekBar.setMax((int) (duration / 1000));
            updateTimeLabels();
            // One slider tick per whole second, for example 65400 ms gives 65 ticks.
            rangeSlider.setTickCount((int) (duration / 1000));
        } catch (Exception ex) {
            Toast.makeText(this, "Video not supported, please select another video!", Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
            finish();
        }
    }

    /**
     * Sets the seek bar to the given value, but the label shows videoView's current position
     * rather than that value.
     */
    public final void updateProgressDisplay(long progress) {
        seekBar.setProgress((int) progress);
        startText.setText(TextBuilder.create("").append(DateUtils.formatElapsedTime(videoView.getCurrentPosition() / 1000)).toString());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The stored language is applied before super.onCreate and setContentView, so whatever
        // locale LanguageManager sets is in place when the layout is inflated.
        SharedPreferences settings = getSharedPreferences("language_change", MODE_PRIVATE);
        LanguageManager.setLanguage(settings.getString("check_language", ""), this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_compress);

        this.idHelper = new ThemePrefs(this);
        this.thumbnailList = (RecyclerView) this.findViewById(R.id.imagelistt);
        this.loadingText = (TextView) this.findViewById(R.id.textloading);
        this.findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(VideoCompress.this, R.anim.button_pressed));
                onBackPressed();
            }
        });

        startText = this.findViewById(R.id.txt_start);
        endText = this.findViewById(R.id.txt_end);
        totalText = this.findViewById(R.id.txt_total);

        seekBar = this.findViewById(R.id.video_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Only the released position is acted on; the value is used as milliseconds for
            // seekTo, matching the maximum ProgressUpdater sets.
            public final void onStopTrackingTouch(SeekBar seekBar) {
                long progress = (long) seekBar.getProgress();
                if (videoView != null) {
                    videoView.seekTo((int) progress);
                    updateProgressDisplay(seekBar.getProgress());
                }
            }
        });
        seekBar.setIndeterminate(false);
        // MULTIPLY with colour 0 multiplies every channel, alpha included, by zero, so the
        // progress drawable is drawn fully transparent.
        seekBar.getProgressDrawable().setColorFilter(DEFAULT_FLAG, PorterDuff.Mode.MULTIPLY);

        rangeSlider = this.findViewById(R.id.range_slider);
        rangeSlider.setThumbWidth(30);
        // The slider starts disabled here, so range changes only arrive if it is enabled
        // elsewhere.
        rangeSlider.setEnabled(false);
        rangeSlider.setRangeChangeListener(new RangeSlider.RangeChangeListener() {
            @Override
            public final void onRangeChanged(int start, int end, int activeThumb) {
                playButton.setImageResource(R.drawable.ic_play);
                int thumbLeft = RangeSlider.THUMB_LEFT;

                if (activeThumb == 0) {
                    videoView.seekTo((int) (long) (start * 1000));
                    startTime = (long) (start * 1000);
                    updateProgressDisplay((long) start * 1000);
                } else if (activeThumb == 1) {
                    endTime = (long) (end * 1000);
                    updateProgressDisplay((long) end * 1000);
                }

                updateTimeLabels();
            }
        });

        this.playButton = this.findViewById(R.id.img_play);
        RelativeLayout relativeLayout =this.findViewById(R.id.aaa);
        // Tapping the video area and tapping the play icon behave the same: pause and show the
        // icon, or resume and hide it.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (videoPath == null || videoPath.isEmpty()) {
                    Toast.makeText(VideoCompress.this, VideoCompress.this.getResources().getString(R.string.first), 0).show();
                } else if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.ic_play);
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    // After completion the updater was removed, so it has to be reposted before
                    // playback restarts or the seek bar would freeze.
                    if (needsProgressRestart) {
                        needsProgressRestart = false;
                        handler.postDelayed(progressUpdater, 1);
                    }
                    videoView.start();
                    playButton.setVisibility(View.GONE);
                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (videoPath == null || videoPath.isEmpty()) {
                    Toast.makeText(VideoCompress.this, VideoCompress.this.getResources().getString(R.string.first), 0).show();
                } else if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.ic_play);
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    if (needsProgressRestart) {
                        needsProgressRestart = false;
                        handler.postDelayed(progressUpdater, 1);
                    }
                    videoView.start();
                    playButton.setVisibility(View.GONE);
                }
            }
        });

        videoView =this.findViewById(R.id.exoPlayerView);

        qualityGroup = this.findViewById(R.id.myRadioGroup);

        RadioButton rb320 = this.findViewById(R.id.rb320);
        RadioButton rb640 = this.findViewById(R.id.rb640);
        RadioButton rb720 = this.findViewById(R.id.rb720);
        qualityGroup.setOnCheckedChangeListener(new RadioCheckListener(this));

        LinearLayout btnCompress =this.findViewById(R.id.btnCompress);
        btnCompress.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (videoPath == null || videoPath.isEmpty()) {
                    Toast.makeText(VideoCompress.this, VideoCompress.this.getResources().getString(R.string.first), 0).show();
                } else {

                    // Playback is paused first so the player is not decoding the file while FFmpeg
                    // reads it.
                    if (videoView != null && videoView.isPlaying()) {
                        videoView.pause();
                        playButton.setImageResource(R.drawable.ic_play);
                        playButton.setVisibility(View.VISIBLE);
                    }

                    int checkedRadioButtonId = qualityGroup.getCheckedRadioButtonId();
                    int videoBitrateNumber = 0;

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    // Metadata is re-read from the stored path string at click time rather than
                    // reusing the values from loadVideoMetadata.
                    retriever.setDataSource(videoPath);
                    String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    long timeInMillisec = Long.parseLong(durationStr);
                    String width_txt = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    long width = Long.parseLong(width_txt);
                    String height_txt = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    long height = Long.parseLong(height_txt);
                    String bitrate_txt = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                    int bitrate;
                    // A missing or non-numeric bitrate aborts before the dialog is shown, after
                    // the retriever has been released.
                    try {
                        bitrate = Integer.parseInt(bitrate_txt);
                    } catch (NumberFormatException e) {
                        try {
                            retriever.release();
                        } catch (Exception ignored) {
                        }
                        Toast.makeText(VideoCompress.this, "Video not supported, please select another video!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    // Must be set before executeAsync, because the statistics callback divides by
                    // it.
                    videoDuration = timeInMillisec;

                    // Name built from a 12-hour time and the date, so two runs within the same
                    // second, or at the same clock time in AM and PM on the same day, produce the
                    // same name, and -y overwrites the earlier file.
                    String filename = DateFormat.format("hh_mm_ss_dd_MM_yyyy", new Date()).toString();
                    String path = ActivityUtils.rootPath + getResources().getString(R.string.app_name1) + ActivityUtils.folderSuffix;
                    outputPath = ActivityUtils.rootPath + getResources().getString(R.string.app_name1) + ActivityUtils.folderSuffix + "/" + "Compress_" + filename + ".mp4";
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The dialog is not cancelable, so only the ExecuteCallback below dismisses
                    // it; the cancel button stops FFmpeg but relies on that callback to close the
                    // dialog.
                    progressDialog = new Dialog(VideoCompress.this, R.style.UserDialog);
                    progressDialog.setContentView(R.layout.progressdialog1);
                    progressDialog.setCancelable(false);
                    progressTitle = progressDialog.findViewById(R.id.progresstitle);
                    progressTitle.setText(VideoCompress.this.getResources().getString(R.string.compressing));
                    cancelButton = progressDialog.findViewById(R.id.cancel);
                    progressPercent = progressDialog.findViewById(R.id.edmak);
                    progressDialog.show();


                    // target bitrate is a fraction of the source bitrate, chosen by the quality option
                    if (qualityOption == 1) {
                        videoBitrateNumber = bitrate / 5;
                        targetBitrate = (long) videoBitrateNumber;
                    } else if (qualityOption == 2) {
                        videoBitrateNumber = bitrate / 3;
                        targetBitrate = (long) videoBitrateNumber;
                    } else if (qualityOption == 3) {
                        videoBitrateNumber = bitrate / 2;
                        targetBitrate = (long) videoBitrateNumber;
                    }

                    progressPercent.setText(VideoCompress.this.getResources().getString(R.string.please_wait));
                    Config.b = new StatisticsCallback() {
                        @Override
                        public final void apply(Statistics newStatistics) {
                            VideoCompress.this.runOnUiThread(new Runnable() {
                                public final void run() {
                                    long duration = videoDuration;
                                    String valueOf = String.valueOf((int) ((((float) newStatistics.time) / ((float) duration)) * 100.0f));
                                    if (((int) ((((float) newStatistics.time) / ((float) videoDuration)) * 100.0f)) < 100) {
                                        progressPercent.setText(valueOf + "%");
                                    }
                                    if (((int) ((((float) newStatistics.time) / ((float) videoDuration)) * 100.0f)) > 100) {
                                        progressPercent.setText(VideoCompress.this.getResources().getString(R.string.please_wait));
                                    }
                                    int i = newStatistics.time;
                                }
                            });
                        }
                    };
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            // After cancelling, the partial output is deleted and scanned so the
                            // media store drops any entry for it.
                            FFmpegExecutor.cancel();
                            File file2 = new File(outputPath);
                            if (file2.exists()) {
                                file2.delete();
                            }
                            MediaScannerConnection.scanFile(VideoCompress.this, new String[]{file2.toString()}, (String[]) null, (MediaScannerConnection.OnScanCompletedListener) null);
                        }
                    });
                    // Re-encodes the whole input at 25 fps with the mpeg4 encoder at
                    // targetBitrate, with 48 kbps stereo audio at 22050 Hz; -y overwrites an
                    // existing output file. The trim range is not passed to FFmpeg.
                    FFmpegExecutor.executeAsync(new String[]{"-y", "-i", videoPath, "-r", "25", "-vcodec", "mpeg4", "-b:v", String.valueOf(targetBitrate), "-b:a", "48000", "-ac", "2", "-ar", "22050", outputPath}, new ExecuteCallback() {
                        @Override
                        public final void apply(int rc) {
                            // Return code 0 is success: the output is scanned into the media store
                            // and the shared change flags are raised for other screens. Code 255
                            // and any other code only close the dialog.
                            if (rc == 0) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                MediaScannerConnection.scanFile(VideoCompress.this, new String[]{outputPath}, (String[]) null, (MediaScannerConnection.OnScanCompletedListener) null);
                                ActivityUtils.mediaChanged = true;
                                ActivityUtils.listChanged = true;
                                // Here "this" is the ExecuteCallback instance, not the activity,
                                // and that instance is what CompressFinishedRunnable receives.
                                runOnUiThread(new CompressFinishedRunnable(this));
                            } else if (rc == 255) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } else {
                                String.format("Async command execution failed with rc=%d.", new Object[]{Integer.valueOf(rc)});
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    });
                }
            }
        });

        Intent intent = getIntent();
        Objects.toString(intent.getExtras());
        // The "path" extra is used both as a Uri for metadata and as a file path for playback and
        // compression.
        this.videoPath = intent.getStringExtra("path");
        loadVideoMetadata(Uri.parse(this.videoPath));
        this.videoView.setVideoPath(this.videoPath);
        this.videoView.start();

        playButton.setVisibility(View.GONE);
        // Starts the updater loop; from here on the seek bar runs in milliseconds.
        handler.postDelayed(progressUpdater, 1);

        // On completion the updater is removed and the position, seek bar and label are reset to
        // zero, with needsProgressRestart flagged for the next play.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public final void onCompletion(MediaPlayer mp) {
                needsProgressRestart = true;
                handler.removeCallbacks(progressUpdater);
                seekBar.setProgress(0);
                videoView.seekTo(0);
                startText.setText("00:00");
                playButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public final void onResume() {
        super.onResume();
        Integer id;
        try {
            // If the stored theme index cannot be looked up, the theme list is rebuilt and entry 0
            // is used instead.
            id = (Integer) LanguageManager.themes.get(this.idHelper.getThemeIndex());
        } catch (Exception e) {
            LanguageManager.reset();
            LanguageManager.init();
            id = (Integer) LanguageManager.themes.get(0);
        }
        ActivityUtils.applyTheme(this, id);
        this.playButton.setVisibility(View.GONE);
        // Playback restarts on every resume, including the first after onCreate, whether or not
        // the user had paused before leaving.
        this.videoView.start();
    }

    /**
     * Labels are whole seconds. For example, startTime 3000 and endTime 65000 give 00:03, 01:05
     * and a total of 62 s, shown as 01:02.
     */
    public final void updateTimeLabels() {
        this.startText.setText(DateUtils.formatElapsedTime(this.startTime / 1000));
        this.endText.setText(DateUtils.formatElapsedTime(this.endTime / 1000));
        long duration = (this.endTime / 1000) - (this.startTime / 1000);
        if (duration <= 10) {

            this.totalText.setText(DateUtils.formatElapsedTime(duration));
        } else {
            this.totalText.setText("" + DateUtils.formatElapsedTime(duration));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with RESULT_OK (-1) loads a new video; any other result finishes the
        // activity, and an OK result without data only shows a toast.
        if (requestCode == 1001 && resultCode == -1) {
            Objects.toString(getIntent().getExtras());
            if (data != null) {
                this.videoPath = data.getStringExtra("path");
                loadVideoMetadata(Uri.parse(this.videoPath));
                this.videoView.setVideoPath(this.videoPath);
                this.videoView.start();
                playButton.setVisibility(View.GONE);
                handler.postDelayed(progressUpdater, 1);

                // Same reset as in onCreate, except the start label is not set back to 00:00.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public final void onCompletion(MediaPlayer mp) {
                        needsProgressRestart = true;
                        handler.removeCallbacks(progressUpdater);
                        seekBar.setProgress(0);
                        videoView.seekTo(0);
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                    }
                });
                return;
            }
            Toast.makeText(this, getResources().getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        finish();
    }

    @Override
    public final void onBackPressed() {
        // Back handling is delegated to the inherited handleBackPressed, for the back button and
        // the header back arrow alike.
        handleBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the updater stops it from touching views after the activity is destroyed.
        handler.removeCallbacks(progressUpdater);
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing here pairs with onResume, which hides the icon and restarts playback.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
        }
    }

}
