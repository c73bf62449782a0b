package com.video.player.videoplayerhd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.main.HomeActivity;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import app.state.VideoUtils;
import support.Device;

/** What the tool tests share: the device's storage, the way from Home to a tool, the user's drag, ffprobe. */
final class Tools {
    private Tools() {
    }

    /**
     * The device's video folder, empty. The app fixes its Downloads path once per process
     * (VideoUtils.DOWNLOAD_DIR), as on a device, while Robolectric gives each test new folders: the
     * storage is put back where that path lies.
     */
    static File videos() {
        File storage = new File(VideoUtils.DOWNLOAD_DIR).getParentFile();
        delete(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        return Device.videos();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /** Home, after the user has granted the media permissions it asks for. */
    static HomeActivity home() {
        shadowOf(Device.app()).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS");
        return Device.start(HomeActivity.class, null);
    }

    /** Home's tool tile -> the picker's "all videos" tab -> the first video -> the tool's screen. */
    static <T extends Activity> T pick(int tile, Class<T> tool) {
        Device.tap(home(), tile);
        VideoselectActivity select = Device.next(VideoselectActivity.class);
        select.viewPager.setCurrentItem(1);
        tapRow(((Fragment) select.fragments.get(1)).getView().findViewById(R.id.recyclerView), R.id.highlighted_container);
        return Device.next(tool);
    }

    /** Taps the first row of a list once it has loaded. */
    static void tapRow(RecyclerView list, int id) {
        waitFor(() -> list.getChildCount() > 0, "the list");
        list.getChildAt(0).findViewById(id).performClick();
        Device.idle(300);
    }

    /** A finger drag across a view, at its middle height. */
    static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, y, 0));
        Device.idle(100);
    }

    /** Lets the app run (ffmpeg works meanwhile) until the condition holds, for at most 60 s. */
    static void waitFor(BooleanSupplier condition, String what) {
        long end = System.nanoTime() + 60_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            Device.idle(100);
        }
        assertTrue("waited 60 s for " + what, condition.getAsBoolean());
    }

    /** Waits for the screen the app starts next. */
    static void waitForNextScreen() {
        waitFor(() -> shadowOf(Device.app()).peekNextStartedActivity() != null, "the next screen");
    }

    /** What ffprobe reads from a file: the entries asked for, as key=value lines. */
    static String probe(File file, String entries) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=nw=1",
                file.getAbsolutePath()).redirectErrorStream(true).start();
        try (Scanner s = new Scanner(p.getInputStream()).useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** The file's duration in seconds, as ffprobe reads it. */
    static double seconds(File file) throws Exception {
        return Double.parseDouble(probe(file, "format=duration").trim().substring("duration=".length()));
    }
}
