/*
 * Drives the tag screens end to end. Each test uploads posts through ReelsData, opens the reels
 * home, and follows each tap into the next activity with Device.next, checking the lists those
 * screens hold against the uploaded ids. The first test compares the "see all" grouping and the
 * paged tag list. The second walks a post row's buttons before and after sign-in, then opens the
 * player. setUp calls ReelsData.freshStart before every test, and the ids helper reduces any post
 * list to its id strings so lists can be compared directly.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupMenu;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapter.PostViewHolder;
import app.model.CategoryItem;
import model.PostItem;
import support.Device;

/** On a phone-sized screen, where a post row of the tag list fits whole. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class AllCategoriesActivityTest {

    @Before
    public void setUp() throws Exception {
        ReelsData.freshStart();
    }

    /**
     * "See all" lists the tags that have posts, each with its posts, and a tag opens them; the
     * tag strip opens a tag whose posts come by pages as the list is scrolled.
     */
    @Test
    public void seeAllAndTheTagStripOpenATagWhosePostsPage() throws Exception {
        // Twelve Travel posts and one Food post, all in the chosen language. Twelve is more than
        // one page of ten, so the Travel list must page.
        String user = ReelsData.register("russian");
        List<String> travel = new ArrayList<>();
        for (int i = 0; i < 12; i++) travel.add(ReelsData.upload(user, "ru" + i, "русский", "Travel"));
        String food = ReelsData.upload(user, "ruFood", "русский", "Food");
        MyStartActivityTest.chosenLanguage("русский");
        MyStartActivity start = ReelsData.openFromHome();
        // The strip shows five tags even though only Travel and Food have posts; "see all" below
        // keeps just those two.
        ReelsData.waitFor("the tags", () -> start.categories.size() == 5);

        Device.tap(start, R.id.title_text);
        AllCategoriesActivity all = Device.next(AllCategoriesActivity.class);
        ReelsData.waitFor("the tags with posts", () -> all.tags.size() == 2);
        Device.idle(1500);
        assertEquals("Travel", ((CategoryItem) all.tags.get(0)).categories);
        assertEquals("Food", ((CategoryItem) all.tags.get(1)).categories);
        // Each tag carries only its first page. With twelve uploads that is ids 11 down to 2,
        // newest first, ten in all, so ru0 and ru1 are missing.
        assertEquals(ReelsData.reversed(travel.subList(2, 12)), ids(((CategoryItem) all.tags.get(0)).images));
        assertEquals(List.of(food), ids(((CategoryItem) all.tags.get(1)).images));
        // Clicking the tag name in row 0 opens that tag's post list.
        ReelsData.find(ReelsData.row(all.tagsRecyclerView, 0, "Travel"), "Travel").performClick();
        SingleCategoryActivity tag = Device.next(SingleCategoryActivity.class);
        assertEquals("Travel", tag.titleText.getText().toString());
        // No wait is made here, so the posts must already be on the screen as soon as it starts.
        assertEquals(ReelsData.reversed(travel.subList(2, 12)), ids(tag.adapter.items));

        // Travel sits at position 3 of the five-tag strip on the reels home, which is still open
        // below.
        ReelsData.row(start.categoryList, 3, "Travel").performClick();
        SingleCategoryActivity strip = Device.next(SingleCategoryActivity.class);
        // On this route the tag screen fetches its own first page, so the checks wait for its
        // adapter to exist.
        ReelsData.waitFor("the tag's first page", () -> strip.adapter != null);
        assertEquals(ReelsData.reversed(travel.subList(2, 12)), ids(strip.adapter.items));
        // Position 9 is the tenth and last row of page 1; reaching it asks for page 2, after which
        // all twelve ids are listed newest first.
        strip.videoList.scrollToPosition(9);
        ReelsData.waitFor("the tag's next page", () -> strip.adapter.items.size() > 10);
        assertEquals(ReelsData.reversed(travel), ids(strip.adapter.items));
        // Position 11 is the last of the twelve rows. There is no third page, so the list must
        // neither grow nor repeat.
        strip.videoList.scrollToPosition(11);
        Device.idle(1500);
        assertEquals("past the last page the list stays", ReelsData.reversed(travel), ids(strip.adapter.items));
    }

    /**
     * A tag's post list: without a signed-in user like, follow and report open the sign-up; signed
     * in, like, download and share reach the server and the row shows the new counts; a post
     * opens the player, which loads the tag's next page near the end.
     */
    @Test
    public void tagListButtonsAndItsPostsInThePlayer() throws Exception {
        // Twelve Music posts, again more than one page.
        String user = ReelsData.register("indonesian");
        List<String> music = new ArrayList<>();
        for (int i = 0; i < 12; i++) music.add(ReelsData.upload(user, "in" + i, "Indonesian", "Music"));
        MyStartActivityTest.chosenLanguage("Indonesian");
        MyStartActivity start = ReelsData.openFromHome();
        ReelsData.waitFor("the tags", () -> start.categories.size() == 5);
        // Music sits at position 2 of the strip.
        ReelsData.row(start.categoryList, 2, "Music").performClick();
        SingleCategoryActivity tag = Device.next(SingleCategoryActivity.class);
        ReelsData.waitFor("the tag's first page", () -> tag.adapter != null);
        // Row 0 holds the newest upload, music.get(11).
        PostViewHolder row = (PostViewHolder) tag.videoList.findViewHolderForAdapterPosition(0);
        PostItem post = tag.adapter.items.get(0);
        assertEquals(music.get(11), post.id);

        // Nobody is signed in yet, so the like button, and the more menu's profile and report
        // items, each open the sign-up screen instead of acting.
        row.likeButton.performClick();
        Device.next(SignUpActivity.class);
        // The more menu is opened afresh for each item, and the popup's listener is called
        // directly with the item looked up by its id.
        for (int item : new int[]{R.id.profile, R.id.report}) {
            Device.idle(1000);
            row.moreButton.performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
            Device.next(SignUpActivity.class);
        }

        // A second, separate user signs in; the like then takes the count from 0 to 1 and switches
        // the icon to ic_liked.
        ReelsData.signIn(ReelsData.register("listener"));
        row.likeButton.performClick();
        ReelsData.waitFor("the like", () -> "1".equals(post.likeCount));
        // After a change the list may bind a different holder to position 0, so the row is looked
        // up again before its views are read.
        row = (PostViewHolder) tag.videoList.findViewHolderForAdapterPosition(0);
        assertEquals("1", row.likeCount.getText().toString());
        assertEquals(R.drawable.ic_liked, shadowOf(row.likeButton.getDrawable()).getCreatedFromResId());
        row.downloadButton.performClick();
        // The saved file is named after the last path segment of the video URL and placed in
        // AppConfig.myStatusesDir; a URL ending in /clips/a.mp4 gives a.mp4.
        File saved = new File(AppConfig.myStatusesDir, post.videoUrl.substring(post.videoUrl.lastIndexOf('/') + 1));
        // The expected size comes from the server's Content-Length, so the wait ends only once the
        // whole file has been written.
        long length = new java.net.URL(post.videoUrl).openConnection().getContentLengthLong();
        // A download is counted in viewCount, and the row shows it as downloadCount.
        ReelsData.waitFor("the download", () -> "1".equals(post.viewCount) && saved.length() == length);
        row = (PostViewHolder) tag.videoList.findViewHolderForAdapterPosition(0);
        row.shareButton.performClick();
        ReelsData.waitFor("the share", () -> "1".equals(post.shareCount));
        Intent share = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must end with "details?id=" followed by the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + Device.PACKAGE));
        row = (PostViewHolder) tag.videoList.findViewHolderForAdapterPosition(0);
        assertEquals("1", row.downloadCount.getText().toString());
        assertEquals("1", row.shareCount.getText().toString());

        // Tapping the thumbnail opens the player with the tapped post as its first story.
        row.thumbnail.performClick();
        SliderActivity slider = Device.next(SliderActivity.class);
        assertEquals(post.id, SliderActivityTest.story(slider, 0).storyData.id);
        // Moving to item 3 of the player's pager asks for the tag's next page, which grows
        // AppConfig.followingList to all twelve posts.
        slider.viewPager.setCurrentItem(3, false);
        ReelsData.waitFor("the tag's next page", () -> AppConfig.followingList.size() == 12);
        assertEquals(ReelsData.reversed(music), ids(AppConfig.followingList));
    }

    /**
     * Every element is cast to PostItem, so a list holding any other type throws
     * ClassCastException; an empty list gives an empty list.
     */
    static List<String> ids(List<?> posts) {
        List<String> ids = new ArrayList<>();
        for (Object post : posts) ids.add(((PostItem) post).id);
        return ids;
    }
}
