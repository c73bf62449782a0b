/*
 * start sets up the host: a reels server, the app's video folder and a 4 s sample clip. It then
 * loops, each step letting the looper run 1.5 s. If the app asked for an activity of its own
 * package, that activity is handed to launch; otherwise the next queued tap is made. launch builds
 * the activity, gathers visible texts through collect, and renders the decor view to a PNG named
 * by screen number. main runs the same test through JUnit, so the flow can start outside a test
 * runner.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.player.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.host.Host;
import stubs.server.ReelsServer;

/**
 * The start command (README): launches the application and its launcher activity under
 * Robolectric as Android would, lets the program run its own flow, and prints each screen it
 * reaches with its visible texts, writing a screenshot of it to target/start/. Where a screen waits
 * for the user, the taps of -Dstart.taps (view id names, default: accept the consent, confirm the
 * language) are made, one at a time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static final String PACKAGE = "com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer";

    public static void main(String[] args) {
        // Exit status 0 only when the test passed, 1 otherwise.
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server take any free port; its URL goes into reels_base_url before the
        // first launch.
        ReelsServer server = ReelsServer.start(0, new File("target/start/reels-store"));
        System.setProperty("reels_base_url", server.baseUrl());
        File videos = Host.install(app);
        Host.makeVideo(videos, "sample.mp4", 4);
        List<String> taps = new ArrayList<>(Arrays.asList(
                System.getProperty("start.taps", "cb_splash_privacy,tv_splash_con,linearConfirm").split(",")));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(PACKAGE);
        // When the package manager has no launcher entry for the package, the splash activity is
        // started by class instead.
        if (intent == null) intent = new Intent(app, SplashActivity.class);
        Activity screen = launch(intent, 1);
        // At most 40 steps bound the run; n starts at 2 because the first launch is screen 1, and
        // it numbers both the printout and the PNG.
        for (int step = 0, n = 2; step < 40; step++) {
            idle(1500);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // Implicit intents and those for other packages are only printed; the step still
                // counts.
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(PACKAGE)) {
                    System.out.println("-> leaves the app: " + next);
                    continue;
                }
                screen = launch(next, n++);
                continue;
            }
            // An empty -Dstart.taps= splits into one empty entry, so no tap is made and the run
            // ends at the first idle step with no new screen.
            if (taps.isEmpty() || taps.get(0).isEmpty()) break;
            String tap = taps.remove(0);
            // getIdentifier gives 0 for an unknown name, which is checked before findViewById.
            int id = app.getResources().getIdentifier(tap, "id", PACKAGE);
            View view = id == 0 ? null : screen.findViewById(id);
            // A missing or hidden view ends the run; the remaining taps are not tried.
            if (view == null || !view.isShown()) {
                System.out.println("-> no " + tap + " on " + screen.getClass().getSimpleName());
                break;
            }
            System.out.println("-> tap " + tap);
            view.performClick();
        }
        server.stop();
    }

    static Activity launch(Intent intent, int n) throws Exception {
        // Needs an explicit component; both the launcher intent and the in-package intents from
        // the loop carry one.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1500);
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("SCREEN " + n + ": " + type.getName() + "\n  " + String.join(" | ", texts));
        // createBitmap rejects a zero width or height, which a decor view without layout would
        // give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/" + n + "-" + type.getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        // isShown already fails for views under a hidden ancestor, so hidden subtrees add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each screen prints on one line, texts joined by " | ".
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Lets the main looper run while the clock moves on, as time passes on a device. */
    static void idle(long ms) throws InterruptedException {
        // 1500 ms runs as 30 slices of 50 ms; the short real sleep between slices gives background
        // threads time to post their results.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
        }
    }
}
