/*
 * Shows playlists in a ViewPager holding one page. onCreate builds the screen and passes an
 * ActionCallback to PermissionHelper, and only that callback runs init. init prepares storage and
 * fills the shared fragment list that the pager adapter reads. The saved language is applied
 * before the layout is built, and the theme and window flags are reapplied on each resume.
 */
package test.player.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import common.ActionCallback;
import common.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import locale.LanguageManager;

import media.PlaylistFragment;

import permission.PermissionHelper;

import settings.ThemePrefs;

import storage.StorageHelper;

import ui.ActivityUtils;

public class PlaylistActivity extends BaseActivity {

    /**
     * Static, so every instance shares it. init clears it before adding, which keeps exactly one
     * page however often init runs.
     */
    public static ArrayList<Fragment> fragments = new ArrayList<>();
    public StorageHelper playlistHelper;
    public ViewPager viewPager;
    public ThemePrefs appPrefs;

    public final void init() {
        playlistHelper = new StorageHelper(this);
        // A storage IOException is only printed, and the pager is still set up.
        try {
            playlistHelper.prepareStorage();
            playlistHelper.refreshStorage();
        } catch (IOException e) {
            e.printStackTrace();
        }

        fragments.clear();
        fragments.add(new PlaylistFragment());
        viewPager.setAdapter(new PlaylistPagerAdapter(getSupportFragmentManager(), fragments));
        // The offscreen limit equals the page count, which is 1 here.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {

        SharedPreferences sharedPreferences = getSharedPreferences("language_change", MODE_PRIVATE);
        String language = sharedPreferences.getString("check_language", "");
        LanguageManager.applyLanguage(language, this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_playlist);

        appPrefs = new ThemePrefs(this);

        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(PlaylistActivity.this, R.anim.button_pressed));
                onBackPressed();
            }
        });

        viewPager = findViewById(R.id.vewPager);
        // viewPager must be assigned before this call, because the callback runs init, which uses
        // it.
        PermissionHelper.requestPermission(this, new ActionCallback() {
            @Override
            public final void onAction() {
                init();
            }
        }, PermissionHelper.getPermissions());
    }

    @Override
    public final void onResume() {
        super.onResume();

        Integer themeInt;
        try {
            themeInt = LanguageManager.themeResources.get(appPrefs.getTheme());
        } catch (Exception e) {
            LanguageManager.clearThemes();
            LanguageManager.loadThemes();
            themeInt = LanguageManager.themeResources.get(0);
        }

        // The window flags are set on every resume, before the theme is applied.
        getWindow().getDecorView().setSystemUiVisibility(4098);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        ActivityUtils.applyTheme(this, themeInt);
    }

    @Override
    public final void onBackPressed() {
        goBack();
    }

    /**
     * Reads the list passed to its constructor, which replaces the initial empty list. getCount
     * and getItem therefore work on the same list that init filled.
     */
    public final class PlaylistPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> pages = new ArrayList<>();

        public PlaylistPagerAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fragments1) {
            // With this behavior, only the visible page is moved to the resumed state.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            pages = fragments1;
        }

        @Override
        public final int getCount() {
            return this.pages.size();
        }

        @NonNull
        @Override
        public final Fragment getItem(int i) {
            return this.pages.get(i);
        }
    }
}
