/*
 * Handles the end of an FFmpeg cut run and the drag events of the trimming range slider for
 * VideoCutterMain. On success it closes the progress dialog, indexes the new file, raises the
 * VideoUtils refresh flags and posts a follow-up to the UI thread. Slider moves pause playback and
 * seek the video to the moved thumb. The start is stored in positionMs and the end in endMs.
 */
package app.video.ui;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.video.player.other.RangeSlider;
import com.video.player.videoplayerhd.R;
import com.video.player.videoplayerhd.VideoCutterMain;

import app.ffmpeg.FFmpegExecuteCallback;
import app.state.ProgressListener;
import app.state.VideoUtils;

import java.io.File;

public final class CutterCallback implements FFmpegExecuteCallback, ProgressListener {
    public final VideoCutterMain owner;

    public CutterCallback(VideoCutterMain owner) {
        this.owner = owner;
    }

    @Override  // app.ffmpeg.FFmpegExecuteCallback
    public final void onCommandResult(int rc) {
        VideoCutterMain activity = this.owner;
        if (rc == 0) {
            Dialog dialog = activity.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // Indexing the output path lets the cut clip show up in media queries right away.
            MediaScannerConnection.scanFile(activity, new String[]{activity.outputPath}, null, null);
            VideoUtils.refreshVideos = true;
            VideoUtils.refreshFolders = true;
            activity.runOnUiThread(new com.bumptech.glide.o_2(15, this));
            return;
        }
        // 255 is what mobile-ffmpeg reports for a cancelled run. That case only closes the dialog,
        // and only if it is showing. Other failures also delete the partial output and show a
        // toast.
        if(rc==255)
        {
            if(activity.progressDialog==null)
            {
                return;
            }
            if(!activity.progressDialog.isShowing()) {
                return;
            }
            activity.progressDialog.dismiss();
        }
        else
        {
            String.format("Async command execution failed with rc=%d.", Integer.valueOf(rc));
            // Deleting the partial output keeps an incomplete file out of the output folder. The
            // toast is posted with runOnUiThread because it touches the UI.
            new File(activity.outputPath).delete();
            activity.runOnUiThread(() -> Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show());
            if(activity.progressDialog==null)
            {
                return;
            }
            if(!activity.progressDialog.isShowing()) {
                return;
            }
            activity.progressDialog.dismiss();
        }

    }

    @Override
    public final void onProgress(int progress1, int progress2, int point) {
        VideoCutterMain activity = this.owner;
        activity.videoView.pause();
        activity.playButton.setImageResource(R.drawable.ic_play);
        int thumbLeft = RangeSlider.THUMB_LEFT;
        if (point == 0) {
            long j = progress1;
            // For example, a start thumb at 12 seeks to 12000 ms, stores 12000 in positionMs and
            // passes 12 to updateProgress.
            int seekMs = progress1 * 1000;
            activity.videoView.seekTo(seekMs);
            activity.positionMs = seekMs;
            activity.updateProgress(j);
        } else if (point == 1) {
            long j2 = progress2;
            // For example, an end thumb at 45 seeks to 45000 ms and stores 45000 in endMs.
            long endMs = progress2 * 1000;
            activity.videoView.seekTo((int) endMs);
            activity.endMs = endMs;
            activity.updateProgress(j2);
        }
        activity.updateTimeLabels();
    }
}
