/*
 * Shows the playlist screen after applying the saved language. With storage permission it opens
 * the playlist database and fills the ViewPager with a single PlayListFrag1 page; without it, it
 * asks for permission and sets no adapter here. Each resume reapplies window decor flags and the
 * theme style, and onDestroy closes the database.
 */
package com.video.player.main;

import app.ui.ClickDispatcher;
import app.review.MultiCallbackHandler;
import app.state.VideoUtils;
import app.video.ui.PlaylistDatabase;
import locale.LanguageHelper;
import com.nabinbhandari.android.permissions.Permissions;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.video.player.ads.application.AdsUtils;
import com.video.player.videoplayerhd.FragmentFolder.PlayListFrag1;

import java.io.IOException;
import java.util.ArrayList;

public class PlaylistActivity extends BaseActivity {


    public PlaylistDatabase fileManager;
    public ViewPager viewPager;
    public MultiCallbackHandler settings;

    /**
     * Static, so every instance shares it. init clears it before adding the page, so it holds one
     * fragment after each init.
     */
    public static final ArrayList playlistFragments = new ArrayList();

    public final void requestStoragePermission() {
        String[] stringArrayOldVersion;

        String[] stringArrayVersion13P = new String[]{"android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_AUDIO"
                , "android.permission.READ_MEDIA_IMAGES",
                "android.permission.POST_NOTIFICATIONS"};

        // API 33 and above ask for the media and notification permissions, and older versions ask
        // for external storage. The callback receives 0 or 1 for the branch taken.
        if (Build.VERSION.SDK_INT >= 33) {
            Permissions.check(this, stringArrayVersion13P, null, new PlaylistPermissionCallback(this, 0));
        } else {
            stringArrayOldVersion = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"};
            Permissions.check(this, stringArrayOldVersion, null, new PlaylistPermissionCallback(this, 1));
        }


    }

    @Override
    public final void onResume() {
        super.onResume();

        Integer themeResId;
        try {
            // On any failure in this lookup, the list is rebuilt and entry 0 is used.
            themeResId = (Integer) LanguageHelper.languageIds.get(settings.getTheme());
        } catch (Exception ignored) {
            LanguageHelper.initLanguages();
            LanguageHelper.refreshLanguages();
            themeResId = (Integer) LanguageHelper.languageIds.get(0);
        }


        // The decor visibility and window flags are reapplied on every resume, before the theme
        // style.
        getWindow().getDecorView().setSystemUiVisibility(4098);
        getWindow().addFlags(Integer.MIN_VALUE);

        VideoUtils.applyWindowStyle(PlaylistActivity.this, themeResId);
    }


    public final void init() {
        // Closing any earlier database first lets init run again without leaving one open; an
        // IOException is only printed.
        if (fileManager != null) {
            fileManager.close();
        }
        fileManager = new PlaylistDatabase(this);
        try {
            fileManager.prepareDatabase();
            fileManager.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }


        playlistFragments.clear();
        playlistFragments.add(new PlayListFrag1());

        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), playlistFragments);

        viewPager.setAdapter(fragmentListPagerAdapter);
        // The offscreen limit equals the page count, one here, so every page stays loaded.
        viewPager.setOffscreenPageLimit(playlistFragments.size());


    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onDestroy() {
        if (fileManager != null) {
            fileManager.close();
            fileManager = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        SharedPreferences preferences = getSharedPreferences("language_change", Context.MODE_PRIVATE);
        String languageCode = preferences.getString("check_language", "");
        LanguageHelper.applyLanguage(this, languageCode);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.vac_activity_video_list);
        settings = new MultiCallbackHandler(this);
        findViewById(R.id.back_btn).setOnClickListener(new ClickDispatcher(1, this));

        viewPager = findViewById(R.id.viewpager);

        // init runs only when permission is already granted; otherwise only the request is made
        // here.
        if (AdsUtils.checkMyPermission(this)) {
            init();
        } else {
            requestStoragePermission();
        }
    }
}
