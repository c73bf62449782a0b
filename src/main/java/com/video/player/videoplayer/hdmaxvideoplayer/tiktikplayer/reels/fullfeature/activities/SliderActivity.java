/*
 * Full-screen vertical pager of videos from AppConfig.followingList, opened at the intent's pos
 * index. Audio focus on the music stream is requested in onCreate and onResume and released in
 * onPause and onBackPressed. PreCachingService.PlayerController is marked paused on pause and
 * unpaused on back. AppConfig.isLoading is cleared on create and set on back. enqueuePreCaching
 * hands all video URLs to a one-time WorkManager job, and insertAdSlots places Integer 0
 * placeholders into a copy of a list.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import app.home.listeners.SliderPageChangeListener;

import app.adapter.StoryPagerAdapter;

import model.PostItem;

import audio.AudioFocusListener;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class SliderActivity extends AppCompatActivity {

    public final String logTag = "JJJJJJJJ_Slider";
    public ViewPager2 viewPager;
    public ProgressBar loadingBar;
    public FrameLayout adContainer;
    public StoryPagerAdapter pagerAdapter;
    public String fromScreen = "", searchQuery = "";
    public int page = 1, position = 0;
    public boolean isPaused = false;
    public static final int DEFAULT_INDEX = 0;
    public AudioFocusListener focusListener;
    public AudioManager audioManager;

    // a placeholder goes in at every fifth step; once the adapter exists they are removed again
    public final ArrayList insertAdSlots(ArrayList items) {
        // Works on a copy, so the caller's list is untouched. Counting starts at 2, so the first 0
        // lands at index 3 and then at every fifth index; for example, five items [a,b,c,d,e]
        // become [a,b,c,0,d,e]. The loop re-reads the size, so items shifted by an insert are
        // still visited.
        ArrayList modified = new ArrayList<>(items);
        int count = 2;
        for (int i = 0; i < modified.size(); i++) {
            if (count == 5) {
                modified.add(i, 0);
                count = 0;
            }
            count++;
        }
        if (pagerAdapter != null && modified.size() > 0) {
            for (int j = 0; j < modified.size(); j++) {
                if (modified.get(j) instanceof Integer) {
                    modified.remove(j);
                }
            }
        }

        return modified;
    }

    public static void enqueuePreCaching(SliderActivity activity, ArrayList<PostItem> items) {
        // Each item's video URL is copied in order, starting at DEFAULT_INDEX 0, and a null URL
        // stays null in the array.
        String[] urls = new String[items.size()];
        for (int i = DEFAULT_INDEX; i < items.size(); i++) {
            urls[i] = items.get(i).videoUrl;
        }

        // The worker receives the array under KEY_STORY_DATA. WorkManager limits the size of Data,
        // so build() throws when the URLs are too many.
        Data data = new Data.Builder()
            .putStringArray(
                "KEY_STORY_DATA",
                urls
            )
            .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PreCachingService.class)
            .setInputData(data)
            .build();
        WorkManager.getInstance(activity).enqueue(request);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        AppConfig.isLoading = false;
        HashMap<String, HashMap<String, Long>> pendingBounds = new HashMap<>();
        viewPager = findViewById(R.id.verticalViewPager);
        loadingBar = findViewById(R.id.sliderProgressBar);
        adContainer = findViewById(R.id.ad_container);
        fromScreen = getIntent().getStringExtra("from");
        // A missing page extra gives 0 rather than 1.
        page = getIntent().getIntExtra("page", 0);
        int totalCount = getIntent().getIntExtra("total", -1);
        position = getIntent().getIntExtra("pos", 0);
        searchQuery = getIntent().getStringExtra("search");
        String playingId = getIntent().getStringExtra("playing_id");

        loadingBar.setVisibility(View.GONE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        focusListener = new AudioFocusListener(1, this);
        // Requesting gain on the music stream asks other apps to stop their audio, and later focus
        // changes are reported to focusListener.
        audioManager.requestAudioFocus(
            focusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        );
        pagerAdapter = new StoryPagerAdapter(this, AppConfig.followingList);
        viewPager.setAdapter(pagerAdapter);
        // A position past the end of the list leaves the pager at its first item; for example,
        // with 5 items, pos 7 shows item 0.
        if (position < AppConfig.followingList.size()) {
            viewPager.setCurrentItem(position, false);
        }

        viewPager.registerOnPageChangeCallback(new SliderPageChangeListener(this));
    }

    @Override
    public final void onBackPressed() {
        // Playback is marked unpaused and focus is released before the activity finishes.
        PreCachingService.PlayerController.setPaused(false);
        audioManager.abandonAudioFocus(focusListener); // Abandon audio focus
        AppConfig.isLoading = true;
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The shared player controller is marked paused and focus is released whenever the screen
        // leaves the foreground. onResume requests focus again but does not reset the paused flag.
        PreCachingService.PlayerController.setPaused(true);
        audioManager.abandonAudioFocus(focusListener); // Abandon audio focus
    }

    @Override
    public final void onResume() {
        super.onResume();
        audioManager.requestAudioFocus(
            focusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        );
    }

}
