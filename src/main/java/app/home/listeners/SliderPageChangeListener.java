package app.home.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SliderActivity;

// Pager change listener: loads the next page when near the end, by source screen
public final class SliderPageChangeListener extends ViewPager2.OnPageChangeCallback {


    // Activity reference for pager callbacks
    public final SliderActivity activity;
    public SliderPageChangeListener(SliderActivity activity) {
        this.activity = activity;
    }



    // Called during pager scroll updates; no action required here
    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }



    // When a page is selected, update page indicator and fetch new dataset if needed
    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        SliderActivity activity = this.activity;
        String str = activity.logTag;

        // isPaused guards against overlapping requests. It is set before a fetch and cleared by
        // every result callback, success or failure, so only one request runs at a time.
        if (!activity.isPaused) {
            // This fires only on the exact position seven before the end of followingList. With 20
            // items, landing on index 13 fetches; jumping past 13 does not.
            if (activity.viewPager.getCurrentItem() == AppConfig.followingList.size() - 7) {
                activity.isPaused = true;

                String str2 = activity.logTag;
                int i2 = activity.page;

                // Choose appropriate fetch path depending on filtering mode
                String str4 = activity.searchQuery;
                // A null or empty searchQuery pages the source screen's feed. Any other value
                // pages the search results with SliderLoadCallback.
                if (str4 == null || str4.equals("")) {
                    if (activity.fromScreen.equalsIgnoreCase("StartActivity")) {
                        // Fetch the next page when the previous screen was StartActivity
                        AppConfig.fetchItems(activity, activity.page, new SliderFeedCallback(activity));
                    } else if (activity.fromScreen.equalsIgnoreCase("UserActivity") || activity.fromScreen.equalsIgnoreCase("SelfUserActivity")) {
                        // User profile items
                        AppConfig.fetchUserInfo(activity, AppConfig.userGmail, 0, new SliderSearchCallback(activity));
                    } else if (activity.fromScreen.equalsIgnoreCase("SingleCategoryActivity")) {
                        // Category-specific fetch
                        int i3 = activity.page;
                        String str22 = AppConfig.userProfile;
                        // The category feed is keyed by AppConfig.userProfile plus the current
                        // position.
                        AppConfig.fetchItemsByTag(i3, activity, new SliderCategoryCallback(activity), str22);
                    }
                } else {
                    // Search-result paging
                    int i32 = activity.page;
                    String str23 = activity.searchQuery;
                    // Search paging reuses the same query for every page.
                    AppConfig.searchItems(i32, activity, new SliderLoadCallback(activity), str23);
                }
            }
        }
    }
}
