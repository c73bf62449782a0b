/*
 * Hosts a two-tab ViewPager for picking a video, with a folder selector on tab 0 and an all-videos
 * selector on tab 1. onCreate fills the fragment list, attaches it through
 * FragmentListPagerAdapter, links the TabLayout and then sets the tab labels; onResume reapplies
 * the window style from the stored theme.
 */
package com.video.player.videoplayerhd;

import app.ui.ClickDispatcher;

import app.video.ui.EmptyPageChangeListener;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.video.player.main.BaseActivity;
import com.video.player.main.PagerCallback;
import com.video.player.main.FragmentListPagerAdapter;
import com.video.player.videoplayerhd.FragmentFolder.AllVideoPageSelector;
import com.video.player.videoplayerhd.FragmentFolder.FolderFragmentSelector;

import app.review.MultiCallbackHandler;
import app.state.VideoUtils;
import locale.LanguageHelper;

import java.util.ArrayList;

public class VideoselectActivity extends BaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public final ArrayList fragments = new ArrayList();
    public MultiCallbackHandler themeHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        LanguageHelper.setLanguage(this, getSharedPreferences("language_change", 0).getString("check_language", ""));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folderselect);
        this.themeHelper = new MultiCallbackHandler(this);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        ((ImageView) findViewById(R.id.folderback)).setOnClickListener(new ClickDispatcher(14, this));
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.fragments.clear();
        this.fragments.add(new FolderFragmentSelector());
        this.fragments.add(new AllVideoPageSelector());
        this.viewPager.addOnPageChangeListener(new EmptyPageChangeListener());
        this.viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), this.fragments, (PagerCallback) null));
        // A limit of 2 keeps both pages in memory whichever one is shown.
        this.viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager rebuilds the tabs from the adapter, so the labels below are set after
        // it; getTabAt(0) and getTabAt(1) exist because two fragments were added.
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.getTabAt(0).setText(getResources().getString(R.string.folders));
        this.tabLayout.getTabAt(1).setText(getResources().getString(R.string.all));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Integer defaultTheme;
        try {
            // When this lookup throws, the language map is rebuilt and key 0 is used.
            defaultTheme = (Integer) LanguageHelper.languageMap.get(this.themeHelper.getTheme());
        } catch (Exception e) {
            LanguageHelper.resetLanguage();
            LanguageHelper.loadLanguageMap();
            defaultTheme = (Integer) LanguageHelper.languageMap.get(0);
        }
        VideoUtils.applyWindowStyle(this, defaultTheme);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
