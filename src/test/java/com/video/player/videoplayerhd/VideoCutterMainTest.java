package com.video.player.videoplayerhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import com.video.player.photovideomaker.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.state.VideoItem;
import app.state.VideoUtils;
import app.video.ui.VideoFolderFragment2;
import stubs.host.Host;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class VideoCutterMainTest {

    /**
     * Home's trimmer tile -> a video -> the slider's thumbs at 1 s and 3 s -> Trim: the 2 s cut is
     * written to Downloads/<app>/Videotools/TrimmedVideo, scanned, shared, and listed in the trimmed
     * tab of My creations.
     */
    @Test
    public void cutWritesTheChosenRange() throws Exception {
        Host.makeVideo(Tools.videos(), "clip.mp4", 4);
        VideoCutterMain cutter = Tools.pick(R.id.card_slowfast, VideoCutterMain.class);
        Device.titleShows(cutter.findViewById(R.id.btnTrim));
        float width = cutter.rangeSlider.getWidth();
        Tools.drag(cutter.rangeSlider, 0, width / 4);
        Tools.drag(cutter.rangeSlider, width, width * 3 / 4);
        assertEquals("00:02", cutter.durationText.getText().toString());

        Device.tap(cutter, R.id.btnTrim);
        assertTrue(cutter.progressDialog.isShowing());
        Tools.waitForNextScreen();
        assertEquals("100%", cutter.progressText.getText().toString());
        assertFalse(cutter.progressDialog.isShowing());
        File cut = new File(cutter.outputPath);
        assertEquals(new File(VideoUtils.DOWNLOAD_DIR, "Video Player/Videotools/TrimmedVideo"), cut.getParentFile());
        assertTrue(cut.getName(), cut.getName().matches("Trim_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d{4}\\.mp4"));
        assertEquals(2.0, Tools.seconds(cut), 0.15);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(cut.getPath()));
        assertEquals(cut.getPath(), Device.next(ShareActivity.class).videoPath);

        Device.tap(Tools.home(), R.id.card_create);
        Creationactivty creations = Device.next(Creationactivty.class);
        creations.viewPager.setCurrentItem(1);
        VideoFolderFragment2 trimmed = (VideoFolderFragment2) Creationactivty.fragments.get(1);
        Tools.waitFor(() -> trimmed.recyclerView.getChildCount() == 1, "the trimmed video in My creations");
        assertEquals(cut.getPath(), ((VideoItem) trimmed.files.get(0)).path);
    }

    /** Dragging the position bar to its middle plays from the middle of the video. */
    @Test
    public void seekBarDragStaysInTheVideo() throws Exception {
        Host.makeVideo(Tools.videos(), "clip.mp4", 4);
        VideoCutterMain cutter = Tools.pick(R.id.card_slowfast, VideoCutterMain.class);
        // what the device's player reports for the file
        shadowOf(cutter.videoView).setDuration(4000);
        Device.idle(300);
        SeekBar bar = cutter.seekBar;
        Tools.drag(bar, bar.getPaddingLeft(), bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f);
        assertEquals(2000, cutter.videoView.getCurrentPosition());
        assertEquals("00:02", cutter.elapsedText.getText().toString());
    }

    /** Cancel while the cut runs: the run stops, the dialog closes, no file is left and nothing is shared. */
    @Test
    public void cancelStopsTheCut() throws Exception {
        Host.makeVideo(Tools.videos(), "clip.mp4", 4);
        VideoCutterMain cutter = Tools.pick(R.id.card_slowfast, VideoCutterMain.class);
        cutter.findViewById(R.id.btnTrim).performClick();
        cutter.cancelButton.performClick();
        Tools.waitFor(() -> !cutter.progressDialog.isShowing(), "the dialog to close");
        Device.idle(500);
        assertFalse(new File(cutter.outputPath).exists());
        assertNull(shadowOf(Device.app()).peekNextStartedActivity());
    }

    /**
     * A .mov whose PCM sound an MP4 cannot take as it is: the cut fails, the dialog closes, a toast
     * tells the user and no partial file is left.
     */
    @Test
    public void failedCutIsReportedAndLeavesNoFile() throws Exception {
        File clip = new File(Tools.videos(), "clip.mov");
        Host.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=4:size=320x240:rate=10",
                "-f", "lavfi", "-i", "sine=duration=4", "-c:v", "mpeg4", "-c:a", "pcm_s16le", clip.getPath());
        Host.addVideo(clip);
        VideoCutterMain cutter = Tools.pick(R.id.card_slowfast, VideoCutterMain.class);

        Device.tap(cutter, R.id.btnTrim);
        Tools.waitFor(() -> !cutter.progressDialog.isShowing(), "the dialog to close");
        Device.idle(300);
        assertEquals(cutter.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(cutter.outputPath).exists());
        assertNull(shadowOf(Device.app()).peekNextStartedActivity());
    }
}
