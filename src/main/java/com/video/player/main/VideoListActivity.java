/*
 * Screen that lists videos in a ViewPager holding one FolderFragment1. On creation it applies the
 * saved language and wires the toolbar buttons. It builds the pager at once if storage permission
 * is already held and requests permissions otherwise. It owns a PlaylistDatabase that is reopened
 * on each setup and closed in onDestroy, and it reapplies the themed window style on every resume.
 */
package com.video.player.main;

import app.video.ui.PlaylistDatabase;
import app.review.MultiCallbackHandler;
import app.state.VideoUtils;
import locale.LanguageHelper;
import com.nabinbhandari.android.permissions.Permissions;
import com.nabinbhandari.android.permissions.PermissionHandler;

import android.Manifest.permission;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.video.player.ads.application.AdsUtils;
import com.video.player.videoplayerhd.FragmentFolder.FolderFragment1;

import java.io.IOException;
import java.util.ArrayList;

public class VideoListActivity extends BaseActivity {
    public PlaylistDatabase database;
    /**
     * The list is static, so it is shared by every instance of this activity, and setupViewPager
     * clears it before each use.
     */
    public static final ArrayList fragmentList = new ArrayList();
    public ViewPager viewPager;
    public MultiCallbackHandler multiCallbackHandler;

    public final void setupViewPager() {

        if (this.database != null) {
            this.database.close();
        }
        this.database = new PlaylistDatabase(this);
        try {
            this.database.prepareDatabase();
            this.database.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Clearing first keeps the list at exactly one fragment however often setupViewPager runs,
        // so the offscreen page limit set below is 1.
        fragmentList.clear();
        fragmentList.add(new FolderFragment1());
        // The int 0 selects FragmentListPagerAdapter's int overload, which records type code 1.
        this.viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList, 0));
        this.viewPager.setOffscreenPageLimit(fragmentList.size());
    }


    public final void requestStoragePermission() {
        // From API 33 the media read permissions and POST_NOTIFICATIONS are requested, while older
        // versions ask for external storage read and write.
        if (Build.VERSION.SDK_INT >= 33){
            Permissions.check(VideoListActivity.this,
                    new String[]{permission.READ_MEDIA_VIDEO, permission.READ_MEDIA_AUDIO, permission.READ_MEDIA_IMAGES, permission.POST_NOTIFICATIONS}, null,
                    new PermissionCallbacks(this, 0));
        } else {
            Permissions.check(VideoListActivity.this,
                    new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE}, null,
                    new PermissionCallbacks(this, 1));
        }


    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public final void onResume() {
        super.onResume();
        Integer theme;
        try {
            // Any exception from this lookup makes LanguageHelper reload its theme colours, and
            // the colour at key 0 is used instead.
            theme = (Integer) LanguageHelper.themeColors.get(multiCallbackHandler.getTheme());
        } catch (Exception unused) {
            LanguageHelper.clearThemeColors();
            LanguageHelper.loadThemeColors();
            theme = (Integer) LanguageHelper.themeColors.get(0);
        }
        VideoUtils.applyWindowStyle(this, theme);

        AdsUtils.isPlaylistAddVideo = false;
    }


    @Override
    public final void onCreate(Bundle bundle) {
        String str = "";
        // The saved language is applied before super.onCreate and before the layout is inflated.
        LanguageHelper.setLanguage(this, getSharedPreferences("language_change", 0).getString("check_language", str));
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_video_list);
        AdsUtils.isPlaylistAddVideo = false;
        findViewById(R.id.iv_back).setOnClickListener(new ToolbarClickListener(this,0));
        multiCallbackHandler = new MultiCallbackHandler(this);
        viewPager = (ViewPager) findViewById(R.id.videoViewPager);
        if (AdsUtils.checkMyPermission(this)) {
            setupViewPager();
        } else {
            requestStoragePermission();
        }
        findViewById(R.id.iv_video_search1).setOnClickListener(new ToolbarClickListener(this,1));
    }

    @Override
    public void onDestroy() {
        // Closing and clearing the field here pairs with the close-before-reopen step in
        // setupViewPager.
        if (this.database != null) {
            this.database.close();
            this.database = null;
        }
        super.onDestroy();
    }
}
