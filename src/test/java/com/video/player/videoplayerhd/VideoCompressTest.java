package com.video.player.videoplayerhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.video.player.photovideomaker.ShareActivity;
import com.video.player.photovideomaker.VideoPlayPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.state.VideoUtils;
import stubs.host.Host;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class VideoCompressTest {

    /**
     * Home's compress tile -> a video -> Compress, at the starting level (low), then medium and
     * high: each writes Compress_*.mp4 under CompressedVideo at 25 fps with 22050 Hz stereo sound,
     * asks ffmpeg for a fifth, a third, a half of the source's bitrate (the output's grows with the
     * level) and opens the share screen on it. A file whose bitrate is not reported is refused.
     */
    @Test
    public void compressLevelsSetTheBitrate() throws Exception {
        File clip = Host.makeVideo(Tools.videos(), "clip.mp4", 3);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(clip.getPath());
        int source = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        VideoCompress compress = Tools.pick(R.id.card_duotone, VideoCompress.class);
        Device.titleShows(compress.findViewById(R.id.compress_ok_layout));
        int[] levels = {0, R.id.compress_medium, R.id.compress_high};
        int[] divisors = {5, 3, 2};
        long lastRate = 0;
        for (int i = 0; i < levels.length; i++) {
            if (levels[i] != 0) {
                Device.tap(compress, levels[i]);
            }
            Device.tap(compress, R.id.compress_ok_layout);
            assertTrue(compress.loadingDialog.isShowing());
            Tools.waitForNextScreen();
            assertFalse(compress.loadingDialog.isShowing());
            assertEquals(source / divisors[i], compress.lastUpdateMs);
            File out = new File(compress.outputPath);
            assertEquals(new File(VideoUtils.DOWNLOAD_DIR, "Video Player/Videotools/CompressedVideo"), out.getParentFile());
            assertTrue(out.getName(), out.getName().matches("Compress_[\\d_]+\\.mp4"));
            String probe = Tools.probe(out, "stream=bit_rate,r_frame_rate,sample_rate,channels");
            assertTrue(probe, probe.contains("r_frame_rate=25/1") && probe.contains("sample_rate=22050") && probe.contains("channels=2"));
            assertEquals(3.0, Tools.seconds(out), 0.15);
            Matcher videoRate = Pattern.compile("bit_rate=(\\d+)").matcher(probe);
            assertTrue(videoRate.find());
            assertTrue(probe, Long.parseLong(videoRate.group(1)) > lastRate);
            lastRate = Long.parseLong(videoRate.group(1));
            assertEquals(out.getPath(), Device.next(ShareActivity.class).videoPath);
        }

        // a file whose bitrate the decoder does not report is refused with a notice
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.getAbsolutePath()), MediaMetadataRetriever.METADATA_KEY_BITRATE, null);
        Device.tap(compress, R.id.compress_ok_layout);
        assertEquals(compress.getString(R.string.InvalideVideoSelected), ShadowToast.getTextOfLatestToast());
        assertFalse(compress.loadingDialog.isShowing());
        assertNull(shadowOf(Device.app()).getNextStartedActivity());
    }

    /**
     * A compress made at 15:30 is named by the 24-hour clock (Compress_15_30_...), so it does not
     * take, and through ffmpeg's -y overwrite, the name of one made at 03:30 that day.
     */
    @Test
    public void afternoonCompressKeepsTheMorningOne() throws Exception {
        Host.makeVideo(Tools.videos(), "clip.mp4", 1);
        VideoCompress compress = Tools.pick(R.id.card_duotone, VideoCompress.class);
        TimeZone zone = TimeZone.getDefault();
        long day = 24 * 3_600_000L;
        TimeZone.setDefault(new SimpleTimeZone((int) ((15 * 3_600_000L + 1_800_000L - System.currentTimeMillis() % day) % day), "afternoon"));
        try {
            Device.tap(compress, R.id.compress_ok_layout);
        } finally {
            TimeZone.setDefault(zone);
        }
        Tools.waitForNextScreen();
        assertTrue(compress.outputPath, new File(compress.outputPath).getName().startsWith("Compress_15_"));
    }

    /**
     * The share screen after a compress sends the file as a content:// uri of the app's
     * FileProvider: to any app, to a named app when it is installed, and only a notice when not;
     * it is still that file after another screen (a preview) has opened another.
     */
    @Test
    public void shareSendsTheOutputThroughTheFileProvider() throws Exception {
        File clip = Host.makeVideo(Tools.videos(), "clip.mp4", 2);
        VideoCompress compress = Tools.pick(R.id.card_duotone, VideoCompress.class);
        Device.tap(compress, R.id.compress_ok_layout);
        Tools.waitForNextScreen();
        ShareActivity share = Device.next(ShareActivity.class);
        Device.start(VideoPlayPreview.class, new Intent(Device.app(), VideoPlayPreview.class).putExtra("video_preview", clip.getPath()));

        Device.tap(share, R.id.action_share_crop);
        Intent any = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, any.getAction());
        assertEquals("video/*", any.getType());
        assertNull(any.getPackage());
        Uri uri = any.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + Device.PACKAGE + ".fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        assertEquals(new File(compress.outputPath).length(), share.getContentResolver().openInputStream(uri).available());

        Device.tap(share, R.id.action_share_video_editor);
        assertNull(shadowOf(Device.app()).getNextStartedActivity());
        assertEquals(share.getString(R.string.notInstall), ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        Device.tap(share, R.id.action_share_video_editor);
        Intent named = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals("com.whatsapp", named.getPackage());
        assertEquals(uri, named.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
