/*
 * Plays the video named by the "video_preview" extra in a VideoView and keeps a seek bar and two
 * time labels in step with it. Playback starts as soon as the screen is created. progressRunnable
 * then polls the view on the main-thread handler to move the seek bar, which works in
 * milliseconds. The completed flag connects the completion listener, which stops the polling and
 * rewinds to zero, with the play handlers and onResume, which repost the polling before playing
 * again. Discard, home and share buttons sit alongside, and the share button sends the file at
 * currentVideoPath the same way ShareActivity.shareVideo does.
 */
package test.player.photovideomaker;

import strings.TextBuilder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import base.AppInitializer;
import base.BaseActivity;

import java.io.File;

import language.LanguageManager;
import utils.ActivityUtils;
import prefs.ThemePrefs;

import test.player.main.HomeActivity;

public class VideoPlayPreview extends BaseActivity {
    public VideoView videoView;
    /**
     * The completion listener sets this after removing progressRunnable. Whatever restarts
     * playback clears it and reposts the runnable, so only one polling chain is pending at a time.
     */
    public boolean completed = false;
    public TextView endText, startText;
    public ImageView playButton;
    public SeekBar seekBar;
    /**
     * The handler is created while the activity is constructed on the main thread, so
     * progressRunnable runs there and can update the views.
     */
    public Handler handler = new Handler();
    public String videoPath;
    public ThemePrefs helper;

    @Override
    public final void onCreate(Bundle bundle) {
        // As in ShareActivity, the saved language (an empty string by default) is applied before
        // super.onCreate and layout inflation.
        SharedPreferences languageprefs = getSharedPreferences("language_change",
                Context.MODE_PRIVATE);
        String def_language = "";
        String check_language = languageprefs.getString(
                "check_language", def_language);
        LanguageManager.setLanguage(check_language,
                VideoPlayPreview.this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_play_preview);
        AppInitializer.init(this);
        helper = new ThemePrefs(VideoPlayPreview.this);
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(VideoPlayPreview.this, R.anim.button_pressed));
                onBackPressed();
            }
        });
        videoView = (VideoView) findViewById(R.id.exoPlayerView);
        startText = (TextView) findViewById(R.id.txt_start);
        endText = (TextView) findViewById(R.id.txt_end);
        seekBar = (SeekBar) findViewById(R.id.video_seekbar);
        SeekBar videoSeekBar = seekBar;
        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's max is the duration in milliseconds, so its progress is a position in
                // milliseconds. For example, releasing at 65000 seeks to 65000 ms and the start
                // label shows formatElapsedTime(65), which is 01:05.
                int progress;
                progress = seekBar.getProgress();
                if(videoView != null) {
                    videoView.seekTo(progress);
                    seekBar.setProgress(progress);
                    startText.setText(TextBuilder.create("").append(DateUtils.formatElapsedTime((long) (videoView.getCurrentPosition() / 1000))).toString());
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            }

        });
        seekBar.setEnabled(true);
        // The extra is stored in the shared static first because the share button below builds its
        // file from ActivityUtils.currentVideoPath, not from videoPath.
        ActivityUtils.currentVideoPath = getIntent().getStringExtra("video_preview");
        videoPath = ActivityUtils.currentVideoPath;
        playButton = (ImageView) findViewById(R.id.img_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty path only shows a toast. While playing, a tap pauses and
                // switches the icon. Otherwise, a finished video first gets its polling reposted,
                // then playback starts and the button is hidden.
                if (videoPath != null && !videoPath.isEmpty()) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        playButton.setImageResource(R.drawable.ic_play);
                        return;
                    }
                    if (completed) {
                        completed = false;
                        handler.postDelayed(progressRunnable, 1);
                    }
                    videoView.start();
                    playButton.setVisibility(View.GONE);
                    return;
                }
                Toast.makeText(VideoPlayPreview.this, getResources().getString(R.string.first), Toast.LENGTH_SHORT).show();
            }
        });
        ((RelativeLayout) findViewById(R.id.aaaa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the container act like the play button, except that pausing also makes
                // the play button visible again so it can be used to resume.
                if (videoPath != null && !videoPath.isEmpty()) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        playButton.setImageResource(R.drawable.ic_play);
                        playButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (completed) {
                        completed = false;
                        handler.postDelayed(progressRunnable, 1);
                    }
                    videoView.start();
                    playButton.setVisibility(View.GONE);
                    return;
                }
                Toast.makeText(VideoPlayPreview.this, getResources().getString(R.string.first), Toast.LENGTH_SHORT).show();
            }
        });
        // Playback starts immediately with the button hidden, and polling begins 1 ms later to
        // fill in the seek bar and labels.
        videoView.setVideoPath(videoPath);
        videoView.start();
        playButton.setVisibility(8);
        handler.postDelayed(progressRunnable, 1);
        // This first label uses whatever duration the view reports at this point; progressRunnable
        // rewrites it on every tick.
        endText.setText(TextBuilder.create("").append(DateUtils.formatElapsedTime((long) (videoView.getDuration() / 1000))).toString());
        videoView.getDuration();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Raising the flag and removing the polling tells the next play request to repost
                // it. Rewinding both the bar and the view to 0 and resetting the label makes the
                // next start begin from the top.
                completed = true;
                handler.removeCallbacks(progressRunnable);
                seekBar.setProgress(0);
                videoView.seekTo(0);
                playButton.setImageResource(R.drawable.ic_play);
                startText.setText("00:00");
            }
        });
        ((Button) findViewById(R.id.btndiscard)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation before leaving. "Yes" dismisses the dialog and then
                // finishes the activity. "No" cancels the dialog through CancelClickListener and
                // leaves playback as it is.
                final Dialog dialog = new Dialog(VideoPlayPreview.this, R.style.full_screen_dialog);
                dialog.setContentView(R.layout.dilog_delete);
                TextView titleView = (TextView) dialog.findViewById(R.id.deletetitle);
                TextView messageView = (TextView) dialog.findViewById(R.id.text1);
                titleView.setText("Discard");
                messageView.setText("Are you sure to discard this video? It may be you lost the video.");
                ((TextView) dialog.findViewById(R.id.textdelete)).setText("DISCARD");
                View yesButton = dialog.findViewById(R.id.iv_yes);
                View noButton = dialog.findViewById(R.id.iv_no);
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        VideoPlayPreview.this.finish();
                    }
                });
                noButton.setOnClickListener(new CancelClickListener(dialog));
                dialog.show();
            }
        });
        findViewById(R.id.btnhome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(VideoPlayPreview.this, R.anim.button_pressed));
                if(videoView != null) {
                    if (videoView.isPlaying())
                        videoView.pause();
                }
                openActivity(new Intent(VideoPlayPreview.this, HomeActivity.class));
            }
        });
        findViewById(R.id.btnmore1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(VideoPlayPreview.this, R.anim.button_pressed));
                // Pauses playback, then shares the same way as ShareActivity.shareVideo. The file
                // comes from currentVideoPath, with a content URI from the package's ".provider"
                // FileProvider above API 21 and a file URI otherwise. A missing file does nothing,
                // and a failed startActivity shows a toast.
                if(videoView != null) {
                    if (videoView.isPlaying())
                        videoView.pause();
                }
                String shareText = "Hey, Check it out HD Video Player with video editor tools.\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                File file = new File(ActivityUtils.currentVideoPath);
                if(file.exists()) {
                    Uri uri;
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                        uri = FileProvider.getUriForFile(getApplicationContext(),getPackageName() + ".provider",file);
                    else
                        uri = Uri.fromFile(file);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setType("video/*");
                    try {
                        startActivity(shareIntent);
                    } catch (Exception ex) {
                        Toast.makeText(VideoPlayPreview.this, getResources().getString(R.string.sharing_app), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Refreshes the seek position, times and max every 100 ms. It keeps rescheduling while paused;
     * completion and onDestroy remove it. The max is reset each tick because the duration is
     * unknown until the video is prepared.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // If the view is null the chain ends, because nothing is reposted. Integer division
            // truncates positions to whole seconds: 125400 ms becomes 125 and shows as 02:05.
            if (videoView != null) {
                seekBar.setProgress(videoView.getCurrentPosition());
                startText.setText(TextBuilder.create("").append(DateUtils.formatElapsedTime((long) (videoView.getCurrentPosition() / 1000))).toString());
                seekBar.setMax(videoView.getDuration());
                endText.setText(TextBuilder.create("").append(DateUtils.formatElapsedTime((long) (videoView.getDuration() / 1000))).toString());
                handler.postDelayed(this, 100);
            }
        }
    };

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the callbacks ends the polling chain, which would otherwise keep reposting
        // itself on the handler after the activity is destroyed.
        handler.removeCallbacks(progressRunnable);
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only playback is paused here; the polling chain is stopped only by completion and
        // onDestroy.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // After a completion the polling was removed, so it is reposted before playback restarts.
        // start runs on every resume, including the first one right after onCreate has already
        // started playback. After a completion, playback begins from 0 because the completion
        // listener rewound the view.
        if (completed) {
            completed = false;
            handler.postDelayed(progressRunnable, 1);
        }
        videoView.start();
        Integer index;
        // Uses the same theme lookup as ShareActivity: if the lookup at the saved index fails,
        // LanguageManager is reset and entry 0 is used.
        try { index = (Integer) LanguageManager.languages.get(helper.getIndex()); } catch (Exception e) { LanguageManager.reset(); LanguageManager.init(); index = (Integer) LanguageManager.languages.get(0); }
        ActivityUtils.applyTheme(this, index);
    }
}
