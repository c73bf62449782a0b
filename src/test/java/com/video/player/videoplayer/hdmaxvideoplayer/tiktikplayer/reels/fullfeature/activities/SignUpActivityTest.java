/*
 * Covers sign-up in the reels part of the app. The first test goes from the reels home: with
 * nobody signed in, the search and clear icons each open SignUpActivity; the form is filled, the
 * terms dialog's first link and its accept button are used, and Google sign-in is answered through
 * ReelsUser.googleSignIn. It then checks the saved prefs and that a later visit keeps each
 * language once. The second test starts SignUpActivity directly and drives the failure paths, each
 * ending in a toast with no user saved.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.ActionResponseListener;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.RegisterRequest;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserLoginListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.dispatch.Dispatcher;
import app.state.VideoUtils;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /**
     * freshStart empties AppConfig.statusList, so the language list checked at the end holds only
     * what this test's sign-up and revisit put there.
     */
    @Before
    public void setUp() throws Exception {
        ReelsUser.freshStart();
    }

    /**
     * The upload and profile buttons without a user lead to sign-up: name, gender and languages,
     * the terms dialog (its link opens the terms page), Google sign-in, register; the user is saved,
     * and the reels home visited again keeps the languages as chosen.
     */
    @Test
    public void profileButtonSignsUpAndSavesTheUser() {
        MyStartActivity start = ReelsUser.reelsHome();
        Device.tap(start, R.id.search_icon);
        // The first icon's sign-up screen is closed at once; only the one opened by the second
        // icon is filled in.
        Device.next(SignUpActivity.class).finish();
        Device.tap(start, R.id.clear_icon);
        SignUpActivity signUp = Device.next(SignUpActivity.class);

        signUp.nameInput.setText("Asha");
        Device.tap(signUp, R.id.female_image);
        RecyclerView languages = signUp.tagList;
        // reelsHome's language dialog already chose English; clicking row 1 adds a second
        // language, and both are saved comma-joined, English first, as the prefs check below
        // expects.
        languages.scrollToPosition(1);
        Device.idle(100);
        languages.findViewHolderForAdapterPosition(1).itemView.performClick();
        Device.tap(signUp, R.id.signin_btn_layout);

        // Tapping sign-in first shows the terms dialog; its text must carry exactly two clickable
        // spans, and the first must start a page for VideoUtils.TERMS_URL.
        Dialog terms = ShadowDialog.getLatestDialog();
        Spanned text = (Spanned) ((TextView) terms.findViewById(R.id.textView)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("terms and privacy links", 2, links.length);
        links[0].onClick(terms.findViewById(R.id.textView));
        Intent page = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(VideoUtils.TERMS_URL, page.getDataString());

        // text1 accepts and closes the dialog; the app then starts the Google sign-in screen,
        // which googleSignIn takes as the next started activity.
        terms.findViewById(R.id.text1).performClick();
        assertFalse(terms.isShowing());
        ReelsUser.googleSignIn(signUp, "asha@mail.test");

        SharedPreferences prefs = signUp.getSharedPreferences("mypref" + Device.PACKAGE, 0);
        // The register request answers asynchronously; a non-empty user_id in prefs is the sign
        // that its answer was handled.
        ReelsData.waitFor("the register answer", () -> !prefs.getString("user_id", "").isEmpty());
        assertEquals("Asha", prefs.getString("user_name", ""));
        assertEquals("asha@mail.test", prefs.getString("user_gmail", ""));
        assertEquals("English,हिन्दी", prefs.getString("selected_language", ""));
        assertTrue(signUp.isFinishing());
        assertEquals(signUp.getString(R.string.referal_code_success), ShadowToast.getTextOfLatestToast());
        // Visiting the reels home again must not add the saved languages to statusList a second
        // time.
        ReelsUser.reelsHome();
        assertEquals("a later visit holds each language once", List.of("English", "हिन्दी"), AppConfig.statusList);
    }

    /**
     * What leaves no user: Google sign-in left without an account, register refusing (status 0),
     * an answer without data (told as a failure too) and a failed request.
     */
    @Test
    public void noUserWithoutAccountOrRegisteredId() throws Exception {
        // Started directly rather than through reelsHome, so no language dialog runs and no user
        // is saved.
        SignUpActivity signUp = Device.start(SignUpActivity.class, null);
        Device.tap(signUp, R.id.signin_btn_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.text1).performClick();
        Intent request = shadowOf(Device.app()).getNextStartedActivity();
        // A cancelled result with no intent means no account was picked; the app answers with
        // signup_process_fail.
        shadowOf(signUp).receiveResult(request, Activity.RESULT_CANCELED, null);
        Device.idle(300);
        assertEquals(signUp.getString(R.string.signup_process_fail), ShadowToast.getTextOfLatestToast());

        // refused is the one message expected for all three register failures below.
        String refused = signUp.getString(R.string.credits_purchased_failed);
        Dispatcher screen = new Dispatcher(14, signUp);
        // Sent with an empty gmail; the test expects the server to refuse it, giving the second
        // toast.
        AppConfig.requestQueue(signUp).add(new RegisterRequest(AppConfig.apiBaseUrl + "register",
                new UserLoginListener(signUp, screen), new ActionResponseListener(screen, 4), "Ravi", "Male", ""));
        ReelsData.waitFor("the refusal", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        // Handed to the listener directly, so it runs at once: a status of 1 with no data key
        // still toasts the failure, making three toasts without any wait.
        new UserLoginListener(signUp, screen).onResponse("{\"status\":1}");
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        // The test expects a request to this endpoint to fail, so the error listener raises the
        // toast count to four.
        AppConfig.requestQueue(signUp).add(new RegisterRequest(AppConfig.apiBaseUrl + "no_register",
                new UserLoginListener(signUp, screen), new ActionResponseListener(screen, 4), "Ravi", "Male", "ravi@mail.test"));
        ReelsData.waitFor("the failure", () -> ShadowToast.shownToastCount() == 4);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // After every failure the screen stays open and user_id stays empty.
        assertFalse(signUp.isFinishing());
        assertEquals("", signUp.getSharedPreferences("mypref" + Device.PACKAGE, 0).getString("user_id", ""));
    }
}
