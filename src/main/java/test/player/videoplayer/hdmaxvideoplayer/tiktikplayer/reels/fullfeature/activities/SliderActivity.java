/*
 * Shows the shared ApiClient.videoList in a ViewPager2 through SliderAdapter, opening at the "pos"
 * item passed in the intent. When the user lands seven items before the end of the list, it
 * requests the next page once. It picks the search, start, user or category loader from the
 * "search" and "from" extras and hands the matching callback this activity. PreCachingService is
 * paused in onPause and resumed on back, and audio focus is abandoned at both points.
 * enqueueCaching passes video URLs to a PreCachingService WorkManager job.
 */
package test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import core.AppInitializer;
import core.BaseActivity;

import models.VideoItem;

import java.util.ArrayList;
import java.util.HashMap;

import api.ApiClient;

import callbacks.CategoryCallback;
import callbacks.SearchCallback;
import callbacks.StartCallback;
import callbacks.UserCallback;

import adapters.SliderAdapter;

public class SliderActivity extends BaseActivity {

    public String TAG = "JJJJJJJJ_Slider";
    public ViewPager2 viewPager;

    public SliderAdapter adapter;
    public static final int DEFAULT_INDEX = 0;
    public AudioManager audioManager;
    public FrameLayout frame_bottom1;
    public AudioManager.OnAudioFocusChangeListener afChangeListener;
    public String from = "";
    /**
     * Starts at 1 but is replaced in onCreate by the "page" extra, which defaults to 0 when
     * absent.
     */
    public int currentPage = 1;
    public int position = 0;
    public String search = "";
    /**
     * Keeps onPageSelected to one page request at a time; within this class it is only ever set to
     * true.
     */
    public boolean isLoading = false;
    public ProgressBar loadmore;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_slider);
        AppInitializer.init(this);
        // Held false while the slider is open; onBackPressed sets it back to true before leaving.
        ApiClient.sliderActive = false;
        new HashMap<>();

        boolean status = ApiClient.sliderActive;

        viewPager = findViewById(R.id.videoScroller);
        loadmore = findViewById(R.id.loadmore);
        frame_bottom1 = findViewById(R.id.frame_bottom1);
        from = getIntent().getStringExtra("from");
        // The page number that the loaders receive.
        currentPage = getIntent().getIntExtra("page", 0);
        getIntent().getIntExtra("total", -1);
        position = getIntent().getIntExtra("pos", 0);
        search = getIntent().getStringExtra("search");
        getIntent().getStringExtra("playing_id");
        loadmore.setVisibility(View.GONE);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Only a permanent loss releases focus; transient losses and ducking are ignored.
        afChangeListener = focusChange -> {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                audioManager.abandonAudioFocus(afChangeListener);
            }
        };
        adapter = new SliderAdapter(this, ApiClient.videoList);
        viewPager.setAdapter(adapter);

        // ViewPager को set करें स्पैश्ड clicked position पर
        if (position < ApiClient.videoList.size()) {
            viewPager.setCurrentItem(adapter.getViewpagerIndex(position), false);
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int page) {
                super.onPageSelected(page);

                if (!isLoading) {
                    // The check is an exact match, so with 20 videos only landing on item 13
                    // starts a load. A non-empty search takes priority over the "from" screen.
                    if (viewPager.getCurrentItem() == ApiClient.videoList.size() - 7) {
                        isLoading = true;
                        if (search != null && !search.equals("")) {
                            ApiClient.searchVideos(SliderActivity.this, search, currentPage, new SearchCallback(SliderActivity.this));
                        } else if (from.equalsIgnoreCase("StartActivity")) {
                            ApiClient.loadStartVideos(SliderActivity.this, currentPage, new StartCallback(SliderActivity.this));
                        } else if (from.equalsIgnoreCase("UserActivity") || from.equalsIgnoreCase("SelfUserActivity")) {
                            // User videos are always requested at page 0, for the id that
                            // UserActivity stores in ApiClient.userId.
                            ApiClient.loadUserVideos(SliderActivity.this, ApiClient.userId, 0, new UserCallback(SliderActivity.this));
                        } else if (from.equalsIgnoreCase("SingleCategoryActivity")) {
                            ApiClient.loadCategory(SliderActivity.this, currentPage, ApiClient.categoryId, new CategoryCallback(SliderActivity.this));
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });

    }

    /**
     * Copies the list and inserts Integer 0 placeholders. Because count starts at 2, the first
     * goes at index 3, then one every fifth slot (8, 13, ...). Once the adapter exists, the second
     * loop removes Integer entries again.
     */
    public final ArrayList<Object> insertSpacers(ArrayList<VideoItem> inputList) {
        ArrayList<Object> updatedList = new ArrayList<>(inputList);

        int count = 2;
        // Insert an Integer 0 placeholder at regular intervals
        for (int i = 0; i < updatedList.size(); i++) {
            if (count == 5) {
                updatedList.add(i, 0); // placeholder
                count = 0;
            }
            count++;
        }
        if (adapter != null) {
            ArrayList<Object> customList = updatedList;
            if (customList.size() > 0) {
                for (int i = 0; i < customList.size(); i++) {
                    if (customList.get(i) instanceof Integer) {
                        customList.remove(i);
                    }
                }
            }
        }
        return updatedList;
    }

    @Override
    public final void onBackPressed() {
        // Undoes the pause applied in onPause before this screen is left.
        PreCachingService.instance.setPaused(false);
        audioManager.abandonAudioFocus(afChangeListener);
        ApiClient.sliderActive = true;
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops background pre-caching while the slider is not in the foreground.
        PreCachingService.instance.setPaused(true);
        audioManager.abandonAudioFocus(afChangeListener);
    }

    /**
     * Copies each item's videoUrl, in order, into a String array under KEY_STORY_DATA and enqueues
     * one one-time work request. An empty list still enqueues a job, with an empty array.
     */
    public static void enqueueCaching(SliderActivity context, ArrayList<VideoItem> storyUrls) {
        String[] storyUrlsArray = new String[storyUrls.size()];
        for (int i = 0; i < storyUrls.size(); i++) {
            storyUrlsArray[i] = storyUrls.get(i).videoUrl;
        }
        Data inputData = new Data.Builder()
                .putStringArray("KEY_STORY_DATA", storyUrlsArray)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PreCachingService.class)
                .setInputData(inputData)
                .build();

        WorkManager.getInstance(context).enqueue(workRequest);
    }
}
