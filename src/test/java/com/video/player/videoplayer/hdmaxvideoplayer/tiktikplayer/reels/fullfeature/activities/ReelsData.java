package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.player.main.HomeActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;

import org.json.JSONObject;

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
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.host.Host;
import support.Device;

/** The reels tests' own data, made through the stand-in server's HTTP API, and their waits. */
final class ReelsData {
    private static File video;

    private ReelsData() {
    }

    /** Sets the device up, starts the server and forgets what an earlier test left in memory. */
    static void freshStart() throws Exception {
        Device.reels();
        Device.videos();
        AppConfig.statusList = new ArrayList();
        AppConfig.followingList = new ArrayList();
        AppConfig.savedItems = new ArrayList();
        AppConfig.userId = "";
        AppConfig.userName = "";
    }

    /** Home (media permissions granted), then its reels tile, which opens the reels home. */
    static MyStartActivity openFromHome() {
        shadowOf(Device.app()).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS");
        HomeActivity home = Device.start(HomeActivity.class, null);
        Device.tap(home, R.id.llfolder);
        return Device.next(MyStartActivity.class);
    }

    /** A signed-in user: the id registering gave, saved and held as SignUpActivity leaves it. */
    static void signIn(String userId) {
        Device.app().getSharedPreferences("mypref" + Device.PACKAGE, 0).edit().putString("user_id", userId).commit();
        AppConfig.userId = userId;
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

    /** Registers a user (by a fresh gmail) and returns its id. */
    static String register(String name) throws Exception {
        return post("register", "name", name, "gender", "Male", "gmail", name + System.nanoTime() + "@mail.test")
                .getJSONObject("data").getString("id");
    }

    /** Uploads a post of userId with a real small video; returns the post id. */
    static String upload(String userId, String title, String language, String tags) throws Exception {
        if (video == null) {
            video = Host.makeVideo(Files.createTempDirectory("reels-upload").toFile(), "clip.mp4", 2);
        }
        String boundary = "b" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String[] fields = {"user_id", userId, "title", title, "description", title, "languges", language, "tags", tags};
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

    /** Idles the main looper (where Volley delivers) until the condition holds (Device.until). */
    static void waitFor(String what, BooleanSupplier condition) {
        if (!Device.until(condition)) throw new AssertionError("timed out waiting for " + what);
    }

    /** The row at position (scrolled to), which must show the text. */
    static View row(RecyclerView list, int position, String text) {
        list.scrollToPosition(position);
        Device.idle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null || find(holder.itemView, text) == null) throw new AssertionError("no row " + position + " showing " + text);
        return holder.itemView;
    }

    static List<String> reversed(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
