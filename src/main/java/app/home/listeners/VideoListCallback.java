/*
 * Fills MyStartActivity's horizontal category list from a category fetch result. On success the
 * categories replace the activity's list, a new CategoryAdapter is attached, and the search box is
 * hidden. On failure the category list is hidden and the search box is shown instead.
 */
package app.home.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.MyStartActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.CategoryListCallback2;

import app.adapter.CategoryAdapter;
import app.dispatch.Dispatcher;

import java.util.ArrayList;

public final class VideoListCallback implements CategoryListCallback2 {
    public final MyStartActivity activity;

    public VideoListCallback(MyStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, ArrayList list) {
        MyStartActivity activity = this.activity;
        if (success) {
            activity.categoryList.setVisibility(View.VISIBLE);
            activity.searchBox.setVisibility(View.GONE);
            // Cleared before adding, so a repeated success shows only the latest categories
            // without duplicates. The adapter and layout manager are also rebuilt on every
            // success.
            activity.categories.clear();
            activity.categories.addAll(list);
            activity.dataLoader = new CategoryAdapter(activity, activity.categories,
                    new Dispatcher(13, this));
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity,
                    RecyclerView.HORIZONTAL, false);
            activity.categoryList.setLayoutManager(layoutManager);
            activity.categoryList.setAdapter(activity.dataLoader);
        } else {
            activity.categoryList.setVisibility(View.GONE);
            activity.searchBox.setVisibility(View.VISIBLE);
        }
    }
}
