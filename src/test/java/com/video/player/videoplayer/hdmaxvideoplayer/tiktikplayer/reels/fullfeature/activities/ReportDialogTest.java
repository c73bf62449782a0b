/*
 * Drives the report flow end to end under Robolectric. A signed-in reporter and a post uploaded by
 * a second registered user are made through the server's HTTP API. The reels home opens the feed,
 * and the report dialog is reached twice: from the story player's more menu, then from the post's
 * menu on the uploader's profile. Each report is checked by the toast the app shows and by the
 * server's stored reports. A refused answer is driven straight through the app's request queue.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.BooleanResponseListener;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.ReportRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.adapter.ReportClickListener;
import app.dispatch.Dispatcher;
import support.Device;

/** On a phone-sized screen, where a whole post row fits in the profile's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ReportDialogTest {

    /**
     * Resets AppConfig's status list and user fields and grants the media permissions before each
     * test, so no test starts with another's user or languages.
     */
    @Before
    public void setUp() throws Exception {
        ReelsUser.freshStart();
    }

    /**
     * A story's menu and a profile post's menu open the report dialog; Report sends the reason
     * shown checked (the first until another is picked) with the post, and the answer's toast
     * shows. A refused report says so.
     */
    @Test
    public void storyAndPostMenusReportWithReason() throws Exception {
        // me is the reporter: signedIn stores its id in the app's prefs and AppConfig, so the
        // reports below are expected to carry it as user_id.
        String me = ReelsUser.signedIn("Ines");
        String post = ReelsData.upload(ReelsData.register("Paul"), "paul clip", "English", "");

        MyStartActivity start = ReelsUser.reelsHome();
        // The feed fills asynchronously; without this wait, row 0's view holder could still be
        // null when it is clicked.
        ReelsData.waitFor("the feed", () -> start.videoItems.size() > 0);
        start.videoList.findViewHolderForAdapterPosition(0).itemView.performClick();
        SliderActivity slider = Device.next(SliderActivity.class);
        Device.tap(slider, R.id.more_story);
        // -1 clicks no reason row, so the dialog sends the first row's reason, checked by default,
        // which is the reason the server must hold below.
        report(slider, -1);
        // The toast count is cumulative within the test, so 1 marks the story's report answered;
        // the later waits use 2 and 3.
        ReelsData.waitFor("the story's report", () -> ShadowToast.shownToastCount() == 1);
        assertEquals(slider.getString(R.string.report_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(received(Map.of("reason", "Infringes My Right", "item_id", post, "user_id", me)));

        Device.tap(slider, R.id.userpic);
        UserActivity user = Device.next(UserActivity.class);
        ReelsData.waitFor("the profile", () -> user.videos.size() == 1);
        // The post row's overflow button opens the popup menu that report() then reads as the
        // latest popup menu.
        user.videoList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_post_more).performClick();
        // Reason row 2 is clicked, so the sent reason changes from the first row's to that row's
        // text.
        report(user, 2);
        ReelsData.waitFor("the post's report", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(user.getString(R.string.report_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(received(Map.of("reason", "Sexual Content", "item_id", post, "user_id", me)));

        // Builds the listener chain by hand and sends a report straight through the app's request
        // queue; the test expects the server to refuse it, and the third toast is then normal_msg
        // instead of report_msg.
        BooleanResponseListener answer = new BooleanResponseListener(new Dispatcher(19, new ReportClickListener(user.userHelper, user, "0", null, 0)));
        AppConfig.requestQueue(user).add(new ReportRequest(AppConfig.baseUrl + "send_report", answer, answer, "Child Abuse", "0"));
        ReelsData.waitFor("the refusal", () -> ShadowToast.shownToastCount() == 3);
        assertEquals(user.getString(R.string.normal_msg), ShadowToast.getTextOfLatestToast());
    }

    /** Report in the latest popup menu, the reason row picked (-1: none), then the dialog's Report. */
    static void report(Activity screen, int reason) {
        // The caller must have just opened a popup menu, because the latest one is used; its
        // Report item is fired through the menu's click listener rather than by tapping a view.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.report));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView reasons = dialog.findViewById(R.id.rv_report);
        // Idling lets the reasons list lay out its rows; before that,
        // findViewHolderForAdapterPosition can return null.
        Device.idle(100);
        if (reason >= 0) reasons.findViewHolderForAdapterPosition(reason).itemView.performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * True when any stored report holds every wanted key with that value; a report's other fields
     * are ignored, so a report with reason, item_id, user_id and more still matches a three-entry
     * map.
     */
    static boolean received(Map<String, String> wanted) throws Exception {
        List<Map<String, String>> reports = Device.reels().reports();
        return reports.stream().anyMatch(r -> r.entrySet().containsAll(wanted.entrySet()));
    }
}
