/*
 * Full-screen theme preview. It opens a ViewPager of theme pages at the "pos" extra, and the use
 * button saves the current page through ThemePrefs and then opens HomeActivity. The start
 * position, theme count and current theme are static, so each onCreate overwrites them. onResume
 * applies the theme for the saved position the same way ThemeActivity does, resetting
 * LanguageManager if the lookup fails.
 */
package test.player.theme;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import eb.BaseActivity;

import lb.LanguageManager;
import qb.ActivityUtils;

import test.player.main.HomeActivity;

import ub.ThemePagerAdapter;
import ub.ThemePrefs;

public class ThemeShowActivity extends BaseActivity {

    public static int themeCount;
    public static int startPosition;
    public LinearLayout useButton;

    public ThemePrefs themePrefs;
    public int savedTheme;
    public static int currentTheme;
    public ViewPager viewPager;
    public ThemePagerAdapter pagerAdapter;

    public final void onBackPressed() {
        goBack();
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_show);

        this.themePrefs = new ThemePrefs(this);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(ThemeShowActivity.this, R.anim.button_pressed));
                ThemeShowActivity.this.onBackPressed();
            }
        });

        setupViews();

        this.savedTheme = this.themePrefs.getSavedPosition();
        // Both extras default to 0 when the intent lacks them, so a plain launch starts at the
        // first page with a count of 0.
        startPosition = getIntent().getIntExtra("pos", 0);
        themeCount = getIntent().getIntExtra("count", 0);
        // currentTheme starts at the saved theme rather than at the start page.
        currentTheme = this.savedTheme;
        this.viewPager = (ViewPager) findViewById(R.id.viewpager_top);
        this.useButton = (LinearLayout) findViewById(R.id.txt_use_btn);

        // A negative page margin lets the neighbouring pages show at the sides.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is divided by 5 in integer arithmetic before scaling by 1.8. At 1080 px, 1080 / 5
        // = 216 and 216 * 1.8 = 388.8, truncated to 388, giving a page margin of -388.
        int offset = (int) (((double) (metrics.widthPixels / 5)) * 1.8d);
        this.viewPager.setPageMargin(-offset);

        pagerAdapter = new ThemePagerAdapter(this, getSupportFragmentManager());
        this.viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // The adapter is registered as a page-change listener before setCurrentItem, so a jump to
        // a nonzero startPosition reaches it as a page selection.
        this.viewPager.addOnPageChangeListener(pagerAdapter);
        this.viewPager.setCurrentItem(startPosition);
        // Keeps up to three pages on each side of the current one alive, so the overlapping
        // neighbours are ready.
        this.viewPager.setOffscreenPageLimit(3);

        this.useButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(ThemeShowActivity.this, R.anim.button_pressed));
                try {
                    int currentPosition = ThemeShowActivity.this.viewPager.getCurrentItem();
                    // Saves the page on screen when tapped, which may differ from the start page
                    // after swiping.
                    ThemeShowActivity.this.themePrefs.saveTheme(currentPosition);
                    ThemeShowActivity themeShowActivity = ThemeShowActivity.this;
                    themeShowActivity.openScreen(new Intent(themeShowActivity, HomeActivity.class));
                } catch (Exception e) {
                }
            }
        });
    }

    public final void onResume() {
        super.onResume();
        Integer tid;
        try {
            tid = (Integer) LanguageManager.themeIds.get(themePrefs.getSavedPosition());
        } catch (Exception ex) {
            LanguageManager.clear();
            LanguageManager.initDefaults();
            tid = (Integer) LanguageManager.themeIds.get(0);
        }
        ActivityUtils.applyTheme(this, tid);
    }
}
