/*
 * Shows a user's followers and following lists in a two-page ViewPager2 with two text tabs above
 * it. The user id, name, counts and start page come from the intent; page 0 is FollowersFragment
 * and page 1 is FollowingFragment. updateTabColors recolors the tabs, and FollowingPageListener
 * and the tab click listeners each receive this activity.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import app.home.listeners.FollowingClickListener;
import app.home.listeners.FollowingPageListener;

import pager.ActivityFragmentAdapter;

import app.partner.follow.FollowersFragment;
import app.partner.follow.FollowingFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

public class FollowingActivity extends AppCompatActivity {

    public ImageView backButton;
    public ViewPager2 viewPager;
    public FrameLayout loadingContainer;
    public TextView followingTab;
    public TextView followersTab;
    public final ArrayList<Fragment> pages = new ArrayList<>();
    public String selectedId = "";
    public String userName = "";
    public int followersCount = 0;

    /**
     * This field is static, so it points at the title view of the most recently created instance
     * until that instance is destroyed.
     */
    public static TextView titleTextView;
    public int followingCount = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558434);
        backButton = findViewById(2131362295);
        titleTextView = findViewById(2131362839);
        followersTab = findViewById(2131362794);
        followingTab = findViewById(2131362795);
        viewPager = findViewById(2131362448);
        loadingContainer = findViewById(2131362211);

        Intent intent = getIntent();
        selectedId = intent.getStringExtra("selected_id");
        // Defaults to page 0 when the extra is absent, and the value drives both the pager
        // position and the tab colors.
        int selectedPage = intent.getIntExtra("selected_page", 0);

        userName = intent.getStringExtra("user_name");
        // The two keys differ in form, followingCount against followerCount, and each count
        // defaults to 0 when its key is missing.
        followingCount = intent.getIntExtra("followingCount", 0);
        followersCount = intent.getIntExtra("followerCount", 0);
        titleTextView.setText(userName + "");

        pages.add(new FollowersFragment(selectedId, followersCount));
        pages.add(new FollowingFragment(selectedId, followingCount));
        viewPager.setAdapter(new ActivityFragmentAdapter(this, pages));
        // A limit of 2 with two pages keeps both fragments alive while switching.
        viewPager.setOffscreenPageLimit(2);
        // The page is set before the tabs are colored, so the pager and the tabs both reflect
        // selectedPage from the start.
        viewPager.setCurrentItem(selectedPage);
        updateTabColors(selectedPage);

        loadingContainer.setVisibility(View.GONE);
        backButton.setOnClickListener(new FollowingClickListener(this, 0));

        followersTab.setOnClickListener(new FollowingClickListener(this, 1));

        followingTab.setOnClickListener(new FollowingClickListener(this, 2));

        viewPager.registerOnPageChangeCallback(new FollowingPageListener(this));
    }

    @Override
    public final void onDestroy() {
        // findViewById returns this activity's own view, so the static field is cleared only if no
        // newer instance has replaced it; a newer instance keeps its reference.
        if (titleTextView == findViewById(2131362839)) {
            titleTextView = null;
        }
        super.onDestroy();
    }

    /**
     * Page 0 gives followingTab white (-1) and followersTab the resource color; any other value
     * swaps the two colors, so page 1 and anything higher look the same.
     */
    public final void updateTabColors(int selectedPage) {
        if (selectedPage == 0) {
            followingTab.setTextColor(-1);
            followersTab.setTextColor(getResources().getColor(2131100281));
            return;
        }
        followingTab.setTextColor(getResources().getColor(2131100281));
        followersTab.setTextColor(-1);
    }
}
