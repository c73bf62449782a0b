/*
 * Shows one user's profile and video list. onCreate inflates the layout, binds the header and list
 * views, reads the "selected_id" extra into selectedId and starts the first fetch through
 * AppConfig.fetchUserInfo. Every tap target shares UserActivityClickListener and is told apart by
 * a case index from 0 to 5. The refresh, scroll and fetch callbacks are each handed the activity
 * itself, so the paging and loading fields are public and live on the activity rather than in
 * those helpers.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import app.home.listeners.UserActivityClickListener;
import app.home.listeners.UserInfoCallback;
import app.home.listeners.UserRefreshListener;
import app.home.listeners.UserScrollListener;

import app.adapter.VideoListContext;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserPrefs;

import java.util.ArrayList;

public class UserActivity extends AppCompatActivity {

    /**
     * Paging state starts empty: no cursor, nothing loaded and nothing in flight, with page
     * starting at 1 further down.
     */
    public String cursor = "";
    public int loadedCount = 0;
    public int pageCount = 0;
    public boolean isLoading = false;
    public boolean isRefreshing = false;
    public boolean hasMore = false;
    /**
     * Final, so code that refreshes the list must clear and refill this same instance rather than
     * replace it.
     */
    public final ArrayList videos = new ArrayList<>();
    public RecyclerView videoList;
    public ProgressBar emptyProgress;
    public ProgressBar loadProgress;
    public RelativeLayout contentLayout;
    public SwipeRefreshLayout swipeRefresh;
    public String selectedId = "";
    public int page = 1;
    public TextView titleText;
    public ImageView backButton;
    public ImageFilterView avatar;
    public TextView videosCountText;
    public TextView followersText, followingText, likesText, followText;

    public UserPrefs adapter;
    public VideoListContext userHelper;
    public boolean isFollowing = false;
    /**
     * -1 stands for "no position recorded yet", since 0 is a valid list index.
     */
    public int lastPosition = -1;
    /**
     * Sends the current selectedId and page to AppConfig.fetchUserInfo and returns nothing. Any
     * result reaches the activity only through the UserInfoCallback built around this, so both
     * fields must be set before the call.
     */
    public final void loadVideos() {
        AppConfig.fetchUserInfo(
                this,
                selectedId,
                page,
                new UserInfoCallback(this)
        );
    }



    /**
     * Both branches set the flag and the label together, so isFollowing and the button text cannot
     * drift apart. For example, passing false sets isFollowing to false and loads the other string
     * resource.
     */
    public final void updateFollowButton(boolean isFollowingUser) {
        if (isFollowingUser) {
            isFollowing = true;
            followText.setText(getResources().getString(2131820749));
        } else {
            isFollowing = false;
            followText.setText(getResources().getString(2131820747));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558454);

        // 1. INITIALIZE CORE COMPONENTS
        adapter = new UserPrefs(this);

        // 2. BIND UI ELEMENTS
        backButton = findViewById(2131362295);
        titleText = findViewById(2131362839);
        avatar = findViewById(2131362327);
        videosCountText = findViewById(2131362793);
        followingText = findViewById(2131362796);
        followersText = findViewById(2131362794);
        likesText = findViewById(2131362797);
        followText = findViewById(2131362792);
        videoList = findViewById(2131362584);
        emptyProgress = findViewById(2131362371);
        loadProgress = findViewById(2131362373);
        contentLayout = findViewById(2131362560);
        swipeRefresh = findViewById(2131362704);
        FrameLayout bannerContainer = findViewById(2131362211);

        // 3. SETUP INITIAL UI STATE
        emptyProgress.setVisibility(View.GONE);
        loadProgress.setVisibility(View.VISIBLE);
        // getStringExtra returns null when the extra is absent, which replaces the "" default. The
        // same value is then copied into AppConfig.userGmail.
        selectedId = getIntent().getStringExtra("selected_id");
        AppConfig.userGmail = selectedId;

        // 4. BIND CLICK LISTENERS
        backButton.setOnClickListener(new UserActivityClickListener(this, 0)); // Case 0: Back


        followText.setOnClickListener(new UserActivityClickListener(this, 1)); // Case 1: Follow
        videosCountText.setOnClickListener(new UserActivityClickListener(this, 2)); // Case 2: Videos Count

        followersText.setOnClickListener(new UserActivityClickListener(this, 3)); // Case 3: Followers
        followingText.setOnClickListener(new UserActivityClickListener(this, 4)); // Case 4: Following
        likesText.setOnClickListener(new UserActivityClickListener(this, 5)); // Case 5: Likes

        // Must come after selectedId is read from the intent, because loadVideos sends that field.
        // The fetch starts before the refresh and scroll listeners are attached.
        loadVideos();
        swipeRefresh.setOnRefreshListener(new UserRefreshListener(this));

        // 5. SETUP SCROLL LISTENER
        videoList.addOnScrollListener(new UserScrollListener(this));
    }


}
