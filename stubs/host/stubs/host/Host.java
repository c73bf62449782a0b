/*
 * The host's part under Robolectric, for the tests and the start command: what a device would give
 * the app and Robolectric does not. It registers the MediaStore stand-in over a folder of real
 * video files, tells the shadow media player and metadata retriever what Android's decoders would
 * read from each file (with ffprobe and ffmpeg), starts WorkManager, and installs the Play Store
 * stand-ins.
 */
package stubs.host;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import androidx.core.content.FileProvider;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.android.finsky.PlayStoreStandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public final class Host {
    private Host() {
    }

    /**
     * FileProvider resolves its roots (the external storage among them) once per process, while
     * Robolectric gives each test new folders: the roots are resolved again for this device.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the device up and returns its video folder (Movies on the external storage). */
    public static File install(Application app) {
        File videos = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        videos.mkdirs();
        // as on a device, the public folders (Movies, Download...) lie in the external storage
        ShadowEnvironment.setExternalStorageDirectory(videos.getParentFile().toPath());
        forgetFileProviderRoots();
        MediaStoreProvider.root = Environment.getExternalStorageDirectory();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            long[] probe = MediaStoreProvider.probe(new File(path(source)));
            return new ShadowMediaPlayer.MediaInfo((int) probe[0], 0);
        });
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        PlayStoreStandIn.install(app);
        return videos;
    }

    /** Makes a small real video (test pattern and a tone) with ffmpeg and makes it known. */
    public static File makeVideo(File dir, String name, int seconds) throws Exception {
        File out = new File(dir, name);
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=320x240:rate=10",
                "-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest", "-c:v", "mpeg4", out.getAbsolutePath());
        addVideo(out);
        return out;
    }

    /** Tells the metadata retriever a file's duration, size and frames, as a decoder would. */
    @SuppressWarnings("unchecked")
    public static void addVideo(File file) throws Exception {
        long[] probe = MediaStoreProvider.probe(file);
        File frames = java.nio.file.Files.createTempDirectory("frames").toFile();
        run("ffmpeg", "-y", "-v", "error", "-i", file.getAbsolutePath(), "-vf", "fps=1", new File(frames, "%04d.png").getAbsolutePath());
        // the frame shown at a time is the last one taken at or before it, one a second
        TreeMap<Long, Bitmap> byTime = new TreeMap<Long, Bitmap>() {
            @Override
            public Bitmap get(Object time) {
                Map.Entry<Long, Bitmap> e = floorEntry((Long) time);
                return e != null ? e.getValue() : firstEntry() != null ? firstEntry().getValue() : null;
            }
        };
        for (File f : frames.listFiles()) {
            long second = Long.parseLong(f.getName().substring(0, 4)) - 1;
            byTime.put(second * 1_000_000, BitmapFactory.decodeFile(f.getAbsolutePath()));
            f.delete();
        }
        frames.delete();
        Field framesField = ShadowMediaMetadataRetriever.class.getDeclaredField("frames");
        framesField.setAccessible(true);
        Map<DataSource, Map<Long, Bitmap>> allFrames = (Map<DataSource, Map<Long, Bitmap>>) framesField.get(null);
        for (DataSource source : new DataSource[]{DataSource.toDataSource(file.getAbsolutePath()),
                DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file))}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(probe[0]));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(probe[1]));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(probe[2]));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE,
                    String.valueOf(probe[0] == 0 ? 0 : file.length() * 8000 / probe[0]));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
            allFrames.put(source, byTime);
        }
    }

    static String path(DataSource source) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            String s = (String) f.get(source);
            return s.startsWith("file:") ? Uri.parse(s).getPath() : s;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs a command (ffmpeg here) and fails unless it ends well within a minute. */
    public static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IllegalStateException(String.join(" ", command) + " failed");
        }
    }
}
