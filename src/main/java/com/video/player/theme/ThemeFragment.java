/*
 * Shows a two-column grid of sixteen theme tiles, opens a preview for the saved theme, and
 * restyles its window from the saved theme on each resume. onCreate fills the ad ids and the ad
 * slot, reads the saved theme index from themePrefs, and hands the tile list, that index and a
 * Dispatcher to ThemeAdapter. The use button runs the interstitial step and, once it reports
 * onDismissed, starts ThemeShowActivity with the index and a count. onResume maps the saved index
 * through LanguageHelper.themes to the id given to VideoUtils.applyWindowStyle.
 */
package com.video.player.theme;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.a_2;
import com.video.player.ads.ads.nativeAds.NativeAdView;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import app.review.MultiCallbackHandler;
import app.state.VideoUtils;
import app.dispatch.Dispatcher;
import themes.ThemeAdapter;
import themes.ThemeItem;

import java.util.ArrayList;

import x7.AdManager;

import adhelper.AdConfig;
import adhelper.InterstitialAdManager;

import locale.LanguageHelper;


public class ThemeFragment extends AppCompatActivity {
    public NativeAdView nativeAdView;
    /**
     * Read in onCreate for the starting selection and again in each onResume, so a theme saved on
     * another screen is applied when this one returns.
     */
    public MultiCallbackHandler themePrefs;
    public GridLayoutManager gridLayoutManager;
    /**
     * Saved theme index, read once in onCreate; it seeds the adapter's selection and is sent as
     * the "pos" extra by the use button.
     */
    public int themePosition;
    public RecyclerView themeList;
    public LinearLayout useThemeButton;
    public ThemeAdapter themeAdapter;
    /**
     * The adapter is given this same list, so the order of the adds below fixes each tile's
     * position.
     */
    public ArrayList<Object> themeItems = new ArrayList<>();
    /**
     * Both ids stay empty unless the ad config status is 0.
     */
    public String interstitialAdId = "";
    public String nativeAdId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_fragment);
        a_2.b(this, "ThemeActivity", new Bundle());

        // Status 0 is the only case that fills the ids; with any other status the native slot
        // below is hidden.
        if (AdManager.getInstance().config.status == 0) {
            nativeAdId = AdConfig.themeNativeAdId;
            interstitialAdId = AdConfig.interstitialAdId;
        }

        nativeAdView = findViewById(R.id.AdsNativeAds);
        RelativeLayout relativeAdsViews = findViewById(R.id.relative_ads_views);
        // The container is hidden when canShowAds refuses or no native id was set, so no empty ad
        // slot is left on screen.
        if (!AdConfig.canShowAds(this) || nativeAdId.equals("")) {
            relativeAdsViews.setVisibility(View.GONE);
        } else {
            // Nothing runs after the native load, so the container stays visible whether or not an
            // ad arrives.
            nativeAdView.loadAd(this, nativeAdId, () -> {
            });

        }

        themePrefs = new MultiCallbackHandler(this);
        // Must run before the adapter is built, because the adapter's selectedIndex is copied from
        // this value.
        themePosition = themePrefs.getTheme();
        themeList = findViewById(R.id.themelist);
        useThemeButton = findViewById(R.id.txt_use_btn);

        // The saved theme index is used both as a tile position here and as an index into
        // LanguageHelper.themes in onResume, so both lists rely on the same order.
        themeItems.add(new ThemeItem(R.drawable.theme_1));
        themeItems.add(new ThemeItem(R.drawable.theme_2));
        themeItems.add(new ThemeItem(R.drawable.theme_3));
        themeItems.add(new ThemeItem(R.drawable.theme_4));
        themeItems.add(new ThemeItem(R.drawable.theme_5));
        themeItems.add(new ThemeItem(R.drawable.theme_6));
        themeItems.add(new ThemeItem(R.drawable.theme_7));
        themeItems.add(new ThemeItem(R.drawable.theme_8));
        themeItems.add(new ThemeItem(R.drawable.theme_9));
        themeItems.add(new ThemeItem(R.drawable.theme_10));
        themeItems.add(new ThemeItem(R.drawable.theme_11));
        themeItems.add(new ThemeItem(R.drawable.theme_12));
        themeItems.add(new ThemeItem(R.drawable.theme_13));
        themeItems.add(new ThemeItem(R.drawable.theme_14));
        themeItems.add(new ThemeItem(R.drawable.theme_15));
        themeItems.add(new ThemeItem(R.drawable.theme_16));

        // The back button plays the press animation, then goes through onBackPressed, which adds
        // nothing to the default handling.
        findViewById(R.id.btnback).setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation(ThemeFragment.this, R.anim.button_pressed));
            onBackPressed();
        });

        // A tapped tile becomes the selection and the page "use" opens at (Dispatcher case 28).
        themeAdapter = new ThemeAdapter();
        themeAdapter.activity = this;
        themeAdapter.themes = themeItems;
        themeAdapter.selectedIndex = themePosition;
        themeAdapter.dispatcher = new Dispatcher(28, this);

        // Two spans per row, vertical, not reversed. For example, a view type 2 item at position 4
        // returns span 2, so it fills the row and position 5 starts the next row.
        gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        // The lookup reads themeAdapter, which is assigned above, so the adapter must exist before
        // the list asks for span sizes.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                int count;
                // view types 2 and 3 take the full row, all others one column
                switch (themeAdapter.getItemViewType(pos)) {
                    case 2:
                        Log.e("aaaaa", "getSpanSize:" + "ss");

                        count = 2;
                        break;
                    case 3:
                        Log.e("aaaaa", "getSpanSize:" + "dd");
                        count = 2;
                        break;
                    default:
                        Log.e("aaaaa", "getSpanSize:" + "qq");

                        count = 1;
                        break;
                }
                return count;
            }
        });

        themeList.setLayoutManager(gridLayoutManager);
        themeList.setAdapter(themeAdapter);
        // The preview starts only from onDismissed, so nothing opens unless the interstitial step
        // reports that callback.
        useThemeButton.setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation(ThemeFragment.this, R.anim.button_pressed));
            InterstitialAdManager.show(ThemeFragment.this, interstitialAdId, new InterstitialAdManager.Callback() {
                @Override
                public void onDismissed() {
                    Intent showThemeIntent = new Intent(ThemeFragment.this, ThemeShowActivity.class);
                    // Sends the index read in onCreate, not a fresh read from themePrefs.
                    showThemeIntent.putExtra("pos", themePosition);
                    // "count" comes from LanguageHelper.themes, not from themeItems.
                    showThemeIntent.putExtra("count", LanguageHelper.themes.size());
                    startActivity(showThemeIntent);
                }
            });
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Integer themeId;
        try {
            // Any exception from this lookup or cast resets LanguageHelper and falls back to entry
            // 0. A saved index outside themeIds is one such case. The fallback assumes
            // loadDefaults leaves at least one entry.
            themeId = (Integer) LanguageHelper.themes.get(themePrefs.getTheme());
        } catch (Exception e) {
            LanguageHelper.resetThemes();
            LanguageHelper.loadDefaults();
            themeId = (Integer) LanguageHelper.themes.get(0);
        }
        // Sticky immersive mode hides the navigation bar and lets a swipe show it only briefly;
        // the window then draws its own system bar backgrounds before the theme style is applied.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        VideoUtils.applyWindowStyle(this, themeId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
