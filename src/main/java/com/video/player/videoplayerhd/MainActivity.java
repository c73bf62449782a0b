/*
 * Home screen with four fragment pages in a ViewPager and a custom bottom bar of four clickable
 * layouts. onCreate applies the saved language, binds the views and builds the pager only if
 * storage permission is already held; otherwise it asks for permission through
 * MainPermissionCallback. setupViewPager also opens the playlist database, which the activity owns
 * until onDestroy closes it. onClick moves the pager and restyles all four tab buttons together.
 * onResume reapplies the window style from the language index map.
 */
package com.video.player.videoplayerhd;

import app.video.ui.PlaylistDatabase;
import app.video.ui.NavigationClickListener;
import app.video.ui.MainPermissionCallback;
import app.video.ui.TabPageChangeListener;

import com.nabinbhandari.android.permissions.Permissions;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.video.player.ads.application.AdsUtils;
import com.video.player.main.BaseActivity;
import com.video.player.main.PagerDataSource;
import com.video.player.main.FragmentListPagerAdapter;
import com.video.player.videoplayerhd.FragmentFolder.AllVideoPage;
import com.video.player.videoplayerhd.FragmentFolder.FolderFragment;
import com.video.player.videoplayerhd.FragmentFolder.HistoryFragment;
import com.video.player.videoplayerhd.FragmentFolder.PlayListFrag;

import app.review.MultiCallbackHandler;

import locale.LanguageHelper;

import app.state.VideoUtils;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    public ImageView videos_tab_view;
    public ImageView folders_tab_view;
    public ImageView playlist_tab_view;
    public ImageView setting_tab_view;
    public LinearLayout videos_tab_view_main;
    public LinearLayout video_album_view_main;
    public ViewPager viewPager;
    /**
     * Owned by this activity: replaced on each setupViewPager call, then closed and nulled in
     * onDestroy.
     */
    public PlaylistDatabase dbHelper;
    /**
     * One search/action icon per page. onClick shows at most one of them, matching the current
     * page.
     */
    public ImageView icn1;
    public ImageView icn2;
    public ImageView icn3;
    public LinearLayout playlist_tab_view_main;
    public MultiCallbackHandler mylanghelper;
    public LinearLayout settingbutton;
    public TextView vdotext;
    public TextView txtfolder;
    public TextView txtplylst;
    public TextView txtsetting;

    /**
     * Builds the playlist database and the four pages, then attaches them to the pager.
     */
    public final void setupViewPager() {
        // Closes any earlier helper first, so a second call does not leave the previous database
        // open.
        if (this.dbHelper != null) {
            this.dbHelper.close();
        }
        PlaylistDatabase database = new PlaylistDatabase(this);
        this.dbHelper = database;
        // An IOException is only printed. dbHelper stays assigned even if opening failed, and the
        // pager is still set up.
        try {
            database.prepareDatabase();
            this.dbHelper.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        AdsUtils.isPlaylistAddVideo = false;
        // Static list, cleared and refilled. Its order gives the page indices onClick uses: 0
        // AllVideoPage, 1 FolderFragment, 2 PlayListFrag, 3 HistoryFragment.
        ArrayList arrayList = fragments;
        arrayList.clear();
        arrayList.add( new AllVideoPage());
        arrayList.add( new FolderFragment());
        arrayList.add( new PlayListFrag());
        arrayList.add( new HistoryFragment());
        this.viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        this.viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), arrayList, (PagerDataSource) null));
        // The limit equals the page count (4), so every page stays alive and switching tabs never
        // rebuilds a fragment.
        this.viewPager.setOffscreenPageLimit(arrayList.size());
    }

    /**
     * Static, so one list is shared by all instances and rebuilt by each setupViewPager call.
     */
    public static final ArrayList fragments = new ArrayList();


    @Override
    public final void onResume() {
        super.onResume();
        // Reset on every return to this screen, as setupViewPager also does.
        AdsUtils.isPlaylistAddVideo = false;
        Integer index;
        // A failed lookup or cast rebuilds the language map and falls back to the entry for key 0.
        try {
            index = (Integer) LanguageHelper.languageIndexMap.get(mylanghelper.getTheme());
        } catch (Exception ignored) {
            LanguageHelper.resetLanguageMap();

            LanguageHelper.loadLanguageMap();
            index = (Integer) LanguageHelper.languageIndexMap.get(0);
        }
        VideoUtils.applyWindowStyle(this, index);

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onDestroy() {
        // Closes the database before super.onDestroy and nulls the field, so a later
        // setupViewPager call skips the close.
        if (this.dbHelper != null) {
            this.dbHelper.close();
            this.dbHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences language_change = getSharedPreferences("language_change", MODE_PRIVATE);
        // Applied before super.onCreate and setContentView, so the language is set before
        // inflation. A missing key gives the empty string.
        LanguageHelper.applyLanguage(this, language_change.getString("check_language", ""));

        super.onCreate(savedInstanceState);
        setContentView(2131558538);
        mylanghelper = new MultiCallbackHandler(this);

        // NavigationClickListener handles several controls and uses the index, 0 to 5 here, to
        // tell them apart.
        findViewById(2131361969).setOnClickListener(new NavigationClickListener(this, 0));


        this.viewPager = findViewById(2131362869);

        this.icn1 = findViewById(2131362612);
        this.icn2 = findViewById(2131362613);
        this.icn3 = findViewById(2131362614);

        this.videos_tab_view_main = findViewById(2131361968);
        this.video_album_view_main = findViewById(2131361975);
        this.playlist_tab_view_main = findViewById(2131361984);
        this.settingbutton = findViewById(2131361976);
        this.folders_tab_view = findViewById(2131362276);
        this.videos_tab_view = findViewById(2131362280);
        this.playlist_tab_view = findViewById(2131362279);
        this.setting_tab_view = findViewById(2131362277);
        this.txtfolder = findViewById(2131362854);
        this.vdotext = findViewById(2131362858);
        this.txtplylst = findViewById(2131362857);
        this.txtsetting = findViewById(2131362855);
        LinearLayout linearLayout = findViewById(2131362483);
        // Only the first icon is shown at start, matching page 0, the pager's default.
        this.icn1.setVisibility(View.VISIBLE);
        this.videos_tab_view_main.setOnClickListener(this);
        this.video_album_view_main.setOnClickListener(this);
        this.playlist_tab_view_main.setOnClickListener(this);
        this.settingbutton.setOnClickListener(this);
        // Without permission, no adapter is attached here, so the pager stays empty until
        // setupViewPager runs elsewhere.
        if (AdsUtils.checkMyPermission(this)) {
            setupViewPager();
        } else {
            requestStoragePermission();
        }
        this.icn1.setOnClickListener(new NavigationClickListener(this, 1));
        this.icn2.setOnClickListener(new NavigationClickListener(this, 2));
        this.icn3.setOnClickListener(new NavigationClickListener(this, 3));
        findViewById(2131361991).setOnClickListener(new NavigationClickListener(this, 4));
        findViewById(2131361979).setOnClickListener(new NavigationClickListener(this, 5));

    }


    /**
     * Picks the permission set by API level and hands the result to MainPermissionCallback.
     */
    public final void requestStoragePermission() {
        String[] permission = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        String[] permission2 = new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS"};

        // Android 13+ uses the granular media permissions
        if (Build.VERSION.SDK_INT >= 33) {
            // Case 0 marks the API 33+ media set and case 1 the legacy storage set, so the
            // callback knows which request it is answering. The null argument means no rationale
            // text is passed.
            Permissions.check(this, permission2, null, new MainPermissionCallback(this, 0));
        } else {
            Permissions.check(this, permission, null, new MainPermissionCallback(this, 1));
        }
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Videos tab: page 0, with icn1 as the only visible icon.
        if (id == 2131361968) {
            this.viewPager.setCurrentItem(0);
            this.icn1.setVisibility(View.VISIBLE);
            this.icn2.setVisibility(View.GONE);
            this.icn3.setVisibility(View.GONE);
            this.videos_tab_view.setImageResource(2131232998);
            this.folders_tab_view.setImageResource(2131232680);
            this.playlist_tab_view.setImageResource(2131232900);
            this.setting_tab_view.setImageResource(2131232693);
            this.vdotext.setTextColor(ContextCompat.getColor(this, 2131099700));
            this.txtfolder.setTextColor(ContextCompat.getColor(this, 2131100306));
            this.txtplylst.setTextColor(ContextCompat.getColor(this, 2131100306));
            this.txtsetting.setTextColor(ContextCompat.getColor(this, 2131100306));
        } else if (id == 2131361975) {
            this.viewPager.setCurrentItem(1);
            this.icn2.setVisibility(View.VISIBLE);
            this.icn1.setVisibility(View.GONE);
            this.icn3.setVisibility(View.GONE);
            this.folders_tab_view.setImageResource(2131232681);
            this.videos_tab_view.setImageResource(2131232997);
            this.playlist_tab_view.setImageResource(2131232900);
            this.setting_tab_view.setImageResource(2131232693);
            this.txtfolder.setTextColor(ContextCompat.getColor(this, 2131099700));
            this.txtplylst.setTextColor(ContextCompat.getColor(this, 2131100306));
            this.vdotext.setTextColor(ContextCompat.getColor(this, 2131100306));
            this.txtsetting.setTextColor(ContextCompat.getColor(this, 2131100306));
        } else if (id == 2131361984) {
            // Only the playlists search icon is shown for this tab. The next branch hides every one.
            this.viewPager.setCurrentItem(2);
            this.icn3.setVisibility(View.VISIBLE);
            this.icn2.setVisibility(View.GONE);
            this.icn1.setVisibility(View.GONE);
            this.playlist_tab_view.setImageResource(2131232901);
            this.videos_tab_view.setImageResource(2131232997);
            this.folders_tab_view.setImageResource(2131232680);
            this.setting_tab_view.setImageResource(2131232693);
            this.txtplylst.setTextColor(ContextCompat.getColor(this, 2131099700));
            this.txtfolder.setTextColor(ContextCompat.getColor(this, 2131100306));
            this.vdotext.setTextColor(ContextCompat.getColor(this, 2131100306));
            this.txtsetting.setTextColor(ContextCompat.getColor(this, 2131100306));
        } else if (id == 2131361976) {
            // Page 3 is the fourth fragment added in setupViewPager, HistoryFragment.
            this.viewPager.setCurrentItem(3);
            this.icn3.setVisibility(View.GONE);
            this.icn2.setVisibility(View.GONE);
            this.icn1.setVisibility(View.GONE);
            this.playlist_tab_view.setImageResource(2131232900);
            this.videos_tab_view.setImageResource(2131232997);
            this.folders_tab_view.setImageResource(2131232680);
            // This branch gives setting_tab_view its selected image, 2131232694. Every other
            // branch resets it to 2131232693.
            this.setting_tab_view.setImageResource(2131232694);
            this.txtplylst.setTextColor(ContextCompat.getColor(this, 2131100306));
            this.txtfolder.setTextColor(ContextCompat.getColor(this, 2131100306));
            this.vdotext.setTextColor(ContextCompat.getColor(this, 2131100306));
            this.txtsetting.setTextColor(ContextCompat.getColor(this, 2131099700));
        }
    }
}
