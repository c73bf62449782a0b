/*
 * Uses Robolectric to drive the feedback screen against a stub server. Each send is judged by the
 * latest toast, and posting is checked by how much the server's feedback list grows. The first
 * test walks through the checks in order, then sends a full form, then opens the screen again to
 * show that a second send posts nothing. The second test sends an address whose domain has several
 * labels.
 */
package com.video.player.More;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.server.ReelsServer;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * Taps the send button, as a user would, so each check runs through the screen's own click
     * handling.
     */
    static void send(FeedBackActivity form) {
        Device.tap(form, R.id.send);
    }

    /** The form checks the e-mail and the ratings, posts once to the feedback host, thanks and closes. */
    @Test
    public void feedbackIsCheckedAndPostedOnce() throws Exception {
        ReelsServer server = Device.reels();
        // Counts are taken relative to this, because the stub server may already hold feedback
        // from other tests.
        int before = server.feedback().size();
        FeedBackActivity form = Device.start(FeedBackActivity.class, null);

        // With nothing filled in, the first check gives toast feedback6. Each later step fills one
        // more field, so a toast proves the checks before it passed.
        send(form);
        assertEquals(form.getString(R.string.feedback6), ShadowToast.getTextOfLatestToast());
        form.emailInput.setText("user@mail");
        send(form);
        assertEquals("a bad e-mail is refused", form.getString(R.string.feedback5), ShadowToast.getTextOfLatestToast());
        form.emailInput.setText("user@mail.com");
        send(form);
        assertEquals(form.getString(R.string.feedback4), ShadowToast.getTextOfLatestToast());
        form.uiRating.setRating(4);
        form.experienceRating.setRating(3);
        send(form);
        // Two of the three ratings are still not enough, and nothing may reach the server yet.
        assertEquals(form.getString(R.string.feedback2), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.feedback().size());

        form.overallRating.setRating(5);
        form.summaryInput.setText("Plays everything");
        send(form);
        // The post does not finish at once, so the test waits until the activity is finishing
        // before reading the server.
        Device.until(form::isFinishing);
        List<Map<String, String>> got = server.feedback();
        assertEquals(before + 1, got.size());
        Map<String, String> row = got.get(got.size() - 1);
        assertEquals("user@mail.com", row.get("email"));
        assertEquals(Device.PACKAGE, row.get("package_name"));
        assertEquals("Plays everything", row.get("summary"));
        assertEquals(form.getString(R.string.feedback1), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // A successful send stores false under isfirsttimefeedback in MyPref, and the next run
        // depends on that flag.
        assertFalse(Device.app().getSharedPreferences("MyPref", 0).getBoolean("isfirsttimefeedback", true));

        form = Device.start(FeedBackActivity.class, null);
        form.emailInput.setText("user@mail.com");
        form.uiRating.setRating(1);
        form.experienceRating.setRating(1);
        form.overallRating.setRating(1);
        send(form);
        // The idle second lets any post arrive, so the count below shows that no second row was
        // sent.
        Device.idle(1000);
        assertTrue(form.isFinishing());
        assertEquals("given once, it is not sent again", before + 1, server.feedback().size());
    }

    /** An address whose domain has several labels is accepted and posted. */
    @Test
    public void addressWithSeveralDomainLabelsIsPosted() throws Exception {
        ReelsServer server = Device.reels();
        FeedBackActivity form = Device.start(FeedBackActivity.class, null);
        form.emailInput.setText("me@mail.example.co.uk");
        form.uiRating.setRating(1);
        form.experienceRating.setRating(1);
        form.overallRating.setRating(1);
        send(form);
        // until returns whether the condition came true, so this fails if the form never closes.
        assertTrue("sent and closed", Device.until(form::isFinishing));
        List<Map<String, String>> got = server.feedback();
        assertEquals("me@mail.example.co.uk", got.get(got.size() - 1).get("email"));
    }
}
