/*
 * Main library screen: a ViewPager of video, folder and playlist fragments, driven by a bar of
 * four buttons, with one search icon shown per page. The saved language is applied before
 * creation. onCreate wires views and listeners, but init runs only from the permission callback,
 * so the playlist database, the fragment list and the pager adapter exist only after
 * PermissionHelper reports the permissions granted. The highlighted icon, label and search icon
 * are set in two places: onPageSelected handles swipes and onClick handles button taps. The saved
 * theme is applied again on every resume, and each resume also resets AdFlags.isAdShowing.
 */
package test.player.videoplayerhd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import base.BaseActivity;
import base.PermissionGrantedCallback;

import java.io.IOException;
import java.util.ArrayList;

import locale.LanguageManager;
import media.PlaylistRepository;

import ads.AdFlags;

import library.FolderFragment;
import library.PlaylistFragment;

import utils.ActivityUtils;

import permissions.PermissionHelper;

import test.player.Search.SerchActivity;
import test.player.Search.SerchFolderActivity;
import test.player.Search.SerchPlaylistActivity;
import test.player.language.LanguageActivity;
import test.player.theme.ThemeActivity;
import test.player.videoplayerhd.FragmentFolder.LayoutState;

import prefs.ThemePrefs;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static and shared across instances. init clears it before filling it, so it holds three
     * fragments in order: all videos, folders, playlists.
     */
    public static ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Assigned only in init, so it stays null until permissions are granted.
     */
    public PlaylistRepository scanner;
    public ImageView folderIcon;
    public ImageView videoIcon;
    public ImageView playlistIcon;
    public ImageView historyIcon;
    public LinearLayout allVideoButton;
    public LinearLayout folderButton;
    public LinearLayout playlistButton;
    public LinearLayout historyButton;
    public ImageView searchAllButton;
    public TextView folderText;
    public TextView videoText;
    public TextView playlistText;
    public TextView historyText;
    public ImageView searchFolderButton;
    public ImageView searchPlaylistButton;
    public ThemePrefs prefsHelper;
    public ViewPager viewPager;

    /**
     * Sets up views and click handlers, then requests permissions. Building the pages waits for
     * init.
     */
    public void onCreate(@Nullable Bundle bundle) {
        // The stored language is applied before super.onCreate and setContentView, so the layout
        // and strings resolve in that language.
        LanguageManager.setLocale(getSharedPreferences("language_change", 0).getString("check_language", ""), this);

        super.onCreate(bundle);


        setContentView(R.layout.main_activity);
        this.prefsHelper = new ThemePrefs(this);


        // Runs a press animation, then calls onBackPressed, which goes through handleBackPressed.
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.button_pressed));
                MainActivity.this.onBackPressed();
            }
        });
        viewPager = findViewById(R.id.vewPager);
        searchAllButton = findViewById(R.id.searchhalllist);
        searchFolderButton = findViewById(R.id.searchhfolder);
        searchPlaylistButton = findViewById(R.id.searchhplaylist);
        allVideoButton = (LinearLayout) findViewById(R.id.btnallvideo);
        folderButton = (LinearLayout) findViewById(R.id.btnfolder);
        playlistButton = (LinearLayout) findViewById(R.id.btnplaylist);
        historyButton = (LinearLayout) findViewById(R.id.btnhistory);
        folderIcon = findViewById(R.id.imgfolder);
        videoIcon = findViewById(R.id.imgvideo);
        playlistIcon = findViewById(R.id.imgplaylist);
        historyIcon = findViewById(R.id.imghistory);
        folderText = findViewById(R.id.txtfolder);
        videoText = findViewById(R.id.txtvideo);
        playlistText = findViewById(R.id.txtplaylist);
        historyText = findViewById(R.id.txthistory);
        LinearLayout linearLayout = findViewById(R.id.option_bg);
        // The all-videos search icon starts visible because page 0 is the first page shown. The
        // folder and playlist search icons are switched by the page listener and onClick.
        searchAllButton.setVisibility(View.VISIBLE);
        // The four bar buttons share this activity's onClick, which branches on the view id.
        allVideoButton.setOnClickListener(this);
        folderButton.setOnClickListener(this);
        playlistButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        // init is passed as the granted callback, so the database and pager setup run only after
        // the helper reports that every permission from getPermissions is granted.
        PermissionHelper.checkPermissions(this, new PermissionGrantedCallback() {
            @Override
            public void onGranted() {
                MainActivity.this.init();
            }
        }, PermissionHelper.getPermissions());
        // Each search icon opens its own search screen: all videos, folders or playlists. Only the
        // icon for the current page is visible.
        searchAllButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.button_pressed));
                Intent intent = new Intent(MainActivity.this, SerchActivity.class);
                MainActivity.this.openActivity(intent);
            }
        });
        searchFolderButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.button_pressed));
                Intent intent = new Intent(MainActivity.this, SerchFolderActivity.class);
                MainActivity.this.openActivity(intent);
            }
        });
        searchPlaylistButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.button_pressed));
                Intent intent = new Intent(MainActivity.this, SerchPlaylistActivity.class);
                MainActivity.this.openActivity(intent);
            }
        });
        findViewById(R.id.btnthemeclick).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.button_pressed));
                openActivity(new Intent(MainActivity.this, ThemeActivity.class));
            }
        });
        findViewById(R.id.btnlanguageclick).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The flag is set before openActivity, so it already holds 1 when the language
                // screen starts.
                AdFlags.languageOpenMode = 1;
                view.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.button_pressed));
                openActivity(new Intent(MainActivity.this, LanguageActivity.class));
            }
        });
    }

    /**
     * Opens the playlist database, resets the ad flag, rebuilds the fragment list, and attaches
     * the page listener and adapter. It must run after onCreate has found viewPager and the bar
     * views, because the listener uses them.
     */
    public void init() {
        this.scanner = new PlaylistRepository(this);
        // createDatabase runs before openDatabase. An IOException from either is printed and init
        // carries on, so the pager is still built.
        try {
            this.scanner.createDatabase();
            scanner.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        AdFlags.isAdShowing = false;
        // Clearing first keeps the list at three fragments even if init runs more than once.
        fragments.clear();
        fragments.add(new LayoutState());
        fragments.add(new FolderFragment());
        fragments.add(new PlaylistFragment());
        // The listener is added before the adapter. It keeps the bar in step when the user swipes
        // between pages.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int i) {
            }

            public void onPageScrolled(int i, float f, int i2) {
            }

            // Each branch shows one search icon, gives the current page's icon its filled variant
            // (video1, folder1, playlist1), colours that label with the accent, and resets the
            // others to their plain icons and textcolor. For example, swiping to page 1 shows the
            // folder search icon and hides the other two.
            public void onPageSelected(int i) {
                if (i == 0) {
                    searchAllButton.setVisibility(View.VISIBLE);
                    searchFolderButton.setVisibility(View.GONE);
                    searchPlaylistButton.setVisibility(View.GONE);
                    videoIcon.setImageResource(R.drawable.video1);
                    folderIcon.setImageResource(R.drawable.folder);
                    playlistIcon.setImageResource(R.drawable.playlist);
                    historyIcon.setImageResource(R.drawable.history);
                    videoText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorAccent));
                    folderText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.textcolor));
                    playlistText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.textcolor));
                    historyText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.textcolor));
                } else if (i == 1) {
                    searchFolderButton.setVisibility(View.VISIBLE);
                    searchAllButton.setVisibility(View.GONE);
                    searchPlaylistButton.setVisibility(View.GONE);
                    folderIcon.setImageResource(R.drawable.folder1);
                    videoIcon.setImageResource(R.drawable.video);
                    playlistIcon.setImageResource(R.drawable.playlist);
                    historyIcon.setImageResource(R.drawable.history);
                    folderText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorAccent));
                    playlistText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.textcolor));
                    videoText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.textcolor));
                    historyText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.textcolor));
                } else {
                    if (i == 2) {
                        searchPlaylistButton.setVisibility(View.VISIBLE);
                        searchFolderButton.setVisibility(View.GONE);
                        searchAllButton.setVisibility(View.GONE);
                        playlistIcon.setImageResource(R.drawable.playlist1);
                        videoIcon.setImageResource(R.drawable.video);
                        folderIcon.setImageResource(R.drawable.folder);
                        historyIcon.setImageResource(R.drawable.history);
                        playlistText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorAccent));
                        folderText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.textcolor));
                        videoText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.textcolor));
                        historyText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.textcolor));
                    } else if (i == 3) {
                        searchPlaylistButton.setVisibility(View.GONE);
                        searchFolderButton.setVisibility(View.GONE);
                        searchAllButton.setVisibility(View.GONE);
                        playlistIcon.setImageResource(R.drawable.playlist);
                        videoIcon.setImageResource(R.drawable.video);
                        folderIcon.setImageResource(R.drawable.folder);
                        historyIcon.setImageResource(R.drawable.history1);
                        playlistText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.textcolor));
                        folderText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.textcolor));
                        videoText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.textcolor));
                        historyText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorAccent));
                    }
                }
            }
        });
        // The adapter gets the same static list that was just filled, so page i is
        // fragments.get(i).
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps both neighbours of the middle page attached. With three pages, all
        // three stay attached from any position, and switching tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Sends the system back action to BaseActivity.handleBackPressed, the same path the header
     * back button uses.
     */
    public void onBackPressed() {
        handleBackPressed();
    }

    /**
     * Moves the pager to the tapped button's page, then sets the bar state. When the page changes,
     * setCurrentItem calls onPageSelected first, so the lines after it overwrite the listener's
     * label colours: after a tap the unselected labels are white, and after a swipe they use
     * textcolor.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnallvideo) {
            // Page 0 is the all-videos fragment, the first one added in init.
            this.viewPager.setCurrentItem(0);
            this.searchAllButton.setVisibility(View.VISIBLE);
            this.searchFolderButton.setVisibility(View.GONE);
            this.searchPlaylistButton.setVisibility(View.GONE);
            this.videoIcon.setImageResource(R.drawable.video1);
            this.folderIcon.setImageResource(R.drawable.folder);
            this.playlistIcon.setImageResource(R.drawable.playlist);
            this.historyIcon.setImageResource(R.drawable.history);
            this.videoText.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            this.folderText.setTextColor(ContextCompat.getColor(this, R.color.white));
            this.playlistText.setTextColor(ContextCompat.getColor(this, R.color.white));
            this.historyText.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (id == R.id.btnfolder) {
            // Page 1 is the folders fragment, so only the folder search icon is shown.
            this.viewPager.setCurrentItem(1);
            this.searchFolderButton.setVisibility(View.VISIBLE);
            this.searchAllButton.setVisibility(View.GONE);
            this.searchPlaylistButton.setVisibility(View.GONE);
            this.folderIcon.setImageResource(R.drawable.folder1);
            this.videoIcon.setImageResource(R.drawable.video);
            this.playlistIcon.setImageResource(R.drawable.playlist);
            this.historyIcon.setImageResource(R.drawable.history);
            this.folderText.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            this.playlistText.setTextColor(ContextCompat.getColor(this, R.color.white));
            this.videoText.setTextColor(ContextCompat.getColor(this, R.color.white));
            this.historyText.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (id == R.id.btnplaylist) {
            // Page 2 is the playlists fragment, so only the playlist search icon is shown.
            this.viewPager.setCurrentItem(2);
            this.searchPlaylistButton.setVisibility(View.VISIBLE);
            this.searchFolderButton.setVisibility(View.GONE);
            this.searchAllButton.setVisibility(View.GONE);
            this.playlistIcon.setImageResource(R.drawable.playlist1);
            this.videoIcon.setImageResource(R.drawable.video);
            this.folderIcon.setImageResource(R.drawable.folder);
            this.historyIcon.setImageResource(R.drawable.history);
            this.playlistText.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            this.folderText.setTextColor(ContextCompat.getColor(this, R.color.white));
            this.videoText.setTextColor(ContextCompat.getColor(this, R.color.white));
            this.historyText.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (id == R.id.btnhistory) {
            this.viewPager.setCurrentItem(3);
            this.searchPlaylistButton.setVisibility(View.GONE);
            this.searchFolderButton.setVisibility(View.GONE);
            this.searchAllButton.setVisibility(View.GONE);
            this.playlistIcon.setImageResource(R.drawable.playlist);
            this.videoIcon.setImageResource(R.drawable.video);
            this.folderIcon.setImageResource(R.drawable.folder);
            this.historyIcon.setImageResource(R.drawable.history1);
            this.playlistText.setTextColor(ContextCompat.getColor(this, R.color.white));
            this.folderText.setTextColor(ContextCompat.getColor(this, R.color.white));
            this.videoText.setTextColor(ContextCompat.getColor(this, R.color.white));
            this.historyText.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        }
    }

    /**
     * Resets the ad flag each time the screen comes back to the front, then applies the saved
     * theme.
     */
    public void onResume() {
        super.onResume();
        AdFlags.isAdShowing = false;
        Integer k;
        try {
            // If looking up the saved theme index throws, the theme list is cleared, reloaded, and
            // its first entry is used, so a theme is still applied.
            k = LanguageManager.themes.get(this.prefsHelper.getThemeIndex());
        } catch (Exception e) {
            LanguageManager.clearThemes();
            LanguageManager.loadThemes();
            k = LanguageManager.themes.get(0);
        }
        ActivityUtils.applyTheme(this, k);
    }

    /**
     * Adapts the activity's fragment list to the ViewPager. A position is an index into that list.
     */
    public final class MainPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> fragments = new ArrayList<>();

        public MainPagerAdapter(@NonNull FragmentManager fragmentManager, ArrayList<Fragment> fragmentList) {
            // The 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
            // visible page is resumed and the other attached pages stay STARTED.
            super(fragmentManager, 1);
            // Keeps a reference to the list, not a copy, so later changes to
            // MainActivity.fragments show through getItem and getCount.
            this.fragments = fragmentList;
        }

        @NonNull
        public Fragment getItem(int i) {
            // Called only when the fragment manager has no fragment for position i yet. i must be
            // between 0 and getCount() - 1.
            return this.fragments.get(i);
        }

        public int getCount() {
            return this.fragments.size();
        }
    }
}
