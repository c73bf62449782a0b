/*
 * Shows GalleryFragment and GalleryFolderFragment in a ViewPager2 tied to a TabLayout. The tab
 * titles are two string resources stored in tabTitles in the same order as the fragments, and a
 * GalleryTabConfigurator built with this activity configures each tab.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import app.home.listeners.GalleryTabConfigurator;

import pager.ActivityFragmentAdapter;

import app.story.ui.GalleryFolderFragment;
import app.story.ui.GalleryFragment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity {

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public String[] tabTitles;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558435);
        tabLayout = findViewById(2131362445);
        viewPager = findViewById(2131362448);

        tabTitles = new String[]{getString(2131820983), getString(2131820982)};
        fragments.add(new GalleryFragment());
        fragments.add(new GalleryFolderFragment());
        viewPager.setAdapter(new ActivityFragmentAdapter(this, fragments));
        // A limit of 3 exceeds the two pages, so both stay alive.
        viewPager.setOffscreenPageLimit(3);

        // The adapter must be set before attach(), which throws if the pager has no adapter;
        // attach() then creates and configures a tab for each page right away.
        new TabLayoutMediator(tabLayout, viewPager, new GalleryTabConfigurator(this)).attach();
    }
}
