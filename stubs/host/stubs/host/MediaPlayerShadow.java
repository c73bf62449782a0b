/*
 * Part of the host under Robolectric (robolectric.properties names it): Robolectric's MediaPlayer
 * shadow leaves out what a device's decoder reports, so this one adds the playback parameters
 * (speed), and the video size and tracks of the file (read with ffprobe).
 */
package stubs.host;

import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends Robolectric's MediaPlayer shadow with ffprobe's video size and stream list for the data
 * source, and keeps playback parameters as set.
 */
@Implements(MediaPlayer.class)
public class MediaPlayerShadow extends ShadowMediaPlayer {
    private PlaybackParams params = new PlaybackParams().setSpeed(1f);

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    /**
     * Stores any params with no state or support check, unlike MediaPlayer, which can throw
     * IllegalStateException or IllegalArgumentException.
     */
    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        this.params = params;
    }

    private long[] probe() {
        return getDataSource() == null ? new long[3] : MediaStoreProvider.probe(new File(Host.path(getDataSource())));
    }

    @Override
    @Implementation
    protected int getVideoWidth() {
        return (int) probe()[1];
    }

    @Override
    @Implementation
    protected int getVideoHeight() {
        return (int) probe()[2];
    }

    /** The file's video and audio streams, as ffprobe lists them. */
    @Implementation
    protected MediaPlayer.TrackInfo[] getTrackInfo() throws Exception {
        Constructor<MediaPlayer.TrackInfo> c = MediaPlayer.TrackInfo.class.getDeclaredConstructor(int.class, MediaFormat.class);
        c.setAccessible(true);
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:stream_tags=language",
                "-of", "csv=p=0", Host.path(getDataSource())).start();
        List<MediaPlayer.TrackInfo> tracks = new ArrayList<>();
        for (String line : new String(p.getInputStream().readAllBytes()).split("\n")) {
            String[] f = line.trim().split(",");
            if (f[0].equals("video")) {
                tracks.add(c.newInstance(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO,
                        MediaFormat.createVideoFormat("video/raw", getVideoWidth(), getVideoHeight())));
            } else if (f[0].equals("audio")) {
                // The rate and channel count are fixed here, unlike a device, which reports each
                // stream's own format.
                MediaFormat audio = MediaFormat.createAudioFormat("audio/raw", 44100, 1);
                audio.setString(MediaFormat.KEY_LANGUAGE, f.length > 1 ? f[1] : "und");
                tracks.add(c.newInstance(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, audio));
            }
        }
        p.waitFor();
        return tracks.toArray(new MediaPlayer.TrackInfo[0]);
    }
}
