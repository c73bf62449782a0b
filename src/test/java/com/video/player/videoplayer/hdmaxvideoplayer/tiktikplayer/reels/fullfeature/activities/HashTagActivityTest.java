/*
 * Checks HashTagActivity, the tag picker opened from the upload screen. The names arrive from the
 * server into allTags; each click adds a name to the selected strip, and its delete icon removes
 * it. Save returns the picked list as "selected_tags" with RESULT_OK, and the upload screen writes
 * it into the description and passes it back on the next visit. The other tests check save before
 * the names arrive, and that names are taken only from an answer with status 1, reusing the names
 * kept from an earlier load.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.CategoryNameListListener;

import app.home.listeners.HashTagLoadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import support.Device;

@RunWith(RobolectricTestRunner.class)
public class HashTagActivityTest {

    @Before
    public void setUp() throws Exception {
        ReelsData.freshStart();
    }

    /**
     * The upload screen's tag picker loads the tag names; the tags the user picks (and unpicks in
     * the strip) go back as "selected_tags", and the next visit starts from them.
     */
    @Test
    public void pickedTagsGoBackToTheUploadScreen() throws Exception {
        ReelsData.signIn(ReelsData.register("uploader"));
        MyStartActivityTest.chosenLanguage("English");
        MyStartActivity start = ReelsData.openFromHome();
        Device.tap(start, R.id.search_icon);
        UploadActivity upload = Device.next(UploadActivity.class);
        Device.tap(upload, R.id.upload_tags);
        // The request is peeked before the picker is taken, so its intent can be used later to
        // hand the picker's result back to the upload screen.
        ShadowActivity.IntentForResult asked = shadowOf(upload).peekNextStartedActivityForResult();
        HashTagActivity tags = Device.next(HashTagActivity.class);
        ReelsData.waitFor("the tag names", () -> tags.allTags.size() == 5);
        // The selection bar stays hidden while nothing is picked.
        assertTrue(tags.findViewById(R.id.const_selection).getVisibility() != android.view.View.VISIBLE);

        for (String name : new String[]{"Dance", "Food", "Music"}) {
            // Each row is found at the index of its name in allTags, so the checks do not depend
            // on the server's order.
            ReelsData.find(ReelsData.row(tags.tagsRecyclerView, tags.allTags.indexOf(name), name), name).performClick();
            Device.idle(100);
        }
        assertTrue(tags.selectedTagsLayout.isShown());
        // Music is the third chip, at position 2, and its delete icon removes it from the picks.
        ReelsData.row(tags.selectedTagsRecyclerView, 2, "Music").findViewById(R.id.iv_delete).performClick();
        Device.idle(100);
        assertEquals(List.of("Dance", "Food"), tags.selectedTagsAdapter.selectedItems);
        Device.tap(tags, R.id.tv_save);
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        Intent result = shadowOf(tags).getResultIntent();
        assertEquals(List.of("Dance", "Food"), result.getStringArrayListExtra("selected_tags"));

        shadowOf(upload).receiveResult(asked.intent, Activity.RESULT_OK, result);
        // Each returned tag is written into the description followed by a space, giving "Dance
        // Food ".
        assertEquals("Dance Food ", upload.descriptionInput.getText().toString());
        Device.tap(upload, R.id.upload_tags);
        HashTagActivity again = Device.next(HashTagActivity.class);
        assertEquals(5, again.allTags.size());
        assertTrue(again.selectedTagsLayout.isShown());
        // Only the lookup is made; it serves as the check that the second selected chip is Food.
        ReelsData.row(again.selectedTagsRecyclerView, 1, "Food");
    }

    /** Save tapped before the tag names have come back returns the tags the picker was given. */
    @Test
    public void saveBeforeTheNamesLoadReturnsTheGivenTags() throws Exception {
        // The picker starts with "Food" already selected.
        Intent intent = new Intent(Device.app(), HashTagActivity.class).putStringArrayListExtra("selected_tags", new ArrayList<>(List.of("Food")));
        HashTagActivity tags;
        // the server answers under its own lock, so holding it keeps the tag names on their way
        synchronized (Device.reels()) {
            // Both setup and the save click happen while the lock is held, so the save runs before
            // any names have been loaded.
            tags = Robolectric.buildActivity(HashTagActivity.class, intent).setup().get();
            tags.findViewById(R.id.tv_save).performClick();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        // The result is exactly the list the picker was given.
        assertEquals(List.of("Food"), shadowOf(tags).getResultIntent().getStringArrayListExtra("selected_tags"));
    }

    /** Tag names come only with status 1: another answer leaves the picker loading and says so. */
    @Test
    public void tagNamesNeedStatusOne() throws Exception {
        HashTagActivity tags = Device.start(HashTagActivity.class, null);
        ReelsData.waitFor("the tag names", () -> tags.allTags.size() == 5);
        // The second picker has all five names at once, with no wait for the server.
        HashTagActivity other = Device.start(HashTagActivity.class, null);
        assertEquals("names kept from the first visit", 5, other.allTags.size());
        // Two answers are fed straight to the listener: status 0 with an empty list, and names
        // with no status at all. Each shows one toast, two in all, the latest being no_action.
        new CategoryNameListListener(new HashTagLoadCallback(other)).onResponse("{\"status\":0,\"data\":[]}");
        new CategoryNameListListener(new HashTagLoadCallback(other)).onResponse("{\"data\":[{\"cat_name\":\"Funny\"}]}");
        Device.idle(100);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(other.getString(R.string.no_action), ShadowToast.getTextOfLatestToast());
        assertEquals(5, other.allTags.size());
        // Neither refused answer adds anything to AppConfig.savedItems.
        assertTrue(AppConfig.savedItems.isEmpty());
    }
}
