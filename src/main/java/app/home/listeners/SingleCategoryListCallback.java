package app.home.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.VideoListContext;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserListCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SingleCategoryActivity;

import java.util.ArrayList;

// Callback for a loaded page of SingleCategoryActivity videos
public final class SingleCategoryListCallback implements UserListCallback {

    // App UI context reference
    public final SingleCategoryActivity activity;

    // Sets reference
    public SingleCategoryListCallback(SingleCategoryActivity activity) {
        this.activity = activity;
    }

    //on async category load completion - populate RecyclerView adapter
    @Override
    public final void onResult(boolean z, ArrayList arrayList) {
        SingleCategoryActivity activity = this.activity;
        // Hide the loading progress bar
        activity.loadingBar.setVisibility(8);
        // A later page is added to AppConfig.tagList, the adapter's list since the first page.
        // Only a non-empty page reaches the adapter below.
        // Cleared before the empty check, so another load can start even after an empty page.
        activity.isLoading = false;

        // An empty page leaves page, the adapter and its selection untouched.
        if (!arrayList.isEmpty()) {
            activity.page++;
            AppConfig.tagList.addAll(arrayList);

            // Create adapter if needed, push updated list to adapter
            VideoListContext aAdapter = activity.adapter;
            // The first non-empty page builds the adapter with a vertical LinearLayoutManager
            // (orientation 1). Later pages hand over the grown list and redraw every row.
            if (aAdapter == null) {
                activity.adapter = new VideoListContext(AppConfig.tagList, activity, "SingleCategoryActivity");
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, 1, false);
                activity.videoList.setLayoutManager(linearLayoutManager);
                activity.videoList.setAdapter(activity.adapter);
            } else {
                aAdapter.items = AppConfig.tagList;
                aAdapter.notifyDataSetChanged();
            }

            // Update adapter state and page number
            VideoListContext aAdapter2 = activity.adapter;
            aAdapter2.page = activity.page;
            // Reset to -1 on every non-empty page, so a selection from the previous list is not
            // carried over.
            aAdapter2.selectedPosition = -1;
        }
    }
}
