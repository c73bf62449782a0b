/*
 * Dispatches clicks on the VideoCutterMain screen by the action code given at construction. Code 0
 * animates the view and goes back, codes 1 and 2 both toggle play and pause, and any other code
 * cancels a running FFmpeg job and removes its output. The play toggle works with
 * CutterCompletionListener through the busy flag, which marks that the progress updater was
 * stopped at the end of the video.
 */
package app.video.ui;

import android.media.MediaScannerConnection;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.video.player.videoplayerhd.R;
import com.video.player.videoplayerhd.VideoCutterMain;

import app.ffmpeg.FFmpegRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

public final class CutterClickListener implements View.OnClickListener {
    public final int action;
    public final VideoCutterMain activity;

    public CutterClickListener(VideoCutterMain activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        VideoCutterMain activity = this.activity;
        switch (action) {
            case 0:
                view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.clicking));
                activity.onBackPressed();
                return;

            case 1:{
                // Without a selected path there is nothing to play, so the click only shows a
                // toast.
                if (activity.videoPath == null || activity.videoPath.isEmpty()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.InvalideVideoSelected), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (activity.videoView.isPlaying()) {
                    activity.videoView.pause();
                    activity.playButton.setImageResource(R.drawable.ic_play);
                    activity.playButton.setVisibility(View.VISIBLE);
                } else {
                    // busy is set when playback completed and progressUpdater was removed.
                    // Clearing it and reposting the updater after 1 ms restarts progress tracking
                    // for the new playback.
                    if (activity.busy) {
                        activity.busy = false;
                        activity.handler.postDelayed(activity.progressUpdater, 1L);
                    }
                    activity.videoView.start();
                    activity.playButton.setVisibility(View.GONE);
                }
                return;}
            case 2:{
                if (activity.videoPath == null || activity.videoPath.isEmpty()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.InvalideVideoSelected), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (activity.videoView.isPlaying()) {
                    activity.videoView.pause();
                    activity.playButton.setImageResource(R.drawable.ic_play);
                    activity.playButton.setVisibility(View.VISIBLE);
                } else {
                    if (activity.busy) {
                        activity.busy = false;
                        activity.handler.postDelayed(activity.progressUpdater, 1L);
                    }
                    activity.videoView.start();
                    activity.playButton.setVisibility(View.GONE);
                }
                return;}
            default:
                AtomicLong executionIds = FFmpegRunner.executionIdCounter;
                // Cancels the native FFmpeg run with execution id 0, then deletes whatever output
                // it had written so far.
                Config.nativeFFmpegCancel(0L);
                File file = new File(activity.outputPath);
                if (file.exists()) {
                    file.delete();
                }
                // The path is scanned after the delete so the media index is updated for the
                // removed file.
                MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, null);
        }
    }
}
