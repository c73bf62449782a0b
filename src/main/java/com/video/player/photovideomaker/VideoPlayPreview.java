/*
 * Plays a video preview in a VideoView with a seek bar, elapsed and total time labels, and play,
 * resume, back and share controls. onCreate takes the path from the "video_preview" extra and
 * starts playback at once with the play icon hidden. It then posts progressUpdater on handler. The
 * seek bar and each control report back through listener objects given this activity and an index.
 * Playback is paused when the screen leaves the foreground, and onDestroy removes the pending
 * updater from handler.
 */
package com.video.player.photovideomaker;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.o_2;
import com.video.player.R;
import com.video.player.main.BaseActivity;

import locale.LanguageHelper;
import app.player.listeners.CompletionListener;
import app.player.listeners.SeekBarListener;
import app.player.listeners.VideoPreviewClickListener;
import app.review.MultiCallbackHandler;
import app.state.VideoUtils;

public class VideoPlayPreview extends BaseActivity {
    public boolean seekActive = false;
    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so posted work runs there.
     */
    public final Handler handler = new Handler();
    public MultiCallbackHandler languagePrefs;
    public ImageView playIcon;
    /**
     * The same final instance is posted in onCreate and removed in onDestroy; removeCallbacks
     * matches by instance, so it must not be replaced.
     */
    public final o_2 progressUpdater = new o_2(6, this);
    public SeekBar seekBar;
    public TextView elapsedView;
    public TextView textToatl;
    public String videoPreviewPath;
    public VideoView videoView;

    @Override
    public final void onResume() {
        super.onResume();
        // Pausing a playing video on resume means the screen returns in a paused state until the
        // user resumes it.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        Integer themeId;
        try {
            // Any exception from the lookup or the Integer cast leads to the fallback below.
            themeId = (Integer) LanguageHelper.themeID.get(languagePrefs.getTheme());
        } catch (Exception e) {
            // Rebuild the theme table and fall back to the first theme
            LanguageHelper.setMultiTheme();
            LanguageHelper.setMultiTheme1();
            themeId = (Integer) LanguageHelper.themeID.get(0);
        }
        VideoUtils.applyWindowStyle(this, themeId);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Runs before super.onCreate and setContentView so its effect on this context is in place
        // before inflation.
        LanguageHelper.onAttach(this, getSharedPreferences("language_change", 0).getString("check_language", ""));
        super.onCreate(bundle);
        setContentView(R.layout.activity_preview_built_in);
        languagePrefs = new MultiCallbackHandler(this);
        findViewById(R.id.iv_pve_share).setOnClickListener(new VideoPreviewClickListener(this, 0));
        videoView = (VideoView) findViewById(R.id.videoView);
        elapsedView = (TextView) findViewById(R.id.textSurfaceTime);
        textToatl = (TextView) findViewById(R.id.textTotalDuration);
        seekBar = (SeekBar) findViewById(R.id.effect_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
        seekBar.setEnabled(true);
        videoPreviewPath = getIntent().getStringExtra("video_preview");
        // Shared static path for other screens; the share button reads videoPreviewPath.
        VideoUtils.cachedPath = videoPreviewPath;
        playIcon = (ImageView) findViewById(R.id.play_pause_icon);
        playIcon.setOnClickListener(new VideoPreviewClickListener(this, 1));
        ((RelativeLayout) findViewById(R.id.mLay_video_surface)).setOnClickListener(new VideoPreviewClickListener(this, 2));
        videoView.setVideoPath(videoPreviewPath);
        videoView.start();
        // 8 is View.GONE, so the play icon takes no space while playback runs.
        playIcon.setVisibility(8);
        // A 1 ms delay makes the first run happen on a later pass of the main looper, after
        // onCreate has returned.
        handler.postDelayed(progressUpdater, 1);
        TextView textView = textToatl;
        StringBuilder stringBuilder = new StringBuilder();
        // getDuration is in milliseconds, so it is divided by 1000 for formatElapsedTime; for
        // example 125000 ms becomes 125 s, shown as "02:05".
        stringBuilder.append(DateUtils.formatElapsedTime(videoView.getDuration() / 1000));
        stringBuilder.append("");
        textView.setText(stringBuilder.toString());
        videoView.getDuration();
        videoView.setOnCompletionListener(
                new CompletionListener(0, this)
        );
        ((Button) findViewById(R.id.btn_resume)).setOnClickListener(new VideoPreviewClickListener(this, 3));
        findViewById(R.id.mToolbar_back).setOnClickListener(new VideoPreviewClickListener(this, 4));
        findViewById(R.id.action_share_compress).setOnClickListener(new VideoPreviewClickListener(this, 5));
    }

    @Override
    public final void onPause() {
        // Pausing here keeps the video from playing on behind another screen; the null check
        // guards the field before use.
        super.onPause();
        VideoView videoView = this.videoView;
        if (videoView != null && videoView.isPlaying()) {
            this.videoView.pause();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the pending updater keeps handler from running it against an activity that has
        // been destroyed.
        handler.removeCallbacks(progressUpdater);
        VideoView videoView = this.videoView;
        if (videoView != null && videoView.isPlaying()) {
            this.videoView.pause();
        }
    }
}
