/*
 * Shows theme previews in a ViewPager, with the neighbouring pages visible at the sides, starting
 * on the page named by the "pos" extra. onCreate copies the saved theme and the "pos" and "count"
 * intent extras into static fields, which every instance of the class shares. It then builds a
 * ThemePagerAdapter that is also registered as the pager's page change listener. onResume applies
 * the stored theme to the window and falls back to entry 0 of the rebuilt theme map when the
 * lookup throws.
 */
package com.video.player.theme;

import themes.ThemePagerAdapter;
import themes.ThemeShowClickListener;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.review.MultiCallbackHandler;
import app.state.VideoUtils;

import com.video.player.main.BaseActivity;

import locale.LanguageHelper;

public class ThemeShowActivity extends BaseActivity {
    public static int currentTheme;
    public static int startPosition;
    public static int themeCount;
    public MultiCallbackHandler prefs;
    public ThemePagerAdapter pagerAdapter;
    public int theme;
    public ViewPager pager;
    public LinearLayout footer;

    @Override
    public final void onResume() {
        super.onResume();

        Integer num;
        try {
            // Any exception from the lookup or the cast leads to the reset, refill and entry-0
            // fallback in the catch.
            num = (Integer) LanguageHelper.themeMap.get(prefs.getTheme());
        } catch (Exception e) {
            // Fall back to the first theme when the stored index is not valid
            LanguageHelper.resetThemes();
            LanguageHelper.populateThemes();
            num = (Integer) LanguageHelper.themeMap.get(0);
        }

        VideoUtils.applyWindowStyle(this, num);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_theme_show);
        prefs = new MultiCallbackHandler(this);
        findViewById(R.id.img_back_btn).setOnClickListener(new ThemeShowClickListener(this, 0));
        this.theme = prefs.getTheme();
        // Both extras default to 0 when absent, so a missing "pos" opens the first page.
        startPosition = getIntent().getIntExtra("pos", 0);
        themeCount = getIntent().getIntExtra("count", 0);
        currentTheme = this.theme;
        this.pager = findViewById(R.id.pager);
        this.footer = findViewById(R.id.buttonBar);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The integer division happens before widening to double, so any remainder is dropped. For
        // example, 1080 px gives 216, and 216 × 1.8 = 388.8, truncated to a margin of 388. 1084 px
        // gives the same 216.
        double fifthWidth = (double) (outMetrics.widthPixels / 5);
        int margin = (int) (fifthWidth * 1.8d);

        // Negative margin lets neighbouring pages show beside the current one
        pager.setPageMargin(-margin);

        ThemePagerAdapter themePagerAdapter = new ThemePagerAdapter(this, getSupportFragmentManager());
        this.pagerAdapter = themePagerAdapter;
        this.pager.setAdapter(themePagerAdapter);
        this.pagerAdapter.notifyDataSetChanged();
        // The adapter receives scroll and selection events for the page it supplies.
        this.pager.addOnPageChangeListener(this.pagerAdapter);
        this.pager.setCurrentItem(startPosition);
        // Up to three pages on each side of the current one stay built, so the partly visible
        // neighbours are already laid out.
        this.pager.setOffscreenPageLimit(3);
        this.footer.setOnClickListener(new ThemeShowClickListener(this, 1));
    }
}
