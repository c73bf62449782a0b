package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.SignInActivity;
import com.video.player.main.HomeActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubs.host.Host;
import support.Device;

/** The account tests' steps: their own users and posts on the stand-in server, the way in, the waits. */
final class ReelsUser {
    private static File video;

    private ReelsUser() {
    }

    /** Device and server up, media permissions given, and nothing of an earlier test left in the app's memory. */
    static File freshStart() throws Exception {
        Device.reels();
        File movies = Device.videos();
        shadowOf(Device.app()).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS");
        AppConfig.statusList = new ArrayList();
        AppConfig.userId = "";
        AppConfig.userName = "";
        return movies;
    }

    /** Home's reels tile; the first visit's language dialog is closed with Select (English). */
    static MyStartActivity reelsHome() {
        HomeActivity home = Device.start(HomeActivity.class, null);
        Device.tap(home, R.id.card_folder);
        MyStartActivity start = Device.next(MyStartActivity.class);
        Dialog languages = ShadowDialog.getLatestDialog();
        if (languages != null && languages.isShowing()) {
            languages.findViewById(R.id.selectButton).performClick();
            Device.idle(300);
        }
        return start;
    }

    /** A user known to the server and signed up on the device (saved as sign-up leaves it, English). */
    static String signedIn(String name) throws Exception {
        String gmail = name + System.nanoTime() + "@mail.test";
        String id = post("register", "name", name, "gender", "Male", "gmail", gmail).getJSONObject("data").getString("id");
        Device.app().getSharedPreferences("mypref" + Device.PACKAGE, 0).edit().putString("user_id", id)
                .putString("user_name", name).putString("user_gmail", gmail)
                .putBoolean("islanguage_selected", true).putString("selected_language", "English").commit();
        Device.app().getSharedPreferences("google_signin_standin", 0).edit().putString("email", gmail).commit();
        return id;
    }

    /** The stand-in Google screen the app started: the address typed, its button tapped, its result handed back. */
    static void googleSignIn(Activity caller, String email) {
        Intent request = shadowOf(Device.app()).getNextStartedActivity();
        SignInActivity google = Device.start(SignInActivity.class, request);
        google.emailInput.setText(email);
        google.signInButton.performClick();
        shadowOf(caller).receiveResult(request, shadowOf(google).getResultCode(), shadowOf(google).getResultIntent());
        Device.idle(300);
    }

    /** Registers a user (by a fresh gmail) and returns its id. */
    static String register(String name) throws Exception {
        return post("register", "name", name, "gender", "Male", "gmail", name + System.nanoTime() + "@mail.test")
                .getJSONObject("data").getString("id");
    }

    /** POSTs a form to the server and returns its JSON answer. */
    static JSONObject post(String endpoint, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
        }
        return send(HttpRequest.newBuilder(URI.create(Device.reels().baseUrl() + endpoint))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString())));
    }

    /** Uploads an English post of userId with a real small video; returns the post id. */
    static String upload(String userId, String title) throws Exception {
        if (video == null) {
            video = Host.makeVideo(Files.createTempDirectory("reels-upload").toFile(), "clip.mp4", 1);
        }
        String boundary = "b" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String[] fields = {"user_id", userId, "title", title, "description", title, "languges", "English"};
        for (int i = 0; i < fields.length; i += 2) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"video\"; filename=\"clip.mp4\"\r\n"
                + "Content-Type: video/mp4\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(Files.readAllBytes(video.toPath()));
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return send(HttpRequest.newBuilder(URI.create(Device.reels().baseUrl() + "upload_video"))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray()))).getString("id");
    }

    private static JSONObject send(HttpRequest.Builder request) throws Exception {
        HttpResponse<String> answer = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
        return new JSONObject(answer.body());
    }

    /** Idles the main looper (where Volley delivers) until the condition holds, at most ms of real time. */
    static void waitFor(String what, long ms, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + Math.max(ms, 30_000); !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Device.idle(100);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting for " + what);
    }

    /** The first shown view under root whose text is text, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
