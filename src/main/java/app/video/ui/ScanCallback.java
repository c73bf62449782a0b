/*
 * Receives the progress and the exit code of an FFmpeg run for the speed screen; every use casts
 * state.target to SpeedControllActivity. onStatistics turns the processed time into a percentage
 * of savedPosition and shows it in infoText. onCommandResult always closes a showing loading
 * dialog. On success it also registers the output file with the media scanner, sets two VideoUtils
 * flags and posts a follow-up to the UI thread. On any code other than 0 or 255 it shows a failure
 * toast instead.
 */
package app.video.ui;

import android.media.MediaScannerConnection;
import android.widget.Toast;

import app.ui2.ActionClickListener;
import app.state.VideoUtils;

import com.bumptech.glide.o_2;
import com.video.player.videoplayerhd.R;
import com.video.player.videoplayerhd.SpeedControllActivity;

import app.ffmpeg.FFmpegExecuteCallback;
import app.ffmpeg.FFmpegStatistics;
import app.ffmpeg.FFmpegStatisticsCallback;

public final class ScanCallback implements FFmpegStatisticsCallback, FFmpegExecuteCallback {
    public final ActionClickListener state;

    public ScanCallback(ActionClickListener state) {
        this.state = state;
    }

    @Override
    public final void onCommandResult(int rc) {
        // rc 0 is success. rc 255 only closes the loading dialog; any other code also shows a
        // failure toast.
        if(rc == 0) {
            // The dialog may be null or already hidden, so it is dismissed only while it is
            // showing.
            if((((SpeedControllActivity)this.state.target).loadingDialog) != null && ((SpeedControllActivity)this.state.target).loadingDialog.isShowing()) {
                ((SpeedControllActivity)this.state.target).loadingDialog.dismiss();
            }

            // Scanning outputPath makes the new file visible to media queries; no MIME types or
            // completion listener are passed.
            MediaScannerConnection.scanFile(((SpeedControllActivity)this.state.target), new String[]{((SpeedControllActivity)this.state.target).outputPath}, null, null);
            VideoUtils.flagB = true;
            VideoUtils.flagC = true;
            ((SpeedControllActivity)this.state.target).runOnUiThread(new o_2(12, this));
            return;
        }
        else if(rc == 255) {
            if((((SpeedControllActivity)this.state.target).loadingDialog) != null && ((SpeedControllActivity)this.state.target).loadingDialog.isShowing()) {
                ((SpeedControllActivity)this.state.target).loadingDialog.dismiss();
            }
        }
        else {
            String.format("Async command execution failed with rc=%d.", rc);
            // Same dialog check as the success path, before the toast is posted to the UI thread.
            if (((SpeedControllActivity)this.state.target).loadingDialog != null && ((SpeedControllActivity)this.state.target).loadingDialog.isShowing()) {
                ((SpeedControllActivity) this.state.target).loadingDialog.dismiss();
            }
            ((SpeedControllActivity) this.state.target).runOnUiThread(() -> Toast.makeText((SpeedControllActivity) this.state.target, R.string.something_went_wrong, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public final void onStatistics(FFmpegStatistics statistics) {
        float time = statistics.time;
        // Example: time 4500 and savedPosition 9000 give (int)(0.5 * 100) = 50, shown as "50%";
        // both values must be in the same unit.
        int percent = (int)(time / ((float)((SpeedControllActivity)this.state.target).savedPosition) * 100f);
        // Any value above 99 shows as "100%", so the readout stays at 100 even when time passes
        // savedPosition.
        if(percent > 99) {
            ((SpeedControllActivity)this.state.target).infoText.setText("100%");
            return;
        }

        ((SpeedControllActivity)this.state.target).infoText.setText(String.valueOf(percent) + "%");
    }
}
