package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import androidx.work.WorkManager;

import com.google.android.exoplayer2.C;
import com.video.player.ads.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.story.ui.StoryPlayerFragment;
import model.PostItem;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class SliderActivityTest {

    @Before
    public void setUp() throws Exception {
        ReelsData.freshStart();
    }

    /**
     * A post in the feed opens the vertical player at that post, which plays it through the app's
     * cache; near the end the next feed page is loaded and its posts' first bytes are pre-cached.
     */
    @Test
    public void feedPostPlaysAndTheNextPageIsLoadedAndPreCached() throws Exception {
        String user = ReelsData.register("marathi");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 12; i++) ids.add(ReelsData.upload(user, "mr" + i, "मराठी", ""));
        MyStartActivityTest.chosenLanguage("मराठी");
        MyStartActivity start = ReelsData.openFromHome();
        ReelsData.waitFor("the feed", 5000, () -> MyStartActivityTest.feedIds(start).contains(ids.get(2)));

        ReelsData.row(start.videoList, 1, "mr10").performClick();
        SliderActivity slider = Device.next(SliderActivity.class);
        assertEquals(1, slider.viewPager.getCurrentItem());
        StoryPlayerFragment story = story(slider, 1);
        assertEquals(ids.get(10), story.storyData.id);
        assertEquals(story.storyData.videoUrl, story.player.getCurrentMediaItem().localConfiguration.uri.toString());
        ReelsData.waitFor("the post read through the cache", 5000, () -> cached(story.storyData.videoUrl) > 0);

        slider.viewPager.setCurrentItem(3, false);
        ReelsData.waitFor("the next page", 5000, () -> AppConfig.followingList.size() == 12);
        assertEquals(ids.get(0), ((PostItem) AppConfig.followingList.get(11)).id);
        String last = ((PostItem) AppConfig.followingList.get(11)).videoUrl;
        ReelsData.waitFor("the pre-caching work", 10000, () -> preCaching().stream().allMatch(w -> w.getState().isFinished()) && !preCaching().isEmpty());
        assertEquals(WorkInfo.State.SUCCEEDED, preCaching().get(0).getState());
        long length = new java.net.URL(last).openConnection().getContentLengthLong();
        assertEquals(Math.min(length, 512000), cached(last));
    }

    /** The page of the pager at position, once made. */
    static StoryPlayerFragment story(SliderActivity slider, int position) {
        ReelsData.waitFor("page " + position, 3000, () -> slider.getSupportFragmentManager().findFragmentByTag("f" + position) != null);
        return (StoryPlayerFragment) slider.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    static long cached(String url) {
        return MyApplication.simpleCache.getCachedBytes(url, 0, C.LENGTH_UNSET);
    }

    static List<WorkInfo> preCaching() {
        try {
            return WorkManager.getInstance(Device.app()).getWorkInfosByTag(PreCachingService.class.getName()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
