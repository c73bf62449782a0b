/*
 * Checks the own profile and its follow lists. Eleven users follow Lena and she follows one back,
 * all set up through direct server posts. The profile's counts are read first; its followers count
 * then opens FollowingActivity, whose two fragments hold the followers, paged, and the followed
 * users. The run ends by toggling two rows and reading the follow state back from the server.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.partner.follow.FollowersFragment;
import app.partner.follow.FollowingFragment;
import follow.FollowUserItem;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class FollowingActivityTest {

    @Before
    public void setUp() throws Exception {
        ReelsUser.freshStart();
    }

    /**
     * The profile button opens the own profile (name, counts); its followers count opens the
     * follow lists: followers page by page, the followed users, and each row's toggle.
     */
    @Test
    public void ownProfileListsFollowersAndFollowingWithToggles() throws Exception {
        String me = ReelsUser.signedIn("Lena");
        // Eleven followers is one more than a page, so the followers list has to page.
        String[] fans = new String[11];
        for (int i = 0; i < fans.length; i++) {
            fans[i] = ReelsData.register("fan" + i);
            ReelsData.post("give_follow", "user_id", fans[i], "followe_id", me);
        }
        // Lena follows only fans[10], who is therefore the single entry in her following list.
        ReelsData.post("give_follow", "user_id", me, "followe_id", fans[10]);

        MyStartActivity start = ReelsUser.reelsHome();
        Device.tap(start, R.id.clear_icon);
        SelfUserActivity self = Device.next(SelfUserActivity.class);
        ReelsData.waitFor("the own profile", () -> self.isFetching);
        assertEquals("Lena", self.nameText.getText().toString());
        // The view named likesText shows "1", which matches the one user Lena follows.
        assertEquals("11", self.followersText.getText().toString());
        assertEquals("1", self.likesText.getText().toString());

        Device.tap(self, R.id.followers_text);
        FollowingActivity follow = Device.next(FollowingActivity.class);
        FollowersFragment followers = (FollowersFragment) follow.pages.get(0);
        FollowingFragment following = (FollowingFragment) follow.pages.get(1);
        // Page 1 of the followers has ten entries, while the following list has its one entry.
        ReelsData.waitFor("the lists", () -> followers.items.size() == 10 && following.items.size() == 1);
        assertEquals("fan10", ((FollowUserItem) following.items.get(0)).name);
        followers.list.scrollToPosition(9);
        ReelsData.waitFor("page 2 of followers", () -> followers.items.size() == 11);
        // Followers come newest first, so fan0, the first to follow, arrives last on page 2.
        assertEquals("fan0", ((FollowUserItem) followers.items.get(10)).name);

        RecyclerView rows = followers.list;
        rows.scrollToPosition(0);
        Device.idle(100);
        // Row 0 is fan10, whom Lena follows, so its button reads "following"; row 1 is fan9.
        TextView first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow_user_button);
        TextView second = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.follow_user_button);
        assertEquals(follow.getString(R.string.following), first.getText().toString());
        first.performClick();
        second.performClick();
        // The two clicks flip both rows: fan10 goes from followed to not (0) and fan9 from not to
        // followed (1).
        ReelsData.waitFor("both toggles", () -> ((FollowUserItem) followers.items.get(1)).isFollow == 1
                && ((FollowUserItem) followers.items.get(0)).isFollow == 0);
        Device.idle(100);
        assertEquals(follow.getString(R.string.follow), ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.follow_user_button)).getText().toString());
        // On the server, fans[9] is now the first user Lena follows.
        assertEquals(fans[9], ReelsData.post("get_partnerfollowing/1", "partner_id", me).getJSONArray("data")
                .getJSONObject(0).getString("user_id"));
    }
}
