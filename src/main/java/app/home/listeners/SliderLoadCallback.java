package app.home.listeners;

import android.widget.Toast;

import app.adapter.StoryPagerAdapter;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserListCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SliderActivity;

import java.util.ArrayList;

// Handles results for searchItems (paging search results)
public final class SliderLoadCallback implements UserListCallback {

    // Activity reference for UI operations and adapter management
    public final SliderActivity activity;

    public SliderLoadCallback(SliderActivity activity) {
        this.activity = activity;
    }

    // onResult invoked when search completes; updates UI, merges results, and prefetches items
    @Override
    public final void onResult(boolean z, ArrayList arrayList) {
        // Any exception from the UI updates, prefetching or merge lands in the catch below.
        try {
            SliderActivity activity = this.activity;
            // Hide loading indicator before processing results
            activity.loadingBar.setVisibility(8);
            activity.isPaused = false;

            // A failed search result changes nothing except the loading state set above.
            if (z) {
                // Enqueue prefetching for returned items
                SliderActivity.enqueuePreCaching(activity, arrayList);
                // Prepare the search results and add them to the backing list
                AppConfig.followingList.addAll(activity.insertAdSlots(arrayList));
                activity.page++;

                StoryPagerAdapter storyPagerAdapter = activity.pagerAdapter;
                if (storyPagerAdapter == null) {
                    // Create pager adapter on first data arrival
                    activity.pagerAdapter = new StoryPagerAdapter(activity, AppConfig.followingList);
                    activity.viewPager.setAdapter(activity.pagerAdapter);
                } else {
                    // Only reads the list size; the adapter is not notified
                    int size = storyPagerAdapter.stories.size();
                }
            }
        } catch (Exception e) {
            // On exception: reset UI state and notify user
            SliderActivity activity = this.activity;
            // The reset is repeated because the exception may have been thrown before the lines
            // above ran. This keeps paging from staying paused.
            activity.isPaused = false;
            activity.loadingBar.setVisibility(8);
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, activity.getResources().getString(2131820966), 0).show();
        }
    }
}
