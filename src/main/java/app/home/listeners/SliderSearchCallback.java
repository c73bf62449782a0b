package app.home.listeners;

import app.adapter.StoryPagerAdapter;
import app.model.UserProfile;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserProfileCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SliderActivity;

import java.util.ArrayList;
import java.util.List;

// User profile callback for paging a user's items in the slider
public final class SliderSearchCallback implements UserProfileCallback {


    public final SliderActivity activity;  // Activity whose pager receives the items

    public SliderSearchCallback(SliderActivity activity) {
        this.activity = activity;
    }

    // Called when the user profile is available; appends its items and enqueues precache tasks
    @Override
    public final void onResult(boolean z, UserProfile user_profile) {
        SliderActivity sliderActivity = this.activity;
        sliderActivity.loadingBar.setVisibility(8);  // Hide the loading indicator
        // Cleared even on failure, so paging from SliderPageChangeListener is not blocked.
        sliderActivity.isPaused = false;

        if (z) {
            List list = user_profile.videos; // Add profile items to story list if non-empty

            // A null or empty item list is treated like a failure: nothing is appended and page
            // stays the same.
            if (list != null && list.size() > 0) {
                // This cast assumes the profile holds an ArrayList. Any other List implementation
                // throws ClassCastException here.
                ArrayList items = (ArrayList) user_profile.videos;
                SliderActivity.enqueuePreCaching(sliderActivity, items);
                // Prepare the items and add them to the master list
                AppConfig.followingList.addAll(sliderActivity.insertAdSlots(items));
                sliderActivity.page++;

                StoryPagerAdapter storyPagerAdapter_2 = sliderActivity.pagerAdapter; // Reuse or create adapter
                // The pager adapter is built only for the first non-empty profile result.
                if (storyPagerAdapter_2 == null) {
                    sliderActivity.pagerAdapter = new StoryPagerAdapter(sliderActivity, AppConfig.followingList);
                    sliderActivity.viewPager.setAdapter(sliderActivity.pagerAdapter);
                } else {
                    // Only reads the list size; the adapter is not notified
                    int size = storyPagerAdapter_2.stories.size();
                }
            }
        }
    }
}
