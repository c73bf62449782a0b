/*
 * Lets the user browse, search and pick hashtags, starting from the already selected tags passed
 * in the intent. Tags come from AppConfig.savedItems when it holds entries, and otherwise from an
 * API request; either way they reach the same HashTagLoadCallback. The click listeners and the
 * search watcher receive this activity, and back returns RESULT_CANCELED to the caller.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import app.home.listeners.HashTagClickListener;
import app.home.listeners.HashTagLoadCallback;

import app.adapter.SelectableLabelAdapter;
import app.adapter.HashTagAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.CategoryRequest;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.CategoryNameListListener;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;

import java.util.ArrayList;

import app.ui2.SearchTextWatcher;

public class HashTagActivity extends AppCompatActivity {

    public ImageView backButton;
    public ImageView searchButton;
    public TextView doneText;
    public TextView clearText;
    public EditText searchEditText;
    public RecyclerView tagsRecyclerView;
    public RecyclerView selectedTagsRecyclerView;
    public ConstraintLayout selectedTagsLayout;
    public TextView titleText;
    public RelativeLayout emptyLayout;

    public final ArrayList allTags = new ArrayList<>();
    /**
     * Replaced in onCreate by the selected_tags extra, or by an empty list when that extra is
     * absent.
     */
    public ArrayList<String> selectedTags = new ArrayList<>();
    public final ArrayList filteredTags = new ArrayList<>();
    public final ArrayList recentTags = new ArrayList<>();
    public ProgressBar loadingProgress;
    public HashTagAdapter tagsAdapter;
    public SelectableLabelAdapter selectedTagsAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558436);
        backButton = findViewById(2131362295);
        searchButton = findViewById(2131362322);
        doneText = findViewById(2131362777);
        clearText = findViewById(2131362821);
        tagsRecyclerView = findViewById(2131362586);
        selectedTagsRecyclerView = findViewById(2131362588);
        selectedTagsLayout = findViewById(2131362047);
        titleText = findViewById(2131362839);
        searchEditText = findViewById(2131362148);
        FrameLayout adContainer = findViewById(2131362211);
        loadingProgress = findViewById(2131362371);
        emptyLayout = findViewById(2131362560);

        // A missing extra is turned into an empty list first, so the size check below never sees
        // null; the selected-tags section is shown only when at least one tag came in.
        selectedTags = getIntent().getStringArrayListExtra("selected_tags");
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
            selectedTagsLayout.setVisibility(View.GONE);
        }

        if (selectedTags.size() > 0) {
            selectedTagsLayout.setVisibility(View.VISIBLE);
        } else {
            selectedTagsLayout.setVisibility(View.GONE);
        }

        // HashTagClickListener codes 0 through 3 each appear once; the integer selects the action
        // for that view.
        backButton.setOnClickListener(new HashTagClickListener(this, 0));

        doneText.setOnClickListener(new HashTagClickListener(this, 1));

        searchButton.setOnClickListener(new HashTagClickListener(this, 2));

        clearText.setOnClickListener(new HashTagClickListener(this, 3));

        HashTagLoadCallback loadCallback = new HashTagLoadCallback(this);
        // With an empty cache the categories are requested from get_tagimagescategories through
        // the shared AppConfig queue. With a filled cache, onTagsLoaded runs directly on this
        // thread before onCreate returns, and it gets the same second argument, 1, that the
        // request carries.
        if (AppConfig.savedItems.isEmpty()) {
            CategoryRequest request = new CategoryRequest(AppConfig.apiBaseUrl + "get_tagimagescategories",
                    new CategoryNameListListener(loadCallback),
                    new CategoryNameListListener(loadCallback),
                    1);

            AppConfig.requestQueue(this).add(request);
        } else {
            loadCallback.onTagsLoaded(AppConfig.savedItems, 1);
        }

        searchEditText.addTextChangedListener(new SearchTextWatcher(this, 3));
    }

    /**
     * RESULT_CANCELED is set before super so that leaving with back never reports a selection; the
     * null intent means no data reaches the caller.
     */
    @Override
    public final void onBackPressed() {
        setResult(RESULT_CANCELED, null);
        super.onBackPressed();
    }
}
