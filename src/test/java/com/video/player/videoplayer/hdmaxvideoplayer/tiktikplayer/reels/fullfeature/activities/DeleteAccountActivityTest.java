/*
 * Walks the delete-account flow opened from the profile editor. Each tap moves
 * DeleteAccountActivity to its next section, and a Google sign-in unlocks the final button, which
 * signs out, clears the saved user locally and returns to Home. The last check reads the user back
 * from the server to show the account still exists there.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.video.player.main.HomeActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.Device;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountActivityTest {

    @Before
    public void setUp() throws Exception {
        ReelsUser.freshStart();
    }

    /**
     * Edit profile's delete button: a reason, Google sign-in again, the data page link, then
     * access revoked and signed out, the saved user cleared, back to Home (nothing sent to the
     * backend: the user is still there).
     */
    @Test
    public void reasonsThenSignInRevokeAndClearUser() throws Exception {
        String me = ReelsUser.signedIn("Zara");
        EditUserActivity edit = EditUserActivityTest.openEditor();
        Device.tap(edit, R.id.iv_delete_acc);
        DeleteAccountActivity delete = Device.next(DeleteAccountActivity.class);

        assertTrue(delete.headerLayout.isShown());
        Device.tap(delete, R.id.tv_title2);
        assertTrue(delete.confirmLayout.isShown());
        // The confirm section repeats the second reason's text, trimmed, as the chosen reason.
        assertEquals(delete.reasonTwo.getText().toString().trim(), delete.emailText.getText().toString());
        Device.tap(delete, R.id.tv_next);
        assertTrue(delete.reasonLayout.isShown());
        Device.tap(delete, R.id.cv_signin);
        ReelsUser.googleSignIn(delete, "zara@mail.test");
        assertTrue(delete.signedInLayout.isShown());
        assertEquals("zara", delete.userNameText.getText().toString());

        Device.tap(delete, R.id.tv_delete_data);
        // The data link starts an activity whose data is AppConfig.statusSaverUrl.
        assertEquals(AppConfig.statusSaverUrl, shadowOf(Device.app()).getNextStartedActivity().getDataString());
        Device.tap(delete, R.id.tv_delete_solution);
        assertEquals(delete.getString(R.string.logged_out), ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = delete.getSharedPreferences("mypref" + Device.PACKAGE, 0);
        // The default "x" is returned only if the key is missing, so this check demands that an
        // empty string was written rather than the key being removed.
        assertEquals("", prefs.getString("user_id", "x"));
        assertEquals("", prefs.getString("user_gmail", "x"));
        assertNull(GoogleSignIn.getLastSignedInAccount(delete));
        assertTrue(delete.isFinishing());
        Device.next(HomeActivity.class);
        // The server still answers with the name "Zara", so the account there is untouched.
        assertEquals("Zara", ReelsData.post("getUserInfo/1", "user_id", me).getJSONObject("data").getString("name"));
    }
}
