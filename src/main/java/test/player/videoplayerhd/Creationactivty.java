/*
 * Shows three tabbed pages of created media (compressed, trimmed and fast/slow) in a ViewPager
 * linked to a TabLayout. The saved language is applied before the layout is inflated, and the
 * saved theme is applied again on every resume. onCreate clears the static fragment list, refills
 * it, and passes that same list to CreationPagerAdapter, so tab positions 0, 1 and 2 match the
 * order the fragments were added. A selected tab's icon is tinted with the accent colour and an
 * unselected one with white.
 */
package test.player.videoplayerhd;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import base.BaseActivity;

import java.util.ArrayList;

import locale.LanguageManager;
import media.CompressedFragment;
import media.FastSlowFragment;
import media.TrimmedFragment;
import utils.ActivityUtils;
import prefs.ThemePrefs;

public class Creationactivty extends BaseActivity {


    /**
     * Static, so it outlives any one activity instance. onCreate clears it before adding, so it
     * holds exactly three fragments after each creation instead of growing when the activity is
     * recreated.
     */
    public static ArrayList<Fragment> fragments = new ArrayList<>();
    public ThemePrefs prefsHelper;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    public void onBackPressed() {
        handleBackPressed();
    }

    public void onCreate(Bundle bundle) {
        // The stored language is applied before super.onCreate and setContentView, so the inflated
        // layout and the tab strings resolve in that language.
        LanguageManager.setLocale(getSharedPreferences("language_change", 0).getString("check_language", ""), this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_creationactivty);
        this.prefsHelper = new ThemePrefs(this);
        this.tabLayout = findViewById(R.id.tab1);
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(Creationactivty.this, R.anim.button_pressed));
                Creationactivty.this.onBackPressed();
            }
        });
        this.viewPager = findViewById(R.id.viewPager);
        fragments.clear();
        Creationactivty.fragments.add(new CompressedFragment());
        Creationactivty.fragments.add(new TrimmedFragment());
        Creationactivty.fragments.add(new FastSlowFragment());
        // If any call below throws, for example when getTabAt returns null, the rest of the tab
        // setup is skipped. The exception is caught and the activity stays open.
        try {
            this.viewPager.setAdapter(new CreationPagerAdapter(getSupportFragmentManager(), fragments));
            // A limit of 1 keeps one page on each side of the current page attached.
            this.viewPager.setOffscreenPageLimit(1);
            // setupWithViewPager creates one tab per adapter page, using getCount, so tabs 0 to 2
            // exist only after this call. The getTabAt calls below depend on that order.
            this.tabLayout.setupWithViewPager(this.viewPager);
            this.tabLayout.getTabAt(0).setText(getResources().getString(R.string.compressed));
            this.tabLayout.getTabAt(0).setIcon(R.drawable.ic_compressed);
            // Only tab 0 is tinted here because it is the page shown first. Tabs 1 and 2 get their
            // white filter the first time the listener sees them unselected.
            this.tabLayout.getTabAt(0).getIcon().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            this.tabLayout.getTabAt(1).setText(getResources().getString(R.string.trimmed));
            this.tabLayout.getTabAt(1).setIcon(R.drawable.ic_trimmed);
            this.tabLayout.getTabAt(2).setText(getResources().getString(R.string.fast_slow));
            this.tabLayout.getTabAt(2).setIcon(R.drawable.ic_fast_slow);
            this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                public void onTabReselected(TabLayout.Tab tab) {
                }

                // getTabAt(position) returns the same tab that was passed in, and the tint is
                // applied to that tab's icon drawable.
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    Creationactivty.this.tabLayout.getTabAt(position).getIcon().setColorFilter(ContextCompat.getColor(Creationactivty.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                }

                public void onTabUnselected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    Creationactivty.this.tabLayout.getTabAt(position).getIcon().setColorFilter(ContextCompat.getColor(Creationactivty.this, R.color.white), PorterDuff.Mode.MULTIPLY);
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void onResume() {
        super.onResume();
        Integer k;
        try {
            // Looks up the theme at the saved index. If the lookup throws, the theme list is
            // cleared, reloaded, and its first entry is used instead.
            k = LanguageManager.themes.get(this.prefsHelper.getThemeIndex());
        } catch (Exception e) {
            LanguageManager.clearThemes();
            LanguageManager.loadThemes();
            k = LanguageManager.themes.get(0);
        }
        ActivityUtils.applyTheme(this, k);
    }

    /**
     * Adapts the shared fragment list to the ViewPager. A position is an index into that list.
     */
    public final class CreationPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> fragments = new ArrayList<>();

        public CreationPagerAdapter(@NonNull FragmentManager fragmentManager, ArrayList<Fragment> fragmentList) {
            // The 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
            // visible page reaches RESUMED and the other attached pages stay STARTED.
            super(fragmentManager, 1);
            // Keeps a reference to the caller's list, not a copy, so getItem and getCount read the
            // activity's static list.
            this.fragments = fragmentList;
        }

        @NonNull
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls this only when the fragment manager has no fragment for
            // that position yet. i must be between 0 and getCount() - 1.
            return this.fragments.get(i);
        }

        public int getCount() {
            return this.fragments.size();
        }
    }
}
