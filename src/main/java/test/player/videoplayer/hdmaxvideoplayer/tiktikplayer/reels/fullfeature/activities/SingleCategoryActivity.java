/*
 * Shows the videos of one category in a vertical list. onCreate puts the "cat_name" extra in the
 * title and reads "cat_id" into catId and ApiClient.selectedCategoryId. A non-empty id loads page
 * 1 through ApiClient.loadCategoryVideos. A null id shows ApiClient.videoList at once. An empty id
 * sets up no adapter. The scroll listener asks for later pages with a MoreCategoryVideosCallback
 * that receives the activity, so page, isLoading and the views are shared through its public
 * fields.
 */
package test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import base.BaseActivity;

import models.VideoItem;

import java.util.ArrayList;

import api.ApiClient;

import listeners.MoreCategoryVideosCallback;

import adapters.PostListAdapter;

public class SingleCategoryActivity extends BaseActivity {
    public FrameLayout bottomFrame;
    public ImageView backButton;
    public TextView titleText;
    public RecyclerView itemsRecycler;
    public PostListAdapter itemsAdapter;
    public ProgressBar loadMoreBar;
    public String catName = "";
    public String catId = "";
    public int page = 1;
    public int visibleCount;
    public int totalCount;
    public int firstVisiblePosition;
    public boolean isLoading = false;
    public String screenTag = "JJJJJ_Single_Cat";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_category);

        initScreen();

        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_catname);
        itemsRecycler = findViewById(R.id.rv_catitems);
        bottomFrame = findViewById(R.id.frame_bottom1);
        loadMoreBar = findViewById(R.id.load_more);

        catName = getIntent().getStringExtra("cat_name");
        ApiClient.selectedCategoryId = catId = getIntent().getStringExtra("cat_id");
        // Appending a null catName shows the text "null" instead of throwing.
        titleText.setText(new StringBuilder().append(catName).toString());

        backButton.setOnClickListener(v -> {
            onBackPressed();
        });

        if (catId != null) {
            if (!catId.equals("")) {
                ApiClient.loadCategoryVideos(SingleCategoryActivity.this, page, catId, new ApiClient.VideosLoadCallback() {
                    @Override
                    public final void onLoaded(boolean success, ArrayList<VideoItem> loadedList) {
                        // The shared list is replaced on every reply, even an empty one; only a
                        // non-empty reply advances page and touches the adapter.
                        ApiClient.categoryVideos = new ArrayList<>();
                        if (!loadedList.isEmpty()) {
                            page++;
                            ApiClient.categoryVideos.addAll(loadedList);

                            // The first non-empty reply creates the adapter and its layout
                            // manager; later replies pass the new list to updateItems.
                            if (itemsAdapter == null) {
                                itemsAdapter = new PostListAdapter(ApiClient.categoryVideos, SingleCategoryActivity.this, "SingleCategoryActivity");
                                LinearLayoutManager layoutManager = new LinearLayoutManager(SingleCategoryActivity.this, LinearLayoutManager.VERTICAL, false);
                                itemsRecycler.setLayoutManager(layoutManager);
                                itemsRecycler.setAdapter(itemsAdapter);
                            } else {
                                itemsAdapter.updateItems(ApiClient.categoryVideos);
                            }

                            // After each non-empty load, the adapter receives the next page number
                            // and its currentPosition is reset to -1.
                            itemsAdapter.page = page;
                            itemsAdapter.currentPosition = -1;
                        }
                    }
                });
            }
        } else {
            // With no category id, the shared ApiClient.videoList is shown directly and no request
            // is made.
            itemsAdapter = new PostListAdapter(ApiClient.videoList, SingleCategoryActivity.this, "SingleCategoryActivity");
            LinearLayoutManager layoutManager = new LinearLayoutManager(SingleCategoryActivity.this, LinearLayoutManager.VERTICAL, false);
            itemsRecycler.setLayoutManager(layoutManager);
            itemsRecycler.setAdapter(itemsAdapter);
        }

        itemsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                visibleCount = recyclerView.getChildCount();
                totalCount = layoutManager.getItemCount();

                visibleCount = layoutManager.getChildCount();
                totalCount = layoutManager.getItemCount();

                int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Position 0 and NO_POSITION (-1) are skipped, so the field keeps the last
                // positive value.
                if (firstVisibleItemPosition > 0) {
                    firstVisiblePosition = firstVisibleItemPosition;
                }
                // Request the next page once the end of the list is reached
                if (!isLoading && visibleCount + firstVisiblePosition >= totalCount) {
                    // This is the only place this class changes the flag.
                    isLoading = true;
                    loadMoreBar.setVisibility(View.VISIBLE);
                    ApiClient.loadCategoryVideos(SingleCategoryActivity.this, page, catId, new MoreCategoryVideosCallback(SingleCategoryActivity.this));
                }
            }
        });
    }

    @Override
    public final void onBackPressed() {
        handleBack();
    }
}
