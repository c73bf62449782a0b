/*
 * Tests SliderActivity, the vertical player, opened from the feed, a search result or a profile.
 * Each test uploads its posts through the server's HTTP API in a language of its own and picks it
 * with MyStartActivityTest.chosenLanguage before opening the reels home. The helpers read the
 * pager's page fragments by tag, the app's shared ExoPlayer SimpleCache and WorkManager's
 * pre-caching jobs. Checks cover playback and paging, the server and page counts after like,
 * download, share and save, sign-up redirects when nobody is signed in, and how
 * ActionResponseListener reads count answers.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.PopupMenu;

import androidx.work.WorkInfo;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.ActionCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.ActionResponseListener;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import androidx.work.WorkManager;

import com.google.android.exoplayer2.C;
import com.video.player.ads.application.MyApplication;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.adapter.PostViewHolder;
import app.home.listeners.AppendLoadCallback;
import app.story.ui.StoryPlayerFragment;
import model.PostItem;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class SliderActivityTest {

    /**
     * ReelsData.freshStart also empties AppConfig.followingList and savedItems, which the paging
     * and profile tests read after the app fills them.
     */
    @Before
    public void setUp() throws Exception {
        ReelsData.freshStart();
    }

    /**
     * A post in the feed opens the vertical player at that post, which plays it through the app's
     * cache; after a swipe only the shown page plays, not the one made ahead of it; near the end the
     * next feed page is loaded and its posts' first bytes are pre-cached.
     */
    @Test
    public void feedPostPlaysAndTheNextPageIsLoadedAndPreCached() throws Exception {
        String user = ReelsData.register("marathi");
        List<String> ids = new ArrayList<>();
        // Twelve posts are uploaded, mr0 first; the feed lists the newest first, so row 1 shows
        // mr10, the player's page 1 holds ids.get(10), and after paging followingList ends with
        // ids.get(0).
        for (int i = 0; i < 12; i++) ids.add(ReelsData.upload(user, "mr" + i, "मराठी", ""));
        MyStartActivityTest.chosenLanguage("मराठी");
        MyStartActivity start = ReelsData.openFromHome();
        // Waits for the third-oldest upload to be listed rather than for any row, before a row is
        // tapped.
        ReelsData.waitFor("the feed", () -> MyStartActivityTest.feedIds(start).contains(ids.get(2)));

        ReelsData.row(start.videoList, 1, "mr10").performClick();
        SliderActivity slider = Device.next(SliderActivity.class);
        // The player opens at the tapped row's position, so page 1 matches row 1.
        assertEquals(1, slider.viewPager.getCurrentItem());
        StoryPlayerFragment story = story(slider, 1);
        assertEquals(ids.get(10), story.storyData.id);
        // The four text views on a player page must draw in white on the video.
        for (int id : new int[] {R.id.username_disp, R.id.postdate, R.id.exo_caption, R.id.and_others_like}) {
            assertEquals("light text on the player", Color.WHITE, ((TextView) story.getView().findViewById(id)).getCurrentTextColor());
        }
        // The player's media item is the post's own URL; bytes cached under that URL show that
        // playback read through MyApplication.simpleCache.
        assertEquals(story.storyData.videoUrl, story.player.getCurrentMediaItem().localConfiguration.uri.toString());
        ReelsData.waitFor("the post read through the cache", () -> cached(story.storyData.videoUrl) > 0);

        ReelsData.waitFor("the post playing", () -> story.player.isPlaying() && story.player.getCurrentPosition() > 0);
        // Smooth-scrolling to page 2 must pause page 1, with playWhenReady false, and start page
        // 2; page 3, made ahead by the pager, must stay paused.
        slider.viewPager.setCurrentItem(2, true);
        StoryPlayerFragment shown = story(slider, 2);
        ReelsData.waitFor("the shown post playing", () -> shown.player.isPlaying() && !story.player.getPlayWhenReady());
        assertFalse("the page ahead waits until shown", story(slider, 3).player.getPlayWhenReady());
        // Jumping to page 3 nears the end of the loaded posts, which makes the activity fetch the
        // next feed page; followingList then holds all 12 posts with the oldest at index 11.
        slider.viewPager.setCurrentItem(3, false);
        ReelsData.waitFor("the next page", () -> AppConfig.followingList.size() == 12);
        assertEquals(ids.get(0), ((PostItem) AppConfig.followingList.get(11)).id);
        String last = ((PostItem) AppConfig.followingList.get(11)).videoUrl;
        // Waits for every pre-caching job to finish; the isEmpty check stops allMatch from passing
        // while no job exists yet.
        ReelsData.waitFor("the pre-caching work", () -> preCaching().stream().allMatch(w -> w.getState().isFinished()) && !preCaching().isEmpty());
        assertEquals(WorkInfo.State.SUCCEEDED, preCaching().get(0).getState());
        // Pre-caching keeps at most 512000 bytes of a post: a 300000-byte file is cached whole,
        // while a 2000000-byte file is cached only up to 512000 bytes.
        long length = new java.net.URL(last).openConnection().getContentLengthLong();
        assertEquals(Math.min(length, 512000), cached(last));
    }

    /**
     * A signed-in user's like, download, share and save on the playing post: each reaches the
     * server and the page keeps each new count in its own field (the like count shown where it is on
     * load, name and date kept); the download lands in Downloads/MyStatuses (once), and save opens
     * the upload screen with that file to repost.
     */
    @Test
    public void signedInLikeDownloadShareAndSaveOnThePlayingPost() throws Exception {
        // The poster and the viewer are different registered users; only the viewer is signed in,
        // so the like is the viewer's.
        String post = ReelsData.upload(ReelsData.register("poster"), "gu0", "ગુજરાતી", "");
        String me = ReelsData.register("viewer");
        ReelsData.signIn(me);
        MyStartActivityTest.chosenLanguage("ગુજરાતી");
        MyStartActivity start = ReelsData.openFromHome();
        ReelsData.waitFor("the feed", () -> MyStartActivityTest.feedIds(start).contains(post));
        ReelsData.row(start.videoList, 0, "gu0").performClick();
        SliderActivity slider = Device.next(SliderActivity.class);
        StoryPlayerFragment story = story(slider, 0);
        assertEquals(post, story.storyData.id);

        story.likeButton.performClick();
        // likeCount is set from the server's answer, so it is waited for rather than read right
        // after the click.
        ReelsData.waitFor("the like", () -> "1".equals(story.storyData.likeCount));
        assertEquals(R.drawable.ic_liked, shadowOf(story.likeButton.getDrawable()).getCreatedFromResId());
        // The like count lands in countText, while titleText keeps the poster's name.
        assertEquals(List.of("poster", "1"), List.of(story.titleText.getText().toString(), story.countText.getText().toString()));
        // The server's item list, asked for the viewer, must report islike 1, which shows that the
        // like reached it.
        JSONObject listed = ReelsData.post("get_items/1", "user_id", me, "languges", "ગુજરાતી").getJSONArray("data").getJSONObject(0);
        assertEquals(1, listed.getInt("islike"));
        story.likeButton.performClick();
        ReelsData.waitFor("the like taken back", () -> "0".equals(story.storyData.likeCount));
        assertEquals(R.drawable.ic_like, shadowOf(story.likeButton.getDrawable()).getCreatedFromResId());

        story.downloadButton.performClick();
        String url = story.storyData.videoUrl;
        // The download is named after the last path segment of the video URL and saved in
        // AppConfig.myStatusesDir.
        File saved = new File(AppConfig.myStatusesDir, url.substring(url.lastIndexOf('/') + 1));
        assertTrue(saved.getPath().endsWith("/Download/MyStatuses/" + saved.getName()));
        long length = new java.net.URL(url).openConnection().getContentLengthLong();
        // The page keeps the download count in viewCount; the file is complete once its length
        // equals the server's Content-Length.
        ReelsData.waitFor("the download", () -> "1".equals(story.storyData.viewCount) && saved.length() == length);
        // Downloading a file that already exists only toasts the already-downloaded error.
        story.downloadButton.performClick();
        assertEquals(slider.getString(R.string.str_slider_media_already_download_err), ShadowToast.getTextOfLatestToast());

        story.shareButton.performClick();
        Intent share = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        ReelsData.waitFor("the share", () -> "1".equals(story.storyData.shareCount));
        // After the share, countText still shows the like count, now 0, and subtitleText keeps the
        // post's subtitle; the share count lives only in shareCount.
        assertEquals(List.of(story.storyData.subtitle, "0"), List.of(story.subtitleText.getText().toString(), story.countText.getText().toString()));

        story.saveButton.performClick();
        ReelsData.waitFor("the upload screen", () -> shadowOf(Device.app()).peekNextStartedActivity() != null);
        Intent repost = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), repost.getComponent().getClassName());
        // Save starts UploadActivity with the downloaded file's absolute path as the repost extra.
        assertEquals(saved.getAbsolutePath(), repost.getStringExtra("repost"));
        listed = ReelsData.post("get_items/1", "user_id", me, "languges", "ગુજરાતી").getJSONArray("data").getJSONObject(0);
        assertEquals("1", listed.getString("shares"));
        // The server's downloads count rises to 2 after save, matching the page's viewCount.
        assertEquals("2", listed.getString("downloads"));
        assertEquals(List.of("0", "2", "0"), List.of(story.storyData.likeCount, story.storyData.viewCount, story.countText.getText().toString()));
    }

    /** Without a signed-in user, like and the more menu's follow and report open the sign-up. */
    @Test
    public void withoutSignInLikeFollowAndReportOpenSignUp() throws Exception {
        String post = ReelsData.upload(ReelsData.register("poster"), "ta0", "தமிழ்", "");
        MyStartActivityTest.chosenLanguage("தமிழ்");
        MyStartActivity start = ReelsData.openFromHome();
        ReelsData.waitFor("the feed", () -> MyStartActivityTest.feedIds(start).contains(post));
        ReelsData.row(start.videoList, 0, "ta0").performClick();
        SliderActivity slider = Device.next(SliderActivity.class);
        StoryPlayerFragment story = story(slider, 0);

        // With nobody signed in, each of the three actions (like, then follow and report from the
        // more menu) must start SignUpActivity.
        story.likeButton.performClick();
        Device.next(SignUpActivity.class);
        for (int item : new int[]{R.id.profile, R.id.report}) {
            Device.idle(1000);
            story.moreButton.performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
            Device.next(SignUpActivity.class);
        }
        // Neither action reached the server: likes stays "0" and no stored report names the post.
        assertEquals("0", ReelsData.post("get_items/1", "languges", "தமிழ்").getJSONArray("data").getJSONObject(0).getString("likes"));
        assertTrue(Device.reels().reports().stream().noneMatch(r -> r.get("item_id").equals(post)));
    }

    /**
     * A search result (which a feed page answered later leaves in place) and a post on the
     * uploader's profile (reached from the player) open the player at that post.
     */
    @Test
    public void searchResultsAndProfilePostsOpenThePlayer() throws Exception {
        String user = ReelsData.register("punjabi");
        String first = ReelsData.upload(user, "pa first", "ਪੰਜਾਬੀ", "");
        String second = ReelsData.upload(user, "pa second", "ਪੰਜਾਬੀ", "");
        MyStartActivityTest.chosenLanguage("ਪੰਜਾਬੀ");
        MyStartActivity start = ReelsData.openFromHome();
        ReelsData.waitFor("the feed", () -> MyStartActivityTest.feedIds(start).contains(first));
        // Typing into searchInput must narrow the feed to just the matching post.
        start.searchInput.setText("pa first");
        ReelsData.waitFor("the result", () -> MyStartActivityTest.feedIds(start).equals(List.of(first)));
        AtomicBoolean landed = new AtomicBoolean();
        // A feed page is fetched and appended through AppendLoadCallback after the search has
        // answered; the checks that follow require the search result to remain in row 0 and the
        // player to hold one page.
        AppConfig.fetchItems(start, start.nextPage, (ok, posts) -> { new AppendLoadCallback(start).onResult(ok, posts); landed.set(true); });
        ReelsData.waitFor("a feed page answered after the search", landed::get);
        ReelsData.row(start.videoList, 0, "pa first").performClick();
        SliderActivity fromSearch = Device.next(SliderActivity.class);
        assertEquals(first, story(fromSearch, 0).storyData.id);
        assertEquals(1, fromSearch.pagerAdapter.getItemCount());

        story(fromSearch, 0).userAvatar.performClick();
        UserActivity profile = Device.next(UserActivity.class);
        // userHelper may be null until the profile is built, hence the null check before its item
        // count.
        ReelsData.waitFor("the profile's posts", () -> profile.userHelper != null && profile.userHelper.getItemCount() == 2);
        // Called only to scroll row 1 into view and check that it shows "pa first"; the profile
        // lists the newer upload in row 0, so followingList starts with the second post.
        ReelsData.row(profile.videoList, 1, "pa first");
        ((PostViewHolder) profile.videoList.findViewHolderForAdapterPosition(1)).thumbnail.performClick();
        SliderActivity fromProfile = Device.next(SliderActivity.class);
        // fromScreen records which screen opened the player, here the profile.
        assertEquals("UserActivity", fromProfile.fromScreen);
        assertEquals(1, fromProfile.viewPager.getCurrentItem());
        assertEquals(first, story(fromProfile, 1).storyData.id);
        assertEquals(second, ((PostItem) AppConfig.followingList.get(0)).id);
    }

    /** A count answer: the new total on "success", -1 (still answered) otherwise, -1 and failed without a count. */
    @Test
    public void countAnswers() {
        List<Object> got = new ArrayList<>();
        ActionCallback record = (count, ok) -> { got.add(count); got.add(ok); };
        new ActionResponseListener(record, 0).onResponse("{\"data\":\"success\",\"count\":7}");
        new ActionResponseListener(record, 0).onResponse("{\"data\":\"no such item\"}");
        new ActionResponseListener(record, 0).onResponse("{\"data\":\"success\"}");
        // Traced per answer: "success" with count 7 gives 7 and true; "no such item" gives -1 and
        // true; "success" without a count gives -1 and false.
        assertEquals(List.of(7, true, -1, true, -1, false), got);
    }

    /** The page of the pager at position, once made. */
    static StoryPlayerFragment story(SliderActivity slider, int position) {
        // Page fragments are found by the tag "f" followed by their position; the wait covers
        // pages the pager has not made yet.
        ReelsData.waitFor("page " + position, () -> slider.getSupportFragmentManager().findFragmentByTag("f" + position) != null);
        return (StoryPlayerFragment) slider.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    static long cached(String url) {
        // Counts the bytes cached for the URL from offset 0, with no length limit.
        return MyApplication.simpleCache.getCachedBytes(url, 0, C.LENGTH_UNSET);
    }

    static List<WorkInfo> preCaching() {
        try {
            // get() blocks on WorkManager's future; its checked exceptions are wrapped so the
            // helper can be called inside BooleanSupplier lambdas.
            return WorkManager.getInstance(Device.app()).getWorkInfosByTag(PreCachingService.class.getName()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
