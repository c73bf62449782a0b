/*
 * Hosts two tabs, a folders page and an all-videos page, in a ViewPager tied to a TabLayout.
 * onCreate applies the stored language, fills the fragments list, hands it to FragmentsAdapter,
 * sets the offscreen limit, links the tabs and then names them from string resources. onResume
 * reapplies the saved theme, falling back to the first theme, and back presses go through
 * handleBack.
 */
package test.player.videoplayerhd;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import eb.BaseActivity;

import java.util.ArrayList;

import lb.LanguageManager;
import nc.AllVideosFragment;
import nc.FoldersFragment;
import qb.ActivityUtils;
import ub.ThemePrefs;

public class VideoselectActivity extends BaseActivity {
    public ThemePrefs prefsHelper;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    public final void onBackPressed() {
        handleBack();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = getSharedPreferences("language_change", Context.MODE_PRIVATE);
        String lang = sharedPreferences.getString("check_language", "");
        LanguageManager.applyLanguage(lang, this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoselect);
        prefsHelper = new ThemePrefs(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager1);
        ImageView imageView = (ImageView) findViewById(R.id.imgback);

        imageView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Starts the press animation and goes back right away, without waiting for the
                // animation to finish.
                view.startAnimation(AnimationUtils.loadAnimation(VideoselectActivity.this, R.anim.button_pressed));
                onBackPressed();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tablay);
        // Clearing first leaves exactly two entries, which the tab lookups at indices 0 and 1
        // below depend on.
        fragments.clear();
        fragments.add(new FoldersFragment());
        fragments.add(new AllVideosFragment());
        // This listener's callbacks are all empty, so page changes trigger nothing extra.
        viewPager.addOnPageChangeListener(new PageChangeListener());
        viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), fragments));
        // With only two pages, this keeps both fragments attached while switching between them.
        viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager builds the tabs from the adapter, which supplies no page titles, so
        // the titles are set after this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(getResources().getString(R.string.folders));
        tabLayout.getTabAt(1).setText(getResources().getString(R.string.all_videos));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Integer num;
        try {
            // If the lookup at the saved index throws, the themes are reset and reloaded and entry
            // 0 is applied.
            num = (Integer) LanguageManager.themeList.get(this.prefsHelper.getThemeIndex());
        } catch (Exception e) {
            LanguageManager.resetThemes();
            LanguageManager.loadThemes();
            num = (Integer) LanguageManager.themeList.get(0);
        }
        ActivityUtils.applyTheme(this, num);
    }

    /**
     * Serves fragments straight from the list passed in. The constructor keeps that reference, so
     * this is the activity's own fragments list. Behavior 1 is
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed.
     */
    public final class FragmentsAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> fragmentList = new ArrayList<>();

        public FragmentsAdapter(@NonNull FragmentManager fragmentManager, ArrayList<Fragment> list) {
            super(fragmentManager, 1);
            this.fragmentList = list;
        }

        @Override
        public final int getCount() {
            return this.fragmentList.size();
        }

        @NonNull
        @Override
        public final Fragment getItem(int i) {
            return this.fragmentList.get(i);
        }
    }

}
