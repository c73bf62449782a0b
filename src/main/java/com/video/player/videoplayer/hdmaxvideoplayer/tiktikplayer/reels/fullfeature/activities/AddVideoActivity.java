/*
 * Shows a one-page pager holding a single AllVideoPageSelector fragment and wires the add button
 * to a ClickDispatcher with selector 5; leaving with back reports RESULT_OK to the caller.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import app.ui.ClickDispatcher;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.video.player.main.FragmentListPagerAdapter;
import com.video.player.videoplayerhd.FragmentFolder.AllVideoPageSelector;

import java.util.ArrayList;

public class AddVideoActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public LinearLayout addVideoButton;
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Skips super and finishes with RESULT_OK, so pressing back returns OK instead of the default
     * RESULT_CANCELED.
     */
    @Override
    public final void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558428);

        viewPager = findViewById(2131362901);
        addVideoButton = findViewById(2131362363);

        fragments.add(new AllVideoPageSelector());
        // The adapter is built after the only fragment is added, so the pager has exactly one
        // page; the third argument is passed as null.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments, (Object) null);
        viewPager.setAdapter(adapter);

        addVideoButton.setOnClickListener(new ClickDispatcher(5, this));
    }
}
