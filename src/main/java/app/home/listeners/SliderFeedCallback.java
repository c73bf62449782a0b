package app.home.listeners;

import app.adapter.StoryPagerAdapter;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserListCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SliderActivity;

import java.util.ArrayList;

// Handles results for fetchItems
public final class SliderFeedCallback implements UserListCallback {

    // Activity reference for UI updates and adapter management
    public final SliderActivity activity;

    public SliderFeedCallback(SliderActivity activity) {
        this.activity = activity;
    }

    // onResult invoked when fetchItems completes to append newly fetched videos
    @Override
    public final void onResult(boolean z, ArrayList arrayList) {
        SliderActivity activity = this.activity;
        // Hide the loading indicator when a result is delivered
        activity.loadingBar.setVisibility(8);
        // Cleared before checking z, so a failed fetch also lets SliderPageChangeListener request
        // again.
        activity.isPaused = false;

        // On failure nothing is prefetched or appended, and page stays the same.
        if (z) {
            // Enqueue prefetch for the reels in the batch
            SliderActivity.enqueuePreCaching(activity, arrayList);
            activity.page++;

            // Prepare the incoming list and add it to the backing list
            AppConfig.followingList.addAll(activity.insertAdSlots(arrayList));

            StoryPagerAdapter storyPagerAdapter = activity.pagerAdapter;
            // The adapter is created once, on the first successful batch, from
            // AppConfig.followingList. Later batches are only appended to that list.
            if (storyPagerAdapter == null) {
                // Initialize adapter and attach to ViewPager for continuous scrolling
                activity.pagerAdapter = new StoryPagerAdapter(activity, AppConfig.followingList);
                activity.viewPager.setAdapter(activity.pagerAdapter);
            } else {
                // Only reads the list size; the adapter is not notified
                int size = storyPagerAdapter.stories.size();
            }
        }
    }
}
