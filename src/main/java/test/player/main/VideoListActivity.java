/*
 * Shows a one-page ViewPager holding a video list fragment, with a back button and a button that
 * opens PlaylistActivity. onCreate applies the saved locale, inflates the layout and wires the
 * buttons, then requests permissions; the permission callback runs init, which opens and loads a
 * PlaylistRepository and installs the pager adapter. onResume applies the stored theme, and
 * onDestroy closes the repository if init created one. The adapter reads the static fragments list
 * by reference, so init refills that list before creating the adapter.
 */
package test.player.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import base.BaseActivity;
import base.ActionCallback;

import java.io.IOException;
import java.util.ArrayList;

import language.LanguageManager;

import data.PlaylistRepository;

import ads.AdFlags;

import ui.VideoListFragment;

import util.ActivityUtils;

import permission.PermissionHelper;

import prefs.ThemePrefs;

public class VideoListActivity extends BaseActivity {
    /**
     * Static, so every instance shares it; init clears it first so the pager never holds fragments
     * left from an earlier instance.
     */
    public static ArrayList<Fragment> fragments = new ArrayList();
    public PlaylistRepository loader;
    public ViewPager viewPager;
    public ThemePrefs languageStore;


    @Override
    public final void onResume() {
        super.onResume();
        Integer theme;
        try {
            // Any exception from reading the stored index or looking it up falls through to the
            // catch, including an index outside the themes list.
            theme = (Integer) LanguageManager.themes.get(this.languageStore.getThemeIndex());
        } catch (Exception e) {
            // Stored index unusable: rebuild the list and fall back to the first entry
            LanguageManager.reset();
            LanguageManager.init();
            theme = (Integer) LanguageManager.themes.get(0);
        }
        ActivityUtils.applyTheme(this, theme);
        AdFlags.isShowing = false;
    }

    public final void init() {
        this.loader = new PlaylistRepository(this);
        try {
            // open runs before load; an IOException from either is only logged, and the pager is
            // still set up below.
            this.loader.open();
            this.loader.load();
        } catch (IOException e) {
            e.printStackTrace();
        }
        fragments.clear();
        fragments.add(new VideoListFragment());
        this.viewPager.setAdapter(new ListPagerAdapter(getSupportFragmentManager(), fragments));
        // With one fragment the limit is 1, so every page stays alive while off screen.
        this.viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public final void onBackPressed() {
        handleBack();
    }

    @Override
    public void onDestroy() {
        // Stays null when init never ran, for example if the permission callback did not fire, so
        // close is skipped.
        if (this.loader != null) {
            try {
                this.loader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.loader = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        // Applied before super.onCreate and setContentView so the layout inflates in the chosen
        // language; with no saved choice the empty string is passed.
        String string = getSharedPreferences("language_change", 0).getString("check_language", "");
        Context context = this;
        LanguageManager.setLocale(string, context);
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_list);
        AdFlags.isShowing = false;
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(VideoListActivity.this, R.anim.button_pressed));
                VideoListActivity.this.onBackPressed();
            }
        });
        this.languageStore = new ThemePrefs(this);
        // Must be assigned before the permission request, because init calls setAdapter on it.
        this.viewPager = (ViewPager) findViewById(R.id.vewPager);
        PermissionHelper.request(this, new ActionCallback() {
            @Override
            public final void onComplete() {
                VideoListActivity.this.init();
            }
        }, PermissionHelper.getPermissions());
        findViewById(R.id.btnplaylistclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(VideoListActivity.this, R.anim.button_pressed));
                Intent intent = new Intent(VideoListActivity.this, PlaylistActivity.class);
                VideoListActivity.this.launch(intent);
            }
        });
    }

    public final class ListPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> fragments = new ArrayList();

        public ListPagerAdapter(@NonNull FragmentManager fragmentManager, ArrayList<Fragment> arrayList) {
            // Behaviour flag 1 lets only the currently shown fragment reach the resumed state.
            super(fragmentManager, 1);
            // Replaces the empty list from the initializer, so getItem and getCount read the list
            // passed in.
            this.fragments = arrayList;
        }

        @Override
        @NonNull
        public final Fragment getItem(int i) {
            return (Fragment) this.fragments.get(i);
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }
    }
}
