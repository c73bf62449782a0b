/*
 * Checks the profile editor: fields typed in, a gender tapped, a language added and a photo picked
 * all go out on update and come back through the server's user record. A ResponseHandler is then
 * driven by hand with a refusal to show that the saved name stays as it was. Logout ends the
 * session and the screen. openEditor is the shared route from the reels home through the own
 * profile into the editor, and DeleteAccountActivityTest uses it as well.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.video.player.main.HomeActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import app.dispatch.Dispatcher;
import app.response.ResponseHandler;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class EditUserActivityTest {

    @Before
    public void setUp() throws Exception {
        ReelsUser.freshStart();
    }

    /**
     * The own profile's edit button: name, gender, mobile, languages and a picked photo go to
     * edit_userinfo and the saved user follows the answer (a refusal leaves it); logout signs out
     * and clears the saved user.
     */
    @Test
    public void editSavesProfileThenLogoutClearsUser() throws Exception {
        String me = ReelsUser.signedIn("Kofi");
        // A 64x64 solid red PNG in the cache directory is the file the picker hands back.
        File picture = new File(Device.app().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            face.eraseColor(Color.RED);
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        EditUserActivity edit = openEditor();
        assertEquals("Kofi", edit.nameEditText.getText().toString());
        edit.nameEditText.setText("Kofi Mensah");
        // The number typed into emailEditText is what the server later stores as "mobile".
        edit.emailEditText.setText("5550101");
        Device.tap(edit, R.id.iv_female);
        // Adding the language at position 1 to English gives the stored list "English,हिन्दी".
        edit.languageRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Device.tap(edit, R.id.iv_user);
        Intent picker = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker's result is delivered as a file Uri pointing at the PNG.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Device.tap(edit, R.id.tv_update_profile);
        ReelsData.waitFor("the saved profile", () -> ShadowToast.shownToastCount() > 0);
        // A successful save shows the credits_received string as its toast.
        assertEquals(edit.getString(R.string.credits_received), ShadowToast.getTextOfLatestToast());
        JSONObject user = ReelsData.post("getUserInfo/1", "user_id", me).getJSONObject("data");
        assertEquals("Kofi Mensah", user.getString("name"));
        assertEquals("Female", user.getString("gender"));
        assertEquals("5550101", user.getString("mobile"));
        // The server field is spelled "languges", and the languages are joined with a comma and no
        // space.
        assertEquals("English,हिन्दी", user.getString("languges"));
        // The uploaded photo is stored under the name myProfile plus the user id plus .jpg.
        assertTrue(user.getString("photo"), user.getString("photo").endsWith("myProfile" + me + ".jpg"));
        SharedPreferences prefs = edit.getSharedPreferences("mypref" + Device.PACKAGE, 0);
        assertEquals("Kofi Mensah", prefs.getString("user_name", ""));

        // A status 0 answer fed straight into the handler must show credits_purchased_failed and
        // leave the saved name as "Kofi Mensah", not the handler's "Kofi M".
        new ResponseHandler(edit, "Kofi M", new Dispatcher(6, edit), 9)
                .onResponse(new NetworkResponse("{\"status\":0,\"data\":\"no\"}".getBytes(StandardCharsets.UTF_8)));
        assertEquals(edit.getString(R.string.credits_purchased_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("Kofi Mensah", prefs.getString("user_name", ""));

        Device.tap(edit, R.id.iv_logout);
        assertEquals(edit.getString(R.string.logged_out), ShadowToast.getTextOfLatestToast());
        // As with the delete flow, a default of "x" makes each check require a written empty
        // string.
        assertEquals("", prefs.getString("user_id", "x"));
        assertEquals("", prefs.getString("user_name", "x"));
        assertNull(GoogleSignIn.getLastSignedInAccount(edit));
        assertTrue(edit.isFinishing());
        Device.next(HomeActivity.class);
    }

    /** Reels home, the profile button, then the profile's edit button. */
    static EditUserActivity openEditor() {
        // The reels home comes from ReelsUser, with the user already signed in.
        MyStartActivity start = ReelsUser.reelsHome();
        // R.id.clear_icon is the view tapped here as the profile button.
        Device.tap(start, R.id.clear_icon);
        SelfUserActivity self = Device.next(SelfUserActivity.class);
        // The wait holds the next tap until self.isFetching is true.
        ReelsData.waitFor("the own profile", () -> self.isFetching);
        // R.id.share_video is the view tapped here as the profile's edit button.
        Device.tap(self, R.id.share_video);
        return Device.next(EditUserActivity.class);
    }
}
