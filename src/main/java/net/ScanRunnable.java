package net;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import app.video.ui.CompressLoadRunnable;
import app.video.ui.PlaylistLoadRunnable;
import app.video.ui.SetupAdapterRunnable;

import com.video.player.videoplayerhd.SpeedControllActivity;
import com.video.player.videoplayerhd.VideoCompress;
import com.video.player.videoplayerhd.VideoCutterMain;

import java.util.ArrayList;

/**
 * Runs on its own thread: takes evenly spaced frames of the video that a tool screen has opened in
 * its metadataRetriever, then shows them as the screen's thumbnail strip on the UI thread. kind 1
 * is SpeedControllActivity, 2 VideoCompress and 3 VideoCutterMain; the screen's thumbnail width
 * is set to an equal share of the screen width.
 */
public final class ScanRunnable implements Runnable {

    /** Number of frames in the strip. */
    public static final int FRAME_COUNT = 10;

    public final Activity activity;
    public final long durationMs;
    public final ArrayList bitmaps;
    public final int kind;

    public ScanRunnable(Activity activity, long durationMs, ArrayList bitmaps, int kind) {
        this.activity = activity;
        this.durationMs = durationMs;
        this.bitmaps = bitmaps;
        this.kind = kind;
    }

    @Override
    public void run() {
        int frameWidth = activity.getResources().getDisplayMetrics().widthPixels / FRAME_COUNT;
        MediaMetadataRetriever retriever;
        Runnable showStrip;
        switch (kind) {
            case 1:
                ((SpeedControllActivity) activity).selectedIndex = frameWidth;
                retriever = ((SpeedControllActivity) activity).metadataRetriever;
                showStrip = new PlaylistLoadRunnable(this);
                break;
            case 2:
                ((VideoCompress) activity).selectedIndex = frameWidth;
                retriever = ((VideoCompress) activity).metadataRetriever;
                showStrip = new CompressLoadRunnable(this);
                break;
            default:
                ((VideoCutterMain) activity).position = frameWidth;
                retriever = ((VideoCutterMain) activity).metadataRetriever;
                showStrip = new SetupAdapterRunnable(this);
                break;
        }
        for (int i = 0; i < FRAME_COUNT; i++) {
            long timeUs = durationMs * 1000L * i / FRAME_COUNT;
            Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame != null) {
                bitmaps.add(frame);
            }
        }
        activity.runOnUiThread(showStrip);
    }
}
