package app.home.listeners;

import app.adapter.StoryPagerAdapter;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserListCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SliderActivity;

import java.util.ArrayList;

// Handles results for fetchItemsByTag (category-focused)
public final class SliderCategoryCallback implements UserListCallback {

    // Activity reference for updating UI state and managing page flow
    public final SliderActivity activity;

    public SliderCategoryCallback(SliderActivity activity) {
        this.activity = activity;
    }

    // onResult invoked when category fetch completes to update dataset and adapter
    @Override
    public final void onResult(boolean z, ArrayList arrayList) {
        SliderActivity activity = this.activity;
        // Hide loading indicator when results are delivered
        activity.loadingBar.setVisibility(8);
        // Reset before the success check, so a failed category fetch still re-enables paging.
        activity.isPaused = false;

        // Only a successful result prefetches, appends and advances page.
        if (z) {
            // Enqueue prefetching for newly returned category items
            SliderActivity.enqueuePreCaching(activity, arrayList);

            // Prepare the category batch and merge it into the master list
            AppConfig.followingList.addAll(activity.insertAdSlots(arrayList));
            activity.page++;

            StoryPagerAdapter storyPagerAdapter_2 = activity.pagerAdapter;
            // The first successful category batch creates and attaches the adapter. Later batches
            // only extend followingList.
            if (storyPagerAdapter_2 == null) {
                // First dataset arrival: create pager adapter and set on view
                activity.pagerAdapter = new StoryPagerAdapter(activity, AppConfig.followingList);
                activity.viewPager.setAdapter(activity.pagerAdapter);
            } else {
                // Only reads the list size; the adapter is not notified
                int size = storyPagerAdapter_2.stories.size();
            }
        }
    }
}
