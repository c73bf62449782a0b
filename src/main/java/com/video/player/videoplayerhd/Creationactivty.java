/*
 * Tabbed screen holding three fragments in a ViewPager. The saved language is applied before the
 * activity is created. On every resume, the theme index from MultiCallbackHandler is mapped
 * through LanguageHelper.languageIndexMap to a window style. If that lookup fails, the map is
 * reset and reloaded and the entry for key 0 is used instead. A TabColorListener takes over tab
 * styling after the first tab is set up.
 */
package com.video.player.videoplayerhd;

import app.api.ApiUrls;

import app.ui.ClickDispatcher;

import app.video.ui.VideoFolderFragment;
import app.video.ui.CreationFragment;
import app.video.ui.VideoFolderFragment2;
import app.video.ui.TabColorListener;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.video.player.main.BaseActivity;
import com.video.player.main.FragmentListPagerAdapter;

import app.review.MultiCallbackHandler;

import locale.LanguageHelper;

import app.state.VideoUtils;

import java.util.ArrayList;

public class Creationactivty extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public MultiCallbackHandler mylanghelper;

    /**
     * If getTheme or the cast throws, the map is rebuilt and key 0's entry is used. Otherwise the
     * current theme's entry feeds applyWindowStyle.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Integer index;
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
    /**
     * Static, so it is shared by every instance of this activity. Each onCreate clears and refills
     * it, replacing whatever an earlier instance had put there.
     */
    public static final ArrayList fragments = new ArrayList();
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the language is in place before any
        // view is inflated. A missing "check_language" key gives the empty string.
        SharedPreferences language_change = getSharedPreferences("language_change", MODE_PRIVATE);
        LanguageHelper.applyLanguage(this, language_change.getString("check_language", ""));

        super.onCreate(savedInstanceState);
        setContentView(2131558430);

        mylanghelper = new MultiCallbackHandler(this);

        this.tabLayout = findViewById(2131362706);
        findViewById(2131362274).setOnClickListener(new ClickDispatcher(10, this));


        this.viewPager = findViewById(2131362890);
        // List order fixes tab order: index 0 is VideoFolderFragment, 1 is VideoFolderFragment2
        // and 2 is CreationFragment. The getTabAt calls below rely on that order.
        ArrayList arrayList = fragments;
        arrayList.clear();
        arrayList.add(new VideoFolderFragment());
        arrayList.add(new VideoFolderFragment2());
        arrayList.add( new CreationFragment());
        // Any exception in pager or tab setup is caught and dropped, so tabs after the failing
        // call keep their defaults.
        try {
            this.viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), arrayList, (ApiUrls) null));
            // Keeps one page on each side of the current one. With three pages, all of them stay
            // alive while the middle tab is shown.
            this.viewPager.setOffscreenPageLimit(1);
            this.tabLayout.setupWithViewPager(this.viewPager);
            this.tabLayout.getTabAt(0).setText(getResources().getString(2131820646));
            this.tabLayout.getTabAt(0).setIcon(2131232709);
            // Only the first tab's icon is tinted here, matching it as the initially selected tab.
            // Later selections are styled by TabColorListener.
            this.tabLayout.getTabAt(0).getIcon().setColorFilter(ContextCompat.getColor(this, 2131099700), PorterDuff.Mode.MULTIPLY);

            this.tabLayout.getTabAt(1).setText(getResources().getString(2131821000));
            this.tabLayout.getTabAt(1).setIcon(2131232783);

            this.tabLayout.getTabAt(2).setText(getResources().getString(2131820729));
            this.tabLayout.getTabAt(2).setIcon(2131232717);
            this.tabLayout.addOnTabSelectedListener(new TabColorListener(this));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
