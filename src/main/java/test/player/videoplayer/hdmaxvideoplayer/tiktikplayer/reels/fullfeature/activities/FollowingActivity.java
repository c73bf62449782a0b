/*
 * Shows a user's followers and following lists as two swipeable pages, opening on the page given
 * by the intent's selected_page. Tapping either tab label moves the pager to that page. A
 * page-change callback recolours the tabs and hides the bottom frame on every change, so tab taps
 * and swipes end in the same state. The intent's user id and counts go to the two fragments, and
 * the user name goes into the static TextView.
 */
package test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import util.TextBuilder;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import fragments.FollowersFragment;
import fragments.FollowingFragment;

import base.BaseActivity;

import java.util.ArrayList;

import pager.FollowPagerAdapter;

public class FollowingActivity extends BaseActivity {

    public ImageView backButton;
    public TextView followersTab, followingTab;
    /**
     * Static, so it holds the view of the most recently created instance until that instance
     * is destroyed.
     */
    public static TextView usernameText;
    public FrameLayout bottomFrame;
    public ViewPager2 viewPager;
    public String selectedId="", userName = "";
    public int followingCount = 0, followerCount = 0;
    public ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_following);

        backButton = findViewById(R.id.iv_back);
        usernameText = findViewById(R.id.tv_username);
        followersTab = findViewById(R.id.tv_followers);
        followingTab = findViewById(R.id.tv_following);
        viewPager = findViewById(R.id.myviewpager);
        bottomFrame = findViewById(R.id.frame_bottom1);

        // Missing int extras default to 0, so the followers page opens and both counts start at
        // zero.
        selectedId = getIntent().getStringExtra("selected_id");
        int selectedPage = getIntent().getIntExtra("selected_page", 0);
        userName = getIntent().getStringExtra("user_name");
        followingCount = getIntent().getIntExtra("followingCount",0);
        followerCount = getIntent().getIntExtra("followerCount",0);

        usernameText.setText(TextBuilder.create("").append(userName).toString());

        FollowersFragment f1 = new FollowersFragment(selectedId,followerCount);
        FollowingFragment f2 = new FollowingFragment(selectedId,followingCount);

        fragmentArrayList.add(f1);
        fragmentArrayList.add(f2);

        FollowPagerAdapter fadapter = new FollowPagerAdapter(FollowingActivity.this,fragmentArrayList);
        viewPager.setAdapter(fadapter);
        // A limit of 2 keeps both fragments created, so switching pages does not rebuild either
        // list.
        viewPager.setOffscreenPageLimit(2);
        // The page-change callback is registered later, so the starting page's colours are applied
        // here directly.
        viewPager.setCurrentItem(selectedPage);
        updateTabColors(selectedPage);
        bottomFrame.setVisibility(View.GONE);

        backButton.setOnClickListener(v -> {
            FollowingActivity.this.onBackPressed();
        });

        // Page 0 holds the followers fragment and page 1 the following fragment, in the order they
        // were added to the list.
        followersTab.setOnClickListener(v -> {
            viewPager.setCurrentItem(0);
        });
        followingTab.setOnClickListener(v -> {
            viewPager.setCurrentItem(1);
        });

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTabColors(position);
                bottomFrame.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Position 0 paints the following tab white and the followers tab in see_all; any other
     * position reverses the two colours.
     */
    public void updateTabColors(int position) {
        if (position == 0) {
            followingTab.setTextColor(Color.WHITE);
            followersTab.setTextColor(getResources().getColor(R.color.see_all));
        } else {
            followingTab.setTextColor(getResources().getColor(R.color.see_all));
            followersTab.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onDestroy() {
        // The static view is cleared only when it still points at this instance's view, so a newer
        // instance that replaced it keeps its reference.
        if (usernameText == findViewById(R.id.tv_username)) {
            usernameText = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Both the back button and the system back press go through navigateBack.
        navigateBack();
    }
}
