/*
 * Menu screen that opens the video tools, the theme picker, Creationactivty, language, feedback,
 * store, share, rate and privacy, and shows either a native ad or a collapsible banner. onCreate
 * applies the saved language before super.onCreate, picks the ad path from
 * AdConfig.showNativeBanner, and wires every button. Tool, theme and creation buttons go through
 * onClick, which checks storage permissions and either calls openFeature at once or hands the view
 * id to PermissionCallback. openFeature runs the interstitial step and starts the target from
 * onDismissed. Several handlers set AppOpenManager's skipNextAd flag before leaving, and onResume
 * sets it to true and reapplies the saved theme.
 */
package com.video.player.videoplayerhd;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import locale.LanguageHelper;

import com.facebook.common.a_2;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.nabinbhandari.android.permissions.Permissions;
import com.video.player.main.HomeActivity;
import com.video.player.More.FeedBackActivity;
import com.video.player.language.LanguageActivity;
import com.video.player.More.PlayStoreActivity;
import com.video.player.ads.admob.AppOpenManager;
import com.video.player.ads.ads.nativeAds.NativeAdView;
import com.video.player.theme.ThemeFragment;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import app.review.MultiCallbackHandler;
import app.state.VideoUtils;

import j8.PermissionCallback;

import x7.AdManager;

import adhelper.AdConfig;
import adhelper.InterstitialAdManager;

public class MoreFeatureActivity extends AppCompatActivity implements View.OnClickListener {
    public static String selectedFeature;
    /**
     * Created in onCreate and read in every onResume, so onResume depends on onCreate having run
     * first.
     */
    public MultiCallbackHandler themePrefs;
    /**
     * Placeholder over the banner slot; only the banner listener changes its visibility.
     */
    public RelativeLayout shimmerLayout;
    public FrameLayout bannerAdContainer;
    /**
     * All five are routed through onClick, so each needs both storage permissions before
     * openFeature runs.
     */
    public LinearLayout speedButton, compressButton, cutterButton, creationButton, themeButton;
    /**
     * Empty unless the ad config status is 0; the banner id is read from AdConfig directly and is
     * not gated this way.
     */
    public String interstitialAdId = "";
    public String nativeAdId = "";

    @Override
    public void onBackPressed() {
        // The flag is set before super.onBackPressed, so it is already true when this activity
        // finishes.
        AppOpenManager.getInstance().skipNextAd = true;
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(MoreFeatureActivity.this, R.anim.button_pressed));
        int id = view.getId();
        // A permission counts as granted whenever its check is not PERMISSION_DENIED, and both
        // must pass. For example, read granted and write denied asks for both again, and the view
        // id is handed to PermissionCallback with this activity.
        boolean canRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED;
        boolean canWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED;
        if (canRead && canWrite) {
            openFeature(id);
        } else {
            Permissions.check(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, null, null, new PermissionCallback(MoreFeatureActivity.this, id));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved language is read and passed to LanguageHelper before super.onCreate and
        // setContentView, so it is applied ahead of inflating the layout; a missing key yields the
        // default given here.
        SharedPreferences sharedPreferences = getSharedPreferences("language_change", Context.MODE_PRIVATE);
        String language = sharedPreferences.getString("check_language", "");
        LanguageHelper.applyLanguage(this, language);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        a_2.b(this, "MoreFeatureActivity", new Bundle());

        if (AdManager.getInstance().config.status == 0) {
            interstitialAdId = AdConfig.interstitialAdId;
            nativeAdId = AdConfig.nativeAdId;
        }

        RelativeLayout relativeAdsViews = findViewById(R.id.relative_ads_views1);
        RelativeLayout bannerlayout = findViewById(R.id.bannerlayout);
        shimmerLayout = findViewById(R.id.shimer);
        bannerAdContainer = findViewById(R.id.ad_bbner3);

        Log.e("TAG", "onCreate: DDD1" + AdConfig.bannerAdId);
        Log.e("TAG", "onCreate: DDD2" + AdConfig.showNativeBanner);

        // Only one ad path is used: the native flag shows the native view and hides the banner
        // layout, otherwise the native container is hidden and a banner is built in code.
        if (AdConfig.showNativeBanner) {
            bannerlayout.setVisibility(View.GONE);
            // With the native path chosen, a refusal from canShowAds or an empty native id hides
            // the native container too, leaving no ad at all.
            if (!AdConfig.canShowAds(this) || nativeAdId.equals("")) {
                relativeAdsViews.setVisibility(View.GONE);
            } else {
                relativeAdsViews.setVisibility(View.VISIBLE);
                NativeAdView nativeAdView = findViewById(R.id.NativeAds1);
                nativeAdView.loadAd(this, nativeAdId, () -> {
                });
            }
        } else {
            relativeAdsViews.setVisibility(View.GONE);
            // The banner path checks AdConfig.bannerAdId directly rather than an id gated on the
            // config status.
            if (!AdConfig.canShowAds(this) || AdConfig.bannerAdId.equals("")) {
                bannerlayout.setVisibility(View.GONE);
            } else {
                bannerlayout.setVisibility(View.VISIBLE);

                Bundle extras = new Bundle();
                // The "collapsible" extra set to "bottom" asks AdMob for a banner that collapses
                // toward the bottom; it travels in the AdMob adapter's network extras.
                extras.putString("collapsible", "bottom");
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

                // The view is added to the container first, and its unit id, size and listener are
                // all set before loadAd, which AdMob requires for unit id and size.
                BaseAdView mAdview = new AdView(this);
                mAdview.setAdUnitId(AdConfig.bannerAdId);
                bannerAdContainer.addView(mAdview);

                // An anchored adaptive banner 320 dp wide, its height fitted to the portrait screen.
                AdSize adSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, 320);
                mAdview.setAdSize(adSize);

                // onAdClosed makes the shimmer visible, and a failed load, a loaded ad or an opened
                // ad hide it. A failed load also hides the whole banner layout, so a load error
                // leaves no blank strip.
                mAdview.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdClosed() {
                        shimmerLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        shimmerLayout.setVisibility(View.GONE);
                        bannerlayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdLoaded() {
                        shimmerLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdOpened() {
                        shimmerLayout.setVisibility(View.GONE);
                    }
                });
                // Loading starts only after the listener is attached, so the first load result
                // reaches the callbacks above.
                mAdview.loadAd(adRequest);
            }
        }

        // Must be created here because onResume reads it, and onResume always follows onCreate in
        // the activity lifecycle.
        themePrefs = new MultiCallbackHandler(this);
        compressButton = findViewById(R.id.btn_compressvideo);

        cutterButton = findViewById(R.id.btn_videocutter);
        speedButton = findViewById(R.id.btn_speedmotion);
        creationButton = findViewById(R.id.btn_creation);

        themeButton = findViewById(R.id.btntheme1);
        // These five share onClick and its permission gate; the buttons below use their own
        // lambdas with no permission check.
        speedButton.setOnClickListener(this);
        compressButton.setOnClickListener(this);
        cutterButton.setOnClickListener(this);
        creationButton.setOnClickListener(this);
        themeButton.setOnClickListener(this);


        findViewById(R.id.btn_language).setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation(MoreFeatureActivity.this, R.anim.button_pressed));
            // languageIndex is reset and skipNextAd set before the language screen starts, so both
            // are in place when it opens.
            LanguageHelper.languageIndex = 0;

            AppOpenManager.getInstance().skipNextAd = true;
            startActivity(new Intent(MoreFeatureActivity.this, LanguageActivity.class));
        });

        findViewById(R.id.brtnmoreapps).setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation(MoreFeatureActivity.this, R.anim.button_pressed));
            startActivity(new Intent(MoreFeatureActivity.this, PlayStoreActivity.class));
        });

        TextView versionname = findViewById(R.id.txt_version);
        // The version shown is a fixed literal appended to the localized label, not read from the
        // package.
        versionname.setText(getResources().getString(R.string.version) + "1.16");

        findViewById(R.id.btn_privacy).setOnClickListener(view -> {
            // Privacy, share and rate set skipNextAd to false, while language, feedback, back and
            // onResume set it to true.
            AppOpenManager.getInstance().skipNextAd = false;

            Bundle param = new Bundle();
            a_2.b(this, "Privacy Policy", param);
            view.startAnimation(AnimationUtils.loadAnimation(MoreFeatureActivity.this, R.anim.button_pressed));
            String url = VideoUtils.PRIVACY_URL;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            // startActivity throws when no activity can handle the URL; the exception is dropped
            // and the tap does nothing.
            try {
                startActivity(i);
            } catch (Exception ignored) {
            }
        });

        findViewById(R.id.btn_feedback).setOnClickListener(view -> {
            AppOpenManager.getInstance().skipNextAd = true;
            view.startAnimation(AnimationUtils.loadAnimation(MoreFeatureActivity.this, R.anim.button_pressed));
            startActivity(new Intent(MoreFeatureActivity.this, FeedBackActivity.class));
        });

        findViewById(R.id.btnback).setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation(MoreFeatureActivity.this, R.anim.button_pressed));
            onBackPressed();
        });

        findViewById(R.id.btn_share).setOnClickListener(view -> {
            Bundle param = new Bundle();
            a_2.b(this, "Share", param);
            AppOpenManager.getInstance().skipNextAd = false;
            view.startAnimation(AnimationUtils.loadAnimation(MoreFeatureActivity.this, R.anim.button_pressed));
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // The store link in the shared text uses a fixed package name, while the rate button
            // builds its link from getPackageName.
            share.putExtra(Intent.EXTRA_TEXT, "Hey, I found a wonderful Video Player and Editor app to Play Video easily And You can Edit Video too. please try this app: " + "https://play.google.com/store/apps/details?id=" + "com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer");
            share.setType("text/plain");
            startActivity(share);
        });

        findViewById(R.id.btn_rate).setOnClickListener(view -> {
            Bundle param = new Bundle();
            a_2.b(this, "Rate", param);
            AppOpenManager.getInstance().skipNextAd = false;
            view.startAnimation(AnimationUtils.loadAnimation(MoreFeatureActivity.this, R.anim.button_pressed));
            // The market scheme opens the store app; if no activity handles it, the catch below
            // opens the web store page for the same package instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK open it as a separate task.
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
    }

    @Override
    public void onResume() {
        // Unlike the theme screen, super.onResume is called last, after the flag and the window
        // style are set.
        AppOpenManager.getInstance().skipNextAd = true;

        Integer themeId;
        try {
            // Same fallback as the theme screen: any exception resets LanguageHelper and uses entry
            // 0, assuming the defaults are not empty.
            themeId = (Integer) LanguageHelper.themes.get(themePrefs.getTheme());
        } catch (Exception e) {
            LanguageHelper.resetThemes();
            LanguageHelper.loadDefaults();
            themeId = (Integer) LanguageHelper.themes.get(0);
        }
        // Same immersive setup as the theme screen; the style call then gets the id resolved
        // above.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        VideoUtils.applyWindowStyle(this, themeId);
        super.onResume();
    }

    /**
     * A feature opens only after the interstitial step reports onDismissed, and ids not listed
     * here do nothing. The three video tools share VideoselectActivity and differ only in
     * HomeActivity.selectedTool, which the picker reads.
     */
    public final void openFeature(int id) {
        switch (id) {
            case R.id.btn_videocutter:
                InterstitialAdManager.show(MoreFeatureActivity.this, interstitialAdId, new InterstitialAdManager.Callback() {
                    @Override
                    public void onDismissed() {
                        Intent videoCutterIntent = new Intent(MoreFeatureActivity.this, VideoselectActivity.class);
                        // selectedTool is static, so it is set just before the start and keeps
                        // the last chosen tool after this activity is gone.
                        HomeActivity.selectedTool = "trimmer";
                        startActivity(videoCutterIntent);
                    }
                });
                break;
            case R.id.btn_compressvideo:
                InterstitialAdManager.show(MoreFeatureActivity.this, interstitialAdId, new InterstitialAdManager.Callback() {
                    @Override
                    public void onDismissed() {
                        Intent videoCutterIntent = new Intent(MoreFeatureActivity.this, VideoselectActivity.class);
                        HomeActivity.selectedTool = "compress";
                        startActivity(videoCutterIntent);
                    }
                });
                break;
            case R.id.btn_speedmotion:
                InterstitialAdManager.show(MoreFeatureActivity.this, interstitialAdId, new InterstitialAdManager.Callback() {
                    @Override
                    public void onDismissed() {
                        Intent videoCutterIntent = new Intent(MoreFeatureActivity.this, VideoselectActivity.class);
                        HomeActivity.selectedTool = "speed";
                        startActivity(videoCutterIntent);
                    }
                });
                break;
            // The theme picker is started with no extras; ThemeFragment reads the saved theme from
            // its own themePrefs.
            case R.id.btntheme1:
                InterstitialAdManager.show(MoreFeatureActivity.this, interstitialAdId, new InterstitialAdManager.Callback() {
                    @Override
                    public void onDismissed() {
                        Intent themeIntent = new Intent(MoreFeatureActivity.this, ThemeFragment.class);
                        startActivity(themeIntent);
                    }
                });
                break;

            // This case writes no selectedTool, so the value left by an earlier tool choice stays
            // unchanged.
            case R.id.btn_creation:
                InterstitialAdManager.show(MoreFeatureActivity.this, interstitialAdId, new InterstitialAdManager.Callback() {
                    @Override
                    public void onDismissed() {
                        Intent themeIntent = new Intent(MoreFeatureActivity.this, Creationactivty.class);
                        startActivity(themeIntent);
                    }
                });
                break;
        }
    }
}
