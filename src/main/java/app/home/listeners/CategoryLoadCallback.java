/*
 * Fills the horizontal category strip once the category request returns. On success the strip
 * replaces the search box and gets a new adapter over the activity's categories list; on failure
 * the strip is hidden and the search box is shown instead.
 */
package app.home.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.CategoryAdapter;
import app.dispatch.Dispatcher;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.CategoryListCallback2;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.MyStartActivity;

import java.util.ArrayList;

//CATEGORY LOAD CALLBACK CODE
public final class CategoryLoadCallback implements CategoryListCallback2 {
    public final MyStartActivity activity;

    public CategoryLoadCallback(MyStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, ArrayList categories) {
        if (success) {
            activity.categoryList.setVisibility(View.VISIBLE);
            activity.searchBox.setVisibility(View.GONE);
            // The shared list is cleared before adding, so repeated loads replace the categories
            // rather than stacking them.
            activity.categories.clear();
            activity.categories.addAll(categories);
            // A new adapter and layout manager are built on every success, each replacing the
            // previous one on the strip.
            activity.dataLoader = new CategoryAdapter(activity, activity.categories, new Dispatcher(9, this));
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            activity.categoryList.setLayoutManager(layoutManager);
            activity.categoryList.setAdapter(activity.dataLoader);
        } else {
            activity.categoryList.setVisibility(View.GONE);
            activity.searchBox.setVisibility(View.VISIBLE);
        }
    }
}
