package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubs.host.Host;
import stubs.server.ReelsServer;

/** What the tests share: the device (the host's stand-ins), the reels server and the user's hand. */
public final class Device {
    public static final String PACKAGE = "com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer";
    private static ReelsServer server;

    static {
        // before any test of this sandbox loads AppConfig, whose base URLs follow this server
        try {
            reels();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Device() {
    }

    /** Sets the device up for one test and returns its video folder. */
    public static File videos() {
        return Host.install(app());
    }

    /** The link that a share of a video in the video folder hands to other apps: the app's own FileProvider. */
    public static String shared(File video) {
        return "content://" + PACKAGE + ".fileprovider/external/" + Environment.getExternalStorageDirectory().toPath().relativize(video.toPath());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The reels server, started once, which the app's base URLs point at. */
    public static synchronized ReelsServer reels() throws Exception {
        if (server == null) {
            server = ReelsServer.start(0, Files.createTempDirectory("reels").toFile());
            System.setProperty("reels_base_url", server.baseUrl());
        }
        return server;
    }

    /** Lets the main looper run while the clock moves on, as time passes on a device. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Lets the main looper run until the condition holds: work on the app's other threads (Volley,
     * MediaStore queries, ffprobe) takes real time, up to 30 s on a slow machine.
     */
    public static boolean until(java.util.function.BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle(100);
        }
        return condition.getAsBoolean();
    }

    /** Starts an activity as Android would and lets it settle. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent == null ? new Intent(app(), type) : intent).setup().get();
        idle(500);
        return activity;
    }

    /** The next activity the app started, which must be of the given type, started in turn. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getName() + " to start, got " + intent);
        }
        return start(type, intent);
    }

    /** Taps a view as the user would, then lets the app react. */
    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null || !view.isShown()) throw new AssertionError("no visible view " + activity.getResources().getResourceEntryName(id));
        view.performClick();
        idle(300);
    }

    /** The bar's title, the view before its action, has room to show beside it. */
    public static void titleShows(View action) {
        ViewGroup bar = (ViewGroup) action.getParent();
        if (bar.getChildAt(bar.indexOfChild(action) - 1).getWidth() == 0) throw new AssertionError("no room for the title");
    }
}
