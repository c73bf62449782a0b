/*
 * Dispatches clicks on the VideoCompress screen by action code. Code 0 goes back with a click
 * animation, codes 1 and 2 toggle play and pause, and any other code starts compressing the
 * selected video. Compression reads the source duration and bitrate, builds a timestamped output
 * path, shows a non-cancelable loading dialog, picks a target video bitrate from compressionLevel
 * and runs FFmpeg asynchronously. CompressCallback receives the result and statistics.
 * CompressCompletionListener works with the play toggle through isSeeking.
 */
package app.video.ui;

import android.app.Dialog;
import android.media.MediaMetadataRetriever;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.video.player.videoplayerhd.R;
import com.video.player.videoplayerhd.VideoCompress;

import app.ffmpeg.FFmpegRunner;
import app.state.VideoUtils;
import app.ui.ClickDispatcher;

import java.io.File;
import java.util.Date;

public final class VideoCompressClickListener implements View.OnClickListener {
    public final int action;
    public final VideoCompress activity;

    public VideoCompressClickListener(VideoCompress activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        VideoCompress activity = this.activity;
        switch (action) {
            case 0:
                view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.clicking));
                activity.onBackPressed();
                return;

            case 1:{
                // A missing or empty path means no video was chosen, so the toast ends the click.
                if (activity.videoPath == null || activity.videoPath.isEmpty()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.InvalideVideoSelected), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (activity.videoView.isPlaying()) {
                    activity.videoView.pause();
                    activity.playButton.setImageResource(R.drawable.ic_play);
                    activity.playButton.setVisibility(View.VISIBLE);
                } else {
                    // isSeeking is set when playback ended and progressRunnable was removed.
                    // Clearing it and reposting after 1 ms restarts the progress updates.
                    if (activity.isSeeking) {
                        activity.isSeeking = false;
                        activity.progressHandler.postDelayed(activity.progressRunnable, 1L);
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
                    if (activity.isSeeking) {
                        activity.isSeeking = false;
                        activity.progressHandler.postDelayed(activity.progressRunnable, 1L);
                    }
                    activity.videoView.start();
                    activity.playButton.setVisibility(View.GONE);
                }
                return;}
            default:
                if (activity.videoPath == null || activity.videoPath.isEmpty()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.InvalideVideoSelected), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Playback is paused so the video does not keep running behind the loading dialog.
                if (activity.videoView != null && activity.videoView.isPlaying()) {
                    activity.videoView.pause();
                    activity.playButton.setImageResource(R.drawable.ic_play);
                    activity.playButton.setVisibility(View.VISIBLE);
                }
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                long duration;
                int bitrate;
                try {
                    mediaMetadataRetriever.setDataSource(activity.videoPath);
                    // The duration is in ms and the bitrate in bits per second. parseLong/parseInt
                    // throw if the file lacks a key, because extractMetadata then returns null.
                    duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    // Height and width are parsed only so that a file missing either key is
                    // rejected by the catch below.
                    Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    bitrate = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                } catch (RuntimeException e) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.InvalideVideoSelected), Toast.LENGTH_SHORT).show();
                    return;
                } finally {
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                // duration was parsed in milliseconds, so savedPosition holds milliseconds.
                activity.savedPosition = duration;
                // The name has one-second resolution. Two runs started in the same second share an
                // output path, and the -y flag lets FFmpeg overwrite the first file.
                String timeStamp = DateFormat.format("HH_mm_ss_dd_MM_yyyy", new Date()).toString();
                String outputDir = VideoUtils.DOWNLOAD_DIR + activity.getResources().getString(R.string.app_name) + VideoUtils.COMPRESS_DIR;
                activity.outputPath = outputDir + "/Compress_" + timeStamp + ".mp4";
                File file = new File(outputDir);
                if (!file.exists()) {
                    // mkdirs creates the whole missing chain of folders before FFmpeg tries to
                    // write there.
                    file.mkdirs();
                }
                activity.loadingDialog = new Dialog(activity, 2131886894);
                activity.loadingDialog.setContentView(R.layout.creation_dialog);
                // A non-cancelable dialog cannot be closed with the back key or an outside touch.
                // CompressCallback closes it when FFmpeg returns.
                activity.loadingDialog.setCancelable(false);
                ((TextView) activity.loadingDialog.findViewById(R.id.textview_tips)).setText(activity.getResources().getString(R.string.LoadingPleaseWait));
                activity.subtitleText = (TextView) activity.loadingDialog.findViewById(R.id.text_state);
                activity.titleText = (TextView) activity.loadingDialog.findViewById(R.id.text_title);
                activity.loadingDialog.show();
                // lastUpdateMs holds the target video bitrate in bits per second. Level 1 keeps a
                // fifth of the source rate, level 2 a third and level 3 a half, using integer
                // division. For example, a 2000000 source at level 2 gives 666666. Any other level
                // leaves the previous value in place.
                if (activity.compressionLevel == 1) {
                    activity.lastUpdateMs = bitrate / 5;
                } else if (activity.compressionLevel == 2) {
                    activity.lastUpdateMs = bitrate / 3;
                } else if (activity.compressionLevel == 3) {
                    activity.lastUpdateMs = bitrate / 2;
                }
                activity.titleText.setText(activity.getResources().getString(R.string.videoCompressing));
                Config.b = new CompressCallback(this);
                activity.subtitleText.setOnClickListener(new ClickDispatcher(12, this));
                // In the FFmpeg arguments, -y overwrites the output, -r 25 sets 25 frames per
                // second and mpeg4 is the video codec at lastUpdateMs. Audio is 48000 bits per
                // second, two channels, sampled at 22050 Hz. The run is asynchronous, so onClick
                // returns while FFmpeg works.
                FFmpegRunner.executeAsync(new String[]{"-y", "-i", activity.videoPath, "-r", "25", "-vcodec", "mpeg4", "-b:v", String.valueOf(activity.lastUpdateMs), "-b:a", "48000", "-ac", "2", "-ar", "22050", activity.outputPath}, new CompressCallback(this));
        }
    }
}
