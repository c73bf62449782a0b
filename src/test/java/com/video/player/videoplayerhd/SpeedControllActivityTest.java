package com.video.player.videoplayerhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.video.player.photovideomaker.VideoPlayPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.state.VideoUtils;
import stubs.host.Host;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class SpeedControllActivityTest {

    /**
     * Home's speed tile -> the picker's folders tab -> the folder's videos -> a video; the speed
     * bar (fast motion at first) to 2.5x -> the whole 4 s video plays in 1.6 s, written as
     * FastMo_*.mp4 under MotionedVideo and opened in the preview.
     */
    @Test
    public void fastMotionSpeedsTheVideoUp() throws Exception {
        Host.makeVideo(Tools.videos(), "clip.mp4", 4);
        SpeedControllActivity speed = pickFromFolder();
        Device.titleShows(speed.findViewById(R.id.ok_layout));
        SeekBar bar = speed.speedSeekBar;
        Tools.drag(bar, bar.getPaddingLeft(), bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f);
        assertEquals(2.5f, speed.speedSeekBar.getProgressFloat(), 0.01f);

        Device.tap(speed, R.id.ok_layout);
        assertTrue(speed.loadingDialog.isShowing());
        Tools.waitForNextScreen();
        File out = new File(speed.outputPath);
        assertEquals(new File(VideoUtils.DOWNLOAD_DIR, "Video Player/Videotools/MotionedVideo"), out.getParentFile());
        assertTrue(out.getName(), out.getName().matches("FastMo_[\\d_]+\\.mp4"));
        // ffmpeg keeps the source's 10 fps: a frame or two either way
        assertEquals(1.6, Tools.seconds(out), 0.25);
        assertEquals(out.getPath(), Device.next(VideoPlayPreview.class).videoPreviewPath);
    }

    /**
     * With a UI language that writes decimals with a comma (French), slow motion at its starting
     * value on the range 1 s - 3 s: that part plays 1.89x as long (sound at 1/1.89x), the rest as it
     * was, written as SlowMo_*.mp4.
     */
    @Test
    public void slowMotionSlowsTheRangeDown() throws Exception {
        Device.app().getSharedPreferences("language_change", 0).edit().putString("check_language", "fr").commit();
        Host.makeVideo(Tools.videos(), "clip.mp4", 4);
        SpeedControllActivity speed = Tools.pick(R.id.card_timewrap, SpeedControllActivity.class);
        Device.tap(speed, R.id.radioslow);
        float width = speed.rangeSlider.getWidth();
        Tools.drag(speed.rangeSlider, 0, width / 4);
        Tools.drag(speed.rangeSlider, width, width * 3 / 4);

        Device.tap(speed, R.id.ok_layout);
        Tools.waitForNextScreen();
        File out = new File(speed.outputPath);
        assertTrue(out.getName(), out.getName().matches("SlowMo_[\\d_]+\\.mp4"));
        assertEquals(1 + 2 * 1.891 + 1, Tools.seconds(out), 0.2);
        Device.next(VideoPlayPreview.class);
    }

    /** Slow motion over the whole video: the sound is slowed as much as the picture, so both last as long. */
    @Test
    public void slowMotionKeepsTheSoundWithThePicture() throws Exception {
        Host.makeVideo(Tools.videos(), "clip.mp4", 4);
        SpeedControllActivity speed = Tools.pick(R.id.card_timewrap, SpeedControllActivity.class);
        Device.tap(speed, R.id.radioslow);

        Device.tap(speed, R.id.ok_layout);
        Tools.waitForNextScreen();
        String[] streams = Tools.probe(new File(speed.outputPath), "stream=duration").trim().split("\\s+");
        assertEquals(2, streams.length);
        // ffmpeg keeps the source's 10 fps: the picture may end a frame early
        assertEquals(Double.parseDouble(streams[0].substring("duration=".length())), Double.parseDouble(streams[1].substring("duration=".length())), 0.15);
    }

    /** A video without sound, which the export cannot retime: the dialog closes and a toast tells the user. */
    @Test
    public void failedExportIsReported() throws Exception {
        File clip = new File(Tools.videos(), "silent.mp4");
        Host.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=4:size=320x240:rate=10",
                "-c:v", "mpeg4", clip.getPath());
        Host.addVideo(clip);
        SpeedControllActivity speed = Tools.pick(R.id.card_timewrap, SpeedControllActivity.class);

        Device.tap(speed, R.id.ok_layout);
        Tools.waitFor(() -> !speed.loadingDialog.isShowing(), "the dialog to close");
        Device.idle(300);
        assertEquals(speed.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    /** Home's speed tile -> the folders tab -> the first folder -> its first video. */
    private static SpeedControllActivity pickFromFolder() {
        Device.tap(Tools.home(), R.id.card_timewrap);
        VideoselectActivity select = Device.next(VideoselectActivity.class);
        Tools.tapRow(((Fragment) select.fragments.get(0)).getView().findViewById(R.id.recyclerView), R.id.highlighted_container);
        VideoListSelector folder = Device.next(VideoListSelector.class);
        Tools.tapRow(folder.recyclerView, R.id.ll_click);
        return Device.next(SpeedControllActivity.class);
    }
}
