/*
 * Receives the result and the progress of an asynchronous FFmpeg compression started by
 * VideoCompressClickListener, and shows them on the VideoCompress screen through the owner's
 * activity. A zero return code closes the loading dialog, registers the new file with the media
 * scanner, raises the VideoUtils refresh flags and posts a follow-up to the UI thread. Any other
 * code only closes the dialog if it is showing. Each statistics update is forwarded to the UI
 * thread as it arrives.
 */
package app.video.ui;

import android.app.Dialog;
import android.media.MediaScannerConnection;

import com.video.player.videoplayerhd.VideoCompress;

import app.ffmpeg.FFmpegExecuteCallback;
import app.ffmpeg.FFmpegStatistics;
import app.ffmpeg.FFmpegStatisticsCallback;
import app.state.VideoUtils;
import net.TaskRunnable;

public final class CompressCallback implements FFmpegStatisticsCallback, FFmpegExecuteCallback {
    public final VideoCompressClickListener owner;

    public CompressCallback(VideoCompressClickListener owner) {
        this.owner = owner;
    }

    @Override  // app.ffmpeg.FFmpegExecuteCallback
    public final void onCommandResult(int rc) {
        VideoCompressClickListener owner = this.owner;
        // Zero means FFmpeg finished, so activity.outputPath names a complete file.
        if (rc == 0) {
            Dialog dialog = owner.activity.loadingDialog;
            VideoCompress activity = owner.activity;
            if (dialog != null && dialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            // Scanning the output path lets the new file appear in the device media index without
            // waiting for a system rescan.
            MediaScannerConnection.scanFile(activity, new String[]{activity.outputPath}, null, null);
            VideoUtils.refreshVideos = true;
            VideoUtils.refreshFolders = true;
            activity.runOnUiThread(new com.bumptech.glide.o_2(14, this));
            return;
        }
        if(rc==255)
        {
            if(owner.activity.loadingDialog==null)
            {
                return;
            }
            if(!owner.activity.loadingDialog.isShowing()) {
                return;
            }
            owner.activity.loadingDialog.dismiss();
        }
        else
        {
            String.format("Async command execution failed with rc=%d.", Integer.valueOf(rc));
            if(owner.activity.loadingDialog==null)
            {
                return;
            }
            if(!owner.activity.loadingDialog.isShowing()) {
                return;
            }
            owner.activity.loadingDialog.dismiss();
        }

    }

    @Override  // app.ffmpeg.FFmpegStatisticsCallback
    public final void onStatistics(FFmpegStatistics statistics) {
        // The statistics object goes into a TaskRunnable posted with runOnUiThread, so any view
        // updates happen on the main thread.
        this.owner.activity.runOnUiThread(new TaskRunnable(this, statistics, 9));
    }
}
