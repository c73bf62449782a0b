/*
 * Covers HomeActivity: the screen each tile starts, the media-permission request that comes first,
 * the recents strip fed from favourites stored as JSON, the rating dialog that back opens until
 * feedback is recorded, and the update check. Home is reached through the splash with fromSplash,
 * with consent and language preset in shared preferences. Started activities are read from the
 * application shadow as a queue, so each check consumes the next intent in start order. home() is
 * also used by ExitActivityTest.
 */
package com.video.player.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.finsky.PlayStoreStandIn;
import com.google.android.finsky.inappreviewservice.ReviewConfirmationActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.gson.Gson;
import com.nabinbhandari.android.permissions.PermissionsActivity;
import com.video.player.More.FeedBackActivity;
import com.video.player.player.MainActivity_Player;
import com.video.player.theme.ThemeActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.MyStartActivity;
import com.video.player.videoplayerhd.Creationactivty;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;
import com.video.player.videoplayerhd.MainActivity;
import com.video.player.videoplayerhd.SettingActivity;
import com.video.player.videoplayerhd.VideoselectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import stubs.host.Host;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The four permissions the tiles ask for; granting all of them lets a tile start its screen at
     * once, and one test grants only the first three to leave notifications out.
     */
    public static final String[] MEDIA = {Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS};

    /** Home as a later start reaches it: consent and language given, through the splash. */
    public static HomeActivity home() {
        // Device.videos() runs before the splash; updateCheck calls it itself before fromSplash,
        // keeping the same order.
        Device.videos();
        return fromSplash();
    }

    static HomeActivity fromSplash() {
        // These two flags skip the consent and the language screen, so after the 1200 ms idle the
        // splash's next activity is HomeActivity.
        Device.app().getSharedPreferences("var_" + Device.PACKAGE, 0).edit().putBoolean("isPrivacyRead", true).commit();
        Device.app().getSharedPreferences("language_change", Context.MODE_PRIVATE).edit().putBoolean("checkkk", true).commit();
        Device.start(SplashActivity.class, null);
        Device.idle(1200);
        return Device.next(HomeActivity.class);
    }

    /**
     * Taps id and expects the next started activity to be screen; the intent is consumed, so
     * consecutive calls check starts in tap order.
     */
    static void opens(HomeActivity home, int id, Class<?> screen) {
        Device.tap(home, id);
        assertEquals(screen.getName(), shadowOf(Device.app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each tile and toolbar button opens its screen; the three tools tell the picker which tool. */
    @Test
    public void tilesOpenTheirScreens() {
        // Granted up front so that tiles open their screens directly instead of through
        // PermissionsActivity.
        shadowOf(Device.app()).grantPermissions(MEDIA);
        HomeActivity home = home();
        // textView shows while there are no recents; recentsStripPlaysAndClears expects it hidden
        // once a favourite exists.
        assertTrue(home.findViewById(R.id.textView).isShown());

        opens(home, R.id.llvideo, MainActivity.class);
        opens(home, R.id.card_video, MainActivity.class);
        // The three tool tiles all open VideoselectActivity and are told apart through the static
        // HomeActivity.selectedTool: llduotone gives "compress", llslowfast "trimmer" and
        // card_timewrap "speed".
        opens(home, R.id.llduotone, VideoselectActivity.class);
        assertEquals("compress", HomeActivity.selectedTool);
        opens(home, R.id.llslowfast, VideoselectActivity.class);
        assertEquals("trimmer", HomeActivity.selectedTool);
        opens(home, R.id.card_timewrap, VideoselectActivity.class);
        assertEquals("speed", HomeActivity.selectedTool);
        opens(home, R.id.card_create, Creationactivty.class);
        opens(home, R.id.llfolder, MyStartActivity.class);
        opens(home, R.id.setting, ThemeActivity.class);
        opens(home, R.id.about, SettingActivity.class);

        ConnectivityManager cm = (ConnectivityManager) Device.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default network inactive, card_folder starts nothing and shows the no_internet
        // toast instead.
        shadowOf(cm).setDefaultNetworkActive(false);
        Device.tap(home, R.id.card_folder);
        assertNull("reels need the network", shadowOf(Device.app()).getNextStartedActivity());
        assertEquals(home.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    /** Without the media permissions a tile asks for them first, and opens its screen once granted. */
    @Test
    public void tileAsksForPermissionFirst() {
        HomeActivity home = home();
        // Without the permissions, the tile starts PermissionsActivity first.
        Device.tap(home, R.id.llduotone);
        PermissionsActivity ask = Device.next(PermissionsActivity.class);
        shadowOf(Device.app()).grantPermissions(MEDIA);
        // The grants are set on the shadow first, then the result is delivered by hand with all
        // four entries 0; after an idle the pending tool's VideoselectActivity starts and
        // selectedTool is "compress".
        ask.onRequestPermissionsResult(6937, MEDIA, new int[]{0, 0, 0, 0});
        Device.idle(300);
        assertEquals(VideoselectActivity.class.getName(), shadowOf(Device.app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("compress", HomeActivity.selectedTool);
    }

    /** Declined notifications (API 33+) block no tool: the answer opens it, and later taps open theirs at once. */
    @Test
    public void toolOpensWithNotificationsDeclined() {
        HomeActivity home = home();
        Device.tap(home, R.id.llduotone);
        PermissionsActivity ask = Device.next(PermissionsActivity.class);
        // Only the first three permissions, the media ones, are granted; the result marks the
        // fourth, POST_NOTIFICATIONS, as -1.
        shadowOf(Device.app()).grantPermissions(Arrays.copyOf(MEDIA, 3));
        ask.onRequestPermissionsResult(6937, MEDIA, new int[]{0, 0, 0, -1});
        Device.idle(300);
        // The pending tool still opens, and a later tap on llslowfast opens its screen straight
        // away through opens.
        assertEquals(new ComponentName(Device.app(), VideoselectActivity.class), shadowOf(Device.app()).getNextStartedActivity().getComponent());
        opens(home, R.id.llslowfast, VideoselectActivity.class);
    }

    /** A favourite shows in the recents strip and plays; clearing the list empties and hides it. */
    @Test
    public void recentsStripPlaysAndClears() throws Exception {
        shadowOf(Device.app()).grantPermissions(MEDIA);
        File video = Host.makeVideo(Device.videos(), "clip.mp4", 2);
        // A VideoData for the real file is serialized with Gson as a one-element list under
        // "AddFavorite" in the default preferences; "dailog" is set as well so the clear step can
        // show that other keys survive.
        VideoData data = new VideoData("clip.mp4", video.getAbsolutePath(), "2000", String.valueOf(video.length()), null, null, null);
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit()
                .putString("AddFavorite", new Gson().toJson(Collections.singletonList(data))).putBoolean("dailog", true).commit();
        HomeActivity home = home();

        assertTrue(home.recyclerView.isShown());
        assertFalse(home.findViewById(R.id.textView).isShown());
        // llMainView in the first recents row starts MainActivity_Player with the file's path.
        home.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llMainView).performClick();
        Device.idle(300);
        Intent play = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(MainActivity_Player.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), play.getStringExtra("path"));

        // favoritefolder asks whether to clear the list: ll_cancel_1 closes the dialog and keeps
        // the strip, and ll_yes_1 clears it.
        Device.tap(home, R.id.favoritefolder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_cancel_1).performClick();
        assertFalse(dialog.isShowing());
        assertTrue("cancel keeps the list", home.recyclerView.isShown());
        Device.tap(home, R.id.favoritefolder);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_yes_1).performClick();
        Device.idle(300);
        assertFalse(dialog.isShowing());
        // After clearing, grid_folder is GONE and "AddFavorite" holds the empty JSON list "[]"
        // rather than being removed.
        assertEquals(View.GONE, home.findViewById(R.id.grid_folder).getVisibility());
        assertEquals("[]", PreferenceManager.getDefaultSharedPreferences(Device.app()).getString("AddFavorite", null));
        assertTrue("other settings stay", PreferenceManager.getDefaultSharedPreferences(Device.app()).getBoolean("dailog", false));
    }

    /**
     * Back opens the rating dialog while no feedback is recorded; the helper asserts that it shows
     * and returns it.
     */
    static Dialog ratingDialog(HomeActivity home) {
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Clicks the view, then idles 300 ms before the caller's assertions.
     */
    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Device.idle(300);
    }

    /**
     * Reads the "Feedback" flag in "feedback_policy", which the top rating sets and
     * ExitActivityTest presets.
     */
    static boolean feedbackGiven() {
        return Device.app().getSharedPreferences("feedback_policy", 0).getBoolean("Feedback", false);
    }

    /** The top rating records the feedback and runs the Play Store's in-app review, whose card the app opens. */
    @Test
    public void topRatingRunsInAppReview() {
        HomeActivity home = home();
        // The object that install returns records each review request by package name in
        // reviewService.requests.
        PlayStoreStandIn store = PlayStoreStandIn.install(Device.app());
        Dialog dialog = ratingDialog(home);
        // submitRatingTV picks the top rating and appMessageTV submits it, which records Feedback
        // and closes the dialog.
        tap(dialog, R.id.submitRatingTV);
        tap(dialog, R.id.appMessageTV);
        assertTrue(feedbackGiven());
        assertFalse(dialog.isShowing());

        Intent wrapper = null;
        // The wrapper may start only after some idles, so this polls up to 50 times, 100 ms apart,
        // for the first started activity.
        for (int i = 0; i < 50 && wrapper == null; i++) {
            Device.idle(100);
            wrapper = shadowOf(Device.app()).getNextStartedActivity();
        }
        assertEquals(Collections.singletonList(Device.PACKAGE), store.reviewService.requests);
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), wrapper.getComponent().getClassName());
        // The wrapper carries a PendingIntent under "confirmation_intent" whose saved intent
        // targets ReviewConfirmationActivity, and starting the wrapper must launch that card.
        PendingIntent card = wrapper.getParcelableExtra("confirmation_intent");
        assertEquals(ReviewConfirmationActivity.class.getName(), shadowOf(card).getSavedIntent().getComponent().getClassName());
        Device.start(PlayCoreDialogWrapperActivity.class, wrapper);
        assertEquals(ReviewConfirmationActivity.class.getName(), shadowOf(Device.app()).getNextStartedActivity().getComponent().getClassName());

        // 1300 ms is past the 1.2 s window in which a second back is ignored, so this back is
        // handled, and with Feedback now true it starts ExitActivity.
        Device.idle(1300);
        home.onBackPressed();
        assertEquals("once rated, back leads to the exit screen", ExitActivity.class.getName(),
                shadowOf(Device.app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Submit needs a rating; a lower one opens the feedback form; the other buttons exit, rate or close. */
    @Test
    public void otherRatingsAndButtons() {
        HomeActivity home = home();
        Dialog dialog = ratingDialog(home);
        home.onBackPressed();
        // One dialog has shown, because the second back came at once, inside the 1.2 s window.
        assertEquals("a second back within 1.2 s is ignored", 1, ShadowDialog.getShownDialogs().size());
        tap(dialog, R.id.appMessageTV);
        assertTrue("no rating chosen: the dialog stays", dialog.isShowing());
        // star4 is a lower rating: submitting it starts FeedBackActivity without recording
        // Feedback.
        tap(dialog, R.id.star4);
        tap(dialog, R.id.appMessageTV);
        assertFalse(dialog.isShowing());
        assertFalse(feedbackGiven());
        assertEquals(FeedBackActivity.class.getName(), shadowOf(Device.app()).getNextStartedActivity().getComponent().getClassName());

        Device.idle(1300);
        dialog = ratingDialog(home);
        tap(dialog, R.id.submitRatingCV);
        Intent store = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.music.editor.audioeditor", store.getDataString());
        assertFalse(dialog.isShowing());

        Device.idle(1300);
        dialog = ratingDialog(home);
        // imageView17 only closes the dialog; no activity starts.
        tap(dialog, R.id.imageView17);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(Device.app()).getNextStartedActivity());

        Device.idle(1300);
        dialog = ratingDialog(home);
        // rateUsTV starts ExitActivity, also without recording Feedback.
        tap(dialog, R.id.rateUsTV);
        assertEquals(ExitActivity.class.getName(), shadowOf(Device.app()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(feedbackGiven());
    }

    /** Online, Home asks the update service; no update: nothing shows. A downloaded one offers Install. */
    @Test
    public void updateCheck() {
        Device.videos();
        PlayStoreStandIn store = PlayStoreStandIn.install(Device.app());
        update.PermissionRequester.updateComponent = null; // built once per process: not with an earlier test's app
        HomeActivity home = fromSplash();
        // Device.until waits for Home's requestUpdateInfo, which must be the only request; after a
        // further idle no snackbar action shows and Home stays open.
        Device.until(() -> !store.updateService.requests.isEmpty());
        assertEquals(Collections.singletonList("requestUpdateInfo(" + Device.PACKAGE + ")"), store.updateService.requests);
        Device.idle(500);
        assertFalse(home.isFinishing());
        assertNull(snackbarAction(home));
        // Finished so that the next start is a fresh Home, whose check runs against the changed
        // service values.
        home.finish();

        // With these two values set, the second Home's check shows a snackbar whose action reads
        // Install.
        store.updateService.updateAvailability = 2;
        store.updateService.installStatus = 11;
        home = Device.start(HomeActivity.class, null);
        View install = null;
        for (int i = 0; i < 50 && install == null; i++) {
            Device.idle(100);
            install = snackbarAction(home);
        }
        assertEquals("Install", ((TextView) install).getText().toString());
        install.performClick();
        // Index 2 is the third recorded request, after the first Home's request and those the
        // second Home made before Install; it must be completeUpdate.
        Device.until(() -> store.updateService.requests.size() >= 3);
        assertEquals("completeUpdate(" + Device.PACKAGE + ")", store.updateService.requests.get(2));
    }

    static View snackbarAction(HomeActivity home) {
        // Looked up in the window's decor view by the Material id; null while no snackbar with an
        // action is shown.
        return home.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
    }
}
