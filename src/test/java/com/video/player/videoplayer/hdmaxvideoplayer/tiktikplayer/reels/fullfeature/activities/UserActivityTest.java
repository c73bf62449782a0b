/*
 * Robolectric tests of the profile screen on a phone-sized configuration. Each test has one user
 * upload 11 posts. The profile loads them 10 to a page, and scrolling to the last row loads the
 * rest. The follow button is checked against the server through getUserInfo, and against later
 * pages that report a changed follow state.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.home.listeners.UserInfoCallback;
import model.PostItem;
import support.Device;

/** On a phone-sized screen, where a whole post row fits in the profile's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class UserActivityTest {

    @Before
    public void setUp() throws Exception {
        // Resets the app state before each test; the returned folder is not needed here.
        ReelsUser.freshStart();
    }

    /**
     * A post's avatar opens its uploader's profile: name, counts and posts, the next page on
     * scrolling; the follow button follows and unfollows, and says so.
     */
    @Test
    public void avatarOpensProfileWithPagedPostsAndFollowToggle() throws Exception {
        String me = ReelsUser.signedIn("Mira");
        String omar = ReelsData.register("Omar");
        // Eleven posts are one more than a first page of ten, so page 2 must bring exactly one
        // more post.
        for (int i = 0; i < 11; i++) ReelsData.upload(omar, "omar" + i, "English", "");

        MyStartActivity start = ReelsUser.reelsHome();
        ReelsData.waitFor("the feed", () -> start.videoItems.size() > 0);
        start.videoList.findViewHolderForAdapterPosition(0).itemView.performClick();
        SliderActivity slider = Device.next(SliderActivity.class);
        Device.tap(slider, R.id.userpic);
        UserActivity user = Device.next(UserActivity.class);

        // The first page holds ten posts, newest first, so omar10 is at index 0.
        ReelsData.waitFor("the profile", () -> user.videos.size() == 10);
        assertEquals(user.titleText.getText().toString(), "Omar");
        assertEquals("omar10", ((PostItem) user.videos.get(0)).title);
        assertEquals(user.getString(R.string.follow), user.followText.getText().toString());
        RecyclerView posts = user.videoList;
        // Scrolling to the last row of page one triggers the next page, which appends the oldest
        // post, omar0, at index 10.
        posts.scrollToPosition(9);
        ReelsData.waitFor("page 2", () -> user.videos.size() == 11);
        assertEquals("omar0", ((PostItem) user.videos.get(10)).title);

        // Follow and unfollow answer asynchronously, so each tap waits on isFollowing before
        // checking the label.
        Device.tap(user, R.id.tv_follow);
        ReelsData.waitFor("the follow", () -> user.isFollowing);
        assertEquals(user.getString(R.string.following), user.followText.getText().toString());
        assertEquals(1, ReelsData.post("getUserInfo/1", "user_id", omar, "login_userid", me).getJSONObject("data").getInt("isFollow"));

        Device.tap(user, R.id.tv_follow);
        ReelsData.waitFor("the unfollow", () -> !user.isFollowing);
        assertEquals(user.getString(R.string.follow), user.followText.getText().toString());
        // Mira was the only follower, so after the unfollow the server counts 0 followers.
        assertEquals(0, ReelsData.post("getUserInfo/1", "user_id", omar, "login_userid", me).getJSONObject("data").getInt("followers"));
    }

    /**
     * A later page that says the user is no longer followed (unfollowed elsewhere) makes the
     * button follow again; a page that fails keeps the posts shown.
     */
    @Test
    public void laterPagesKeepFollowStateAndPosts() throws Exception {
        // Registers and signs in without the home screen; the profile is then opened directly with
        // the selected_id extra.
        String me = ReelsData.register("Mira");
        ReelsData.signIn(me);
        String omar = ReelsData.register("Omar");
        for (int i = 0; i < 11; i++) ReelsData.upload(omar, "omar" + i, "English", "");
        // Mira already follows Omar on the server, so page one must show "following".
        ReelsData.post("give_follow", "user_id", me, "followe_id", omar);
        UserActivity user = Device.start(UserActivity.class, new Intent(Device.app(), UserActivity.class).putExtra("selected_id", omar));
        ReelsData.waitFor("the profile", () -> user.videos.size() == 10);
        assertEquals(user.getString(R.string.following), user.followText.getText().toString());

        // Posted to the server after page one, so only the page 2 reply carries the changed follow
        // state, which turns the button back to follow.
        ReelsData.post("give_following", "user_id", me, "followe_id", omar);
        user.videoList.scrollToPosition(9);
        ReelsData.waitFor("page 2", () -> user.videos.size() == 11);
        assertEquals(user.getString(R.string.follow), user.followText.getText().toString());
        Device.tap(user, R.id.tv_follow);
        // Waits until the label text equals the following string; contentEquals compares it with
        // the view's CharSequence.
        ReelsData.waitFor("the follow", () -> user.getString(R.string.following).contentEquals(user.followText.getText()));
        assertEquals(1, ReelsData.post("getUserInfo/1", "user_id", omar, "login_userid", me).getJSONObject("data").getInt("isFollow"));

        // A failed page (false, null) delivered straight to the callback must leave the list of
        // posts visible.
        new UserInfoCallback(user).onResult(false, null);
        assertTrue(user.videoList.isShown());
    }
}
