/*
 * Profile screen for one user, whose id arrives in the selected_id intent extra and is copied to
 * AppConfig.userGmail. onCreate binds the header and list views and attaches click listeners and a
 * scroll listener. It then asks AppConfig.fetchUserInfo for the user's data at the current page,
 * and SelfUserInfoCallback receives the result. onResume repeats that request only while
 * AppConfig.isRefreshing is set.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import app.home.listeners.SelfUserClickListener;
import app.home.listeners.SelfUserScrollListener;
import app.home.listeners.SelfUserInfoCallback;

import app.adapter.VideoListContext;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;

import java.util.ArrayList;

public class SelfUserActivity extends AppCompatActivity {
    public RecyclerView videosList;
    public ImageView backIcon, shareIcon;
    public ArrayList videos = new ArrayList();
    public ProgressBar topProgressBar, bottomProgressBar;
    public ImageFilterView avatarImage;
    public TextView nameText, followersText, followingText, likesText, bioText;
    public RelativeLayout headerLayout;
    public FrameLayout adContainer;
    public VideoListContext videoAdapter;
    public String selectedId = "";
    /**
     * Page starts at 1 and is passed unchanged to both fetches in this class.
     */
    public int page = 1;
    public int loadedCount = 0;
    public String title = "", avatarUrl = "", bio = "";
    public int startIndex = 0, endIndex = 0;
    public boolean isFetching = false, isDone = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_user);

        backIcon = findViewById(R.id.backButton);
        nameText = findViewById(R.id.name_text);
        avatarImage = findViewById(R.id.clear_icon);
        shareIcon = findViewById(R.id.share_video);
        followersText = findViewById(R.id.followers_text);
        followingText = findViewById(R.id.following_text);
        likesText = findViewById(R.id.likes_text);
        bioText = findViewById(R.id.bio_text);
        videosList = findViewById(R.id.video_list);
        headerLayout = findViewById(R.id.header_layout);
        topProgressBar = findViewById(R.id.userTopProgressBar);
        bottomProgressBar = findViewById(R.id.userBottomProgressBar);
        adContainer = findViewById(R.id.ad_container);
        // Each SelfUserClickListener is given an index that matches its view: 0 for back, 1 for
        // share, and 2 to 5 below for the followers, following, likes and bio texts.
        backIcon.setOnClickListener(new SelfUserClickListener(this, 0));
        shareIcon.setOnClickListener(new SelfUserClickListener(this, 1));
        videosList.addOnScrollListener(new SelfUserScrollListener(this));

        Intent src = getIntent();
        // getStringExtra returns null when the extra is absent, so selectedId and
        // AppConfig.userGmail can both be null.
        selectedId = src.getStringExtra("selected_id");
        AppConfig.userGmail = selectedId;
        followersText.setOnClickListener(new SelfUserClickListener(this, 2));
        followingText.setOnClickListener(new SelfUserClickListener(this, 3));
        likesText.setOnClickListener(new SelfUserClickListener(this, 4));
        bioText.setOnClickListener(new SelfUserClickListener(this, 5));

        AppConfig.fetchUserInfo(SelfUserActivity.this, selectedId, page, new SelfUserInfoCallback(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared before the request, so one set flag causes only one refetch even if
        // the screen resumes again.
        if (AppConfig.isRefreshing) {
            AppConfig.isRefreshing = false;
            AppConfig.fetchUserInfo(SelfUserActivity.this, selectedId, page, new SelfUserInfoCallback(this));
        }
    }

}
