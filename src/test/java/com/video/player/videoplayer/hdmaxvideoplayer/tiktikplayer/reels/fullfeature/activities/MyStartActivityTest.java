/*
 * Checks the reels home, MyStartActivity: the first-visit language dialog, the tag strip and the
 * paged feed, search with its paging and reset, offline taps, and retry after failed answers.
 * Posts are uploaded through ReelsData, and the screen's adapter is read through feedIds, which
 * copes with an adapter that has not been created yet. chosenLanguage writes the preferences a
 * later visit reads, and must be called before the screen opens. pickLanguages works the newest
 * dialog and expects position and name pairs.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.video.player.main.HomeActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.home.listeners.FeedLoadCallback;
import app.home.listeners.VideoListCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.CategoryListListener;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.ReelsListCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserListCallback;
import model.CategoryItem;
import model.PostItem;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class MyStartActivityTest {

    @Before
    public void setUp() throws Exception {
        ReelsData.freshStart();
    }

    /**
     * Home's reels tile: the first visit asks for the content languages and saves them; the tag
     * strip and the feed of those languages show, scrolling to the end brings page 2, and picking
     * other languages reloads the feed.
     */
    @Test
    public void firstVisitAsksLanguagesThenShowsTagsAndPagedFeed() throws Exception {
        // Twelve Kiswahili posts tagged Funny, plus one untagged post in Deutsche.
        String user = ReelsData.register("swahili");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 12; i++) ids.add(ReelsData.upload(user, "sw" + i, "Kiswahili", "Funny"));
        String german = ReelsData.upload(user, "de0", "Deutsche", "");

        MyStartActivity start = ReelsData.openFromHome();
        // English is already the only language chosen, so the first tap on it is refused with the
        // toast. Kiswahili is then added, and the second tap on English removes it, leaving only
        // Kiswahili.
        pickLanguages(start, 0, "English", 17, "Kiswahili", 0, "English");
        assertTrue("the last language stays", ShadowToast.showedToast(start.getString(R.string.there_must_be_one_item_selected)));
        SharedPreferences prefs = start.getSharedPreferences("mypref" + Device.PACKAGE, 0);
        assertTrue(prefs.getBoolean("islanguage_selected", false));
        assertEquals("Kiswahili", prefs.getString("selected_language", ""));

        ReelsData.waitFor("page 1 of the feed", () -> feedIds(start).contains(ids.get(2)));
        // Page 1 is the ten newest posts: sw11 down to sw2.
        assertEquals("newest first, one page", ids.subList(2, 12), ReelsData.reversed(feedIds(start)));
        ReelsData.row(start.videoList, 0, "sw11");
        assertTrue(start.categories.stream().anyMatch(c -> ((CategoryItem) c).catName.equals("Funny")));
        ReelsData.row(start.categoryList, 0, "Funny");
        // The strip's height equals the height of its first row, so it takes no extra space.
        assertEquals("the tag strip takes its own height", start.categoryList.getChildAt(0).getHeight(), start.categoryList.getHeight());

        // Reaching position 9, the last row of page 1, brings page 2 with sw1 and sw0.
        start.videoList.scrollToPosition(9);
        ReelsData.waitFor("page 2 of the feed", () -> feedIds(start).contains(ids.get(0)));
        assertEquals(ids, ReelsData.reversed(feedIds(start)));
        start.videoList.scrollToPosition(11);
        Device.idle(1500);
        assertEquals("past the last page nothing is added", ids, ReelsData.reversed(feedIds(start)));

        start.videoList.scrollToPosition(0); // back at the top: the reload's first page does not reach the end
        Device.idle(300);
        Device.tap(start, R.id.menu_menu);
        // Deutsche, at position 16, is added and saved after Kiswahili as "Kiswahili,Deutsche".
        pickLanguages(start, 16, "Deutsche");
        assertEquals("Kiswahili,Deutsche", prefs.getString("selected_language", ""));
        ReelsData.waitFor("the feed in both languages", () -> feedIds(start).contains(german));
        // The first page across both languages holds ten posts: de0, the newest, followed by sw11
        // down to sw3.
        List<String> both = new ArrayList<>(ids.subList(3, 12));
        both.add(german);
        assertEquals(both, ReelsData.reversed(feedIds(start)));
    }

    /**
     * Typing more than two characters searches (first page, then the next on scrolling to the
     * end); two characters do nothing; clearing the box brings the feed back; a changed query
     * (typed a letter at a time or replaced) starts from its first page and shows only its results.
     */
    @Test
    public void searchPagesAndClearingBringsTheFeedBack() throws Exception {
        String user = ReelsData.register("searcher");
        List<String> found = new ArrayList<>();
        for (int i = 0; i < 12; i++) found.add(ReelsData.upload(user, "quokka " + i, "Português", ""));
        String other = ReelsData.upload(user, "unrelated clip", "Português", "");
        chosenLanguage("Português");
        MyStartActivity start = ReelsData.openFromHome();
        ReelsData.waitFor("the feed", () -> feedIds(start).contains(other));

        // Two characters start no search, so the feed is left as it was.
        start.searchInput.setText("qu");
        Device.idle(1000);
        assertTrue(feedIds(start).contains(other));
        // "QUOKKA" matches the "quokka n" titles whatever the case, and its first page is the ten
        // newest of them.
        start.searchInput.setText("QUOKKA");
        ReelsData.waitFor("the first results", () -> !feedIds(start).contains(other));
        assertEquals(found.subList(2, 12), ReelsData.reversed(feedIds(start)));
        start.videoList.scrollToPosition(9);
        ReelsData.waitFor("the next results", () -> feedIds(start).contains(found.get(0)));
        assertEquals(found, ReelsData.reversed(feedIds(start)));
        start.videoList.scrollToPosition(11);
        Device.idle(1500);
        assertEquals("past the last page the results stay", found, ReelsData.reversed(feedIds(start)));
        assertTrue(start.videoList.isShown());

        // Clearing the box loads the plain feed again.
        start.searchInput.setText("");
        ReelsData.waitFor("the feed again", () -> feedIds(start).contains(other));
        start.videoList.scrollToPosition(0);
        Device.idle(1500);
        // A search after the feed begins at its own first page instead of carrying on from the
        // feed's paging.
        start.searchInput.setText("quokka");
        ReelsData.waitFor("a new search from its first page", () -> feedIds(start).equals(ReelsData.reversed(found.subList(2, 12))));
        // Appending " " and then "1" gives "quokka 1", which matches quokka 1, 10 and 11, shown
        // newest first as 11, 10, 1.
        for (char typed : " 1".toCharArray()) start.searchInput.append(String.valueOf(typed));
        ReelsData.waitFor("only the longer query's results", () -> feedIds(start).equals(List.of(found.get(11), found.get(10), found.get(1))));
        // A replaced query shows only its own match, with no results left over from before.
        start.searchInput.setText("unrelated clip");
        ReelsData.waitFor("only the new query's results", () -> feedIds(start).equals(List.of(other)));
    }

    /** Offline, the reels tile and the reels home's search, posts, tags and "see all" only tell the user. */
    @Test
    public void offlineTheTileAndTheScreenOnlyTellTheUser() throws Exception {
        String post = ReelsData.upload(ReelsData.register("offline"), "offline clip", "Azərbaycan", "");
        chosenLanguage("Azərbaycan");
        // The active network is kept so the connection can be switched back on later.
        ConnectivityManager connectivity = Device.app().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Home starts with these media and notification permissions already granted.
        shadowOf(Device.app()).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS");
        HomeActivity home = Device.start(HomeActivity.class, null);
        Device.tap(home, R.id.llfolder);
        // With no active network the tile only shows a toast and starts no activity.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(Device.app()).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        MyStartActivity start = ReelsData.openFromHome();
        ReelsData.waitFor("the feed", () -> feedIds(start).contains(post) && !start.categories.isEmpty());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Device.idle(3000); // the search box tells at most once in 3 s of uptime
        start.searchInput.setText("offline");
        Device.idle(1000);
        assertEquals(start.getString(R.string.please_check_internet), ShadowToast.getTextOfLatestToast());
        // Going offline leaves the feed already shown in place.
        assertTrue(feedIds(start).contains(post));
        // Each control shows its own message: a post shows please_check_internet, a tag shows
        // alert_internet and "see all" shows offline_mode_next.
        ReelsData.row(start.videoList, 0, "offline clip").performClick();
        assertEquals(start.getString(R.string.please_check_internet), ShadowToast.getTextOfLatestToast());
        ReelsData.row(start.categoryList, 0, "Funny").performClick();
        assertEquals(start.getString(R.string.alert_internet), ShadowToast.getTextOfLatestToast());
        Device.tap(start, R.id.title_text);
        assertEquals(start.getString(R.string.offline_mode_next), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(Device.app()).getNextStartedActivity());
    }

    /**
     * A post list with one bad post fails whole and a tag list that is not JSON fails: the feed
     * and the tag strip give way to their retry views, which load them again; an answer without
     * "data" is an empty list.
     */
    @Test
    public void failedAnswersShowRetryViewsThatLoadAgain() throws Exception {
        String post = ReelsData.upload(ReelsData.register("hindi"), "hi0", "हिन्दी", "");
        chosenLanguage("हिन्दी");
        MyStartActivity start = ReelsData.openFromHome();
        ReelsData.waitFor("the feed and tags", () -> feedIds(start).contains(post) && !start.categories.isEmpty());
        Device.idle(1500); // every answer to the screen's own requests has landed
        // A real post object is fetched from the server; a copy with "id" removed becomes the bad
        // post.
        JSONObject good = ReelsData.post("get_items/1", "languges", "हिन्दी").getJSONArray("data").getJSONObject(0);
        JSONObject bad = new JSONObject(good.toString());
        bad.remove("id");
        ArrayList<Object> got = new ArrayList<>();
        // The recorder adds the ok flag and the list size for each answer it gets.
        UserListCallback record = (ok, list) -> { got.add(ok); got.add(list.size()); };

        new ReelsListCallback(record, 2).onResponse("{\"data\":[" + good + "," + bad + "]}");
        new ReelsListCallback(record, 2).onResponse("{\"status\":0}");
        // One bad post fails the whole list (false, 0), while an answer without "data" counts as
        // ok with an empty list (true, 0).
        assertEquals(List.of(false, 0, true, 0), got);
        // The same bad list given to the feed, and "busy", which is not JSON, given to the tag
        // list, hide the feed and the strip.
        new ReelsListCallback(new FeedLoadCallback(start), 2).onResponse("{\"data\":[" + good + "," + bad + "]}");
        new CategoryListListener(new VideoListCallback(start)).onResponse("busy");
        Device.idle(100);
        assertFalse(start.videoList.isShown());
        assertFalse(start.categoryList.isShown());

        // These two taps lead to a reload of both lists, after which the menu layout is no longer
        // shown.
        Device.tap(start, R.id.menu_icon);
        Device.tap(start, R.id.search_box);
        ReelsData.waitFor("the feed and tags again", () -> start.videoList.isShown() && start.categoryList.isShown());
        assertFalse(start.menuLayout.isShown());
        assertTrue(feedIds(start).contains(post));
        ReelsData.row(start.categoryList, 0, "Funny");
    }

    /** A later visit: the content languages were chosen before. */
    static void chosenLanguage(String language) {
        // commit writes the preferences before returning, so a screen opened next already reads
        // them.
        Device.app().getSharedPreferences("mypref" + Device.PACKAGE, 0).edit()
                .putBoolean("islanguage_selected", true).putString("selected_language", language).commit();
    }

    /** Taps the language chips at the given positions (adding or removing each) and Select. */
    static void pickLanguages(MyStartActivity start, Object... positionsAndNames) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView languages = dialog.findViewById(R.id.rvLanguages);
        // The arguments alternate an Integer position with a String name. An odd count throws
        // ArrayIndexOutOfBoundsException, and a value of the wrong type throws ClassCastException.
        for (int i = 0; i < positionsAndNames.length; i += 2) {
            ReelsData.row(languages, (Integer) positionsAndNames[i], (String) positionsAndNames[i + 1]).performClick();
            Device.idle(100);
        }
        // Select must close the dialog.
        dialog.findViewById(R.id.selectButton).performClick();
        Device.idle(300);
        assertFalse(dialog.isShowing());
    }

    static List<String> feedIds(MyStartActivity start) {
        List<String> ids = new ArrayList<>();
        // A null adapter counts as an empty feed, so waits can check it before the first page has
        // loaded.
        for (Object post : start.adapter == null ? new ArrayList<>() : start.adapter.items) ids.add(((PostItem) post).id);
        return ids;
    }
}
