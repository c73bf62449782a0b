/*
 * Lists the videos of one category, named by the cat_id and cat_name intent extras. The id is
 * copied to AppConfig.userProfile and the name is shown as the title. A non-empty id requests page
 * 1 of that tag through AppConfig.fetchItemsByTag with CategoryVideosCallback. A missing id
 * instead shows AppConfig.itemList in a vertical list right away. The scroll listener is attached
 * in every case.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import app.home.listeners.CategoryVideosCallback;
import app.home.listeners.CategoryScrollListener;

import app.adapter.VideoListContext;

import app.ui.ClickDispatcher;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;

public class SingleCategoryActivity extends AppCompatActivity {

    public final String logTag = "JJJJJ_Single_Cat";
    public RecyclerView videoList;
    public String categoryName = "";
    public String categoryId = "";
    /**
     * The first page is requested; totalCount, offset and limit below start at 0.
     */
    public int page = 1;
    public TextView titleText;
    public ImageView backButton;
    public VideoListContext adapter;
    public boolean isLoading = false;
    public ProgressBar loadingBar;
    public int totalCount, offset, limit;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_category);
        backButton = findViewById(R.id.backButton);
        titleText = findViewById(R.id.title);
        videoList = findViewById(R.id.category_video_list);
        FrameLayout adContainer = findViewById(R.id.ad_container);
        loadingBar = findViewById(R.id.topProgressBar);
        categoryName = getIntent().getStringExtra("cat_name");
        categoryId = getIntent().getStringExtra("cat_id");
        AppConfig.userProfile = categoryId;
        // Concatenating with an empty string turns a missing name into the text null.
        titleText.setText("" + categoryName);

        // The back button gets a ClickDispatcher built with code 7 and this activity.
        backButton.setOnClickListener(new ClickDispatcher(7, this));

        // an empty id loads nothing; a missing id shows the already loaded list
        if (categoryId != null) {
            if (!categoryId.equals("")) {
                AppConfig.fetchItemsByTag(page, SingleCategoryActivity.this, new CategoryVideosCallback(this), categoryId);
            }
        } else {
            // The adapter wraps AppConfig.itemList directly, and the string argument is passed as
            // a screen label.
            adapter = new VideoListContext(AppConfig.itemList, SingleCategoryActivity.this, "SingleCategoryActivity");
            LinearLayoutManager verticalcategoryadapter = new LinearLayoutManager(SingleCategoryActivity.this, LinearLayoutManager.VERTICAL, false);
            videoList.setLayoutManager(verticalcategoryadapter);
            videoList.setAdapter(adapter);
        }

        videoList.addOnScrollListener(new CategoryScrollListener(this));

    }

}
