/*
 * Lists tag categories in a RecyclerView, fetching them page by page from the API. onCreate binds
 * the views, issues the first request through loadTags and only then attaches an
 * AllCategoriesScrollListener that receives this activity. Each request gets its own
 * AllCategoriesListCallback and is queued on the shared AppConfig request queue.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import app.home.listeners.AllCategoriesListCallback;
import app.home.listeners.AllCategoriesScrollListener;

import app.adapter.ActivityRef;

import app.ui.ClickDispatcher;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.CategoryListCallback;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.CategoryRequest;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;

import java.util.ArrayList;

public class AllCategoriesActivity extends AppCompatActivity {

    public ImageView backButton;
    public RecyclerView tagsRecyclerView;
    public ProgressBar loadingProgress;

    public final ArrayList tags = new ArrayList<>();
    public ActivityRef tagsAdapter;
    public final String logTag = "JJJJJJJ_AllCategories";

    /**
     * Starts at 1 and is read by loadTags to build the request URL; isLoading and the item
     * counters below are public and are not changed in this class.
     */
    public int pageNumber = 1;
    public int totalItemCount;
    public boolean isLoading = false;
    public int visibleItemCount;
    public int firstVisibleItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558429);
        backButton = findViewById(2131362295);
        tagsRecyclerView = findViewById(2131362577);
        loadingProgress = findViewById(2131362371);

        backButton.setOnClickListener(new ClickDispatcher(6, this));

        loadTags();

        tagsRecyclerView.addOnScrollListener(new AllCategoriesScrollListener(this));
    }

    /**
     * Function to fetch tags from the server
     */
    public final void loadTags() {
        // The page is read once, so with pageNumber 1 the URL becomes apiBaseUrl followed by
        // getTagsImages/1, matching the page at the moment of the call.
        int currentPage = pageNumber;
        AllCategoriesListCallback listener = new AllCategoriesListCallback(this);
        String url = AppConfig.apiBaseUrl + "getTagsImages/" + currentPage;
        // Both callback slots get separate CategoryListCallback wrappers around the same listener,
        // so every outcome of the request reaches one AllCategoriesListCallback.
        CategoryRequest request = new CategoryRequest(url,
                new CategoryListCallback(listener),
                new CategoryListCallback(listener),
                0);
        AppConfig.requestQueue(this).add(request);
    }
}
