/*
 * Seeks a video view to the point where the user released a seek bar, then updates that screen's
 * progress display. The host activity is cast by mode: 0 is the preview screen, 1 the compression
 * screen, and any other value the cutter. Moves during a drag are ignored, so seeking happens once
 * per touch. Modes 0 and 1 pass the progress straight to seekTo as milliseconds.
 */
package app.player.listeners;

import android.text.format.DateUtils;
import android.widget.SeekBar;

import com.video.player.main.BaseActivity;
import com.video.player.photovideomaker.VideoPlayPreview;
import com.video.player.videoplayerhd.VideoCompress;
import com.video.player.videoplayerhd.VideoCutterMain;

// Seeks the host screen's video when the user releases the seek bar; mode selects the host screen.
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Must agree with the host's real type; a mismatch throws ClassCastException on the first
     * release.
     */
    public final int mode;
    public final BaseActivity host;

    public SeekBarListener(BaseActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int mode = this.mode;
        BaseActivity host = this.host;
        switch (mode) {
            case 0: {
                long currentPosition = seekBar.getProgress();
                VideoPlayPreview p = (VideoPlayPreview) host;
                // A host whose video view is not set yet is left untouched.
                if (p.videoView != null) {
                    p.videoView.seekTo((int) currentPosition);
                    p.seekBar.setProgress((int) seekBar.getProgress());
                    // getCurrentPosition is in milliseconds and formatElapsedTime takes seconds,
                    // so 83500 ms becomes 83 and shows as 01:23.
                    p.elapsedView.setText("" + DateUtils.formatElapsedTime(p.videoView.getCurrentPosition() / 1000));
                    break;
                } else {
                    break;
                }
            }
            case 1: {
                long currentPosition = seekBar.getProgress();
                VideoCompress p = (VideoCompress) host;
                if (p.videoView != null) {
                    p.videoView.seekTo((int) currentPosition);
                    p.updateProgress((int) seekBar.getProgress());
                    break;
                } else {
                    break;
                }
            }
            default: {
                // The cutter's seek bar counts seconds
                long currentPosition = seekBar.getProgress() * 1000;
                VideoCutterMain p = (VideoCutterMain) host;
                if (p.videoView != null) {
                    // The seek uses the converted milliseconds, so progress 45 seeks to 45000.
                    p.videoView.seekTo((int) currentPosition);
                    // updateProgress still receives the raw second count, not the millisecond
                    // value.
                    p.updateProgress((int) seekBar.getProgress());
                    break;
                } else {
                    break;
                }
            }
        }
    }
}
