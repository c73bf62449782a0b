/*
 * Receives one page of category videos and shows it in SingleCategoryActivity's list. The batch
 * replaces AppConfig.tagList and the activity's page counter advances. On the first non-empty
 * batch a VideoListContext adapter is created and attached with a vertical LinearLayoutManager; on
 * later batches the existing adapter is handed the new list and refreshed.
 */
package app.home.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SingleCategoryActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserListCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;

import app.adapter.VideoListContext;

import java.util.ArrayList;

public final class CategoryVideosCallback implements UserListCallback {
    public final SingleCategoryActivity activity;

    public CategoryVideosCallback(SingleCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, ArrayList videoList) {
        // The shared list is replaced on every call, even for an empty batch, so AppConfig.tagList
        // holds only the latest result.
        AppConfig.tagList = new ArrayList();
        // An empty batch stops here, and the page, adapter and list stay as they were.
        if (!videoList.isEmpty()) {
            SingleCategoryActivity activity = this.activity;
            activity.page++;
            AppConfig.tagList.addAll(videoList);
            if (activity.adapter == null) {
                ArrayList tags = AppConfig.tagList;
                VideoListContext adapter2 = new VideoListContext(tags, activity, "SingleCategoryActivity");
                activity.adapter = adapter2;
                RecyclerView recycler = activity.videoList;
                LinearLayoutManager manager2 = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                recycler.setLayoutManager(manager2);
                recycler.setAdapter(adapter2);
            } else {
                ArrayList tags2 = AppConfig.tagList;
                VideoListContext adapter = activity.adapter;
                // The adapter is given the fresh list object rather than having items appended, so
                // it shows just this batch.
                adapter.items = tags2;
                adapter.notifyDataSetChanged();
            }
            VideoListContext adapter2 = activity.adapter;
            int i = activity.page;
            // The adapter's page follows the activity's counter, which is already one higher than
            // before this call.
            adapter2.page = i;
            // This screen always gives the adapter a total of -1.
            adapter2.total = -1;
        }
    }
}
