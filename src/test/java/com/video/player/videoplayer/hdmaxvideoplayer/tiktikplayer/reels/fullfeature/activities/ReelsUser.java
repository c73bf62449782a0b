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

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import support.Device;

/** The account tests' steps: their signed-in users and the way in (data and waits: ReelsData). */
final class ReelsUser {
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
        String id = ReelsData.post("register", "name", name, "gender", "Male", "gmail", gmail).getJSONObject("data").getString("id");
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
