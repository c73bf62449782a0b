/*
 * Home screen of the video player that routes the user to video tools, theme settings and feature
 * pages, with ads and an in-app update check on the way. onCreate preloads a shared interstitial,
 * loads a native ad and wires every button. Tool buttons pass through onClick, which checks
 * storage permissions, then through openFeature. openFeature shows an interstitial and opens the
 * chosen screen only from that ad's onDismissed callback. The back key opens either a rating
 * dialog or an exit dialog, depending on a stored feedback flag. The update listener is registered
 * in onCreate and onRestart and removed in onStop, so it only receives events while the activity
 * is started.
 */
package com.video.player.videoplayerhd;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import locale.LanguageHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.nabinbhandari.android.permissions.Permissions;
import com.video.player.ads.application.AdUtils;
import com.video.player.main.HomeActivity;
import com.video.player.main.LoadingAnimatorListener;
import com.video.player.ads.admob.AppOpenManager;
import com.video.player.ads.ads.nativeAds.NativeAdView;
import com.video.player.theme.ThemeFragment;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import app.review.MultiCallbackHandler;
import app.state.VideoUtils;

import j8.PermissionCallback;
import j8.RateDialogListener;
import j8.RateStarListener;

import java.util.Objects;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import q7.ThemeUtils;

import u0.UpdateSuccessListener;

import x7.AdLoadListener;
import x7.AdManager;

import adhelper.AdConfig;
import adhelper.InterstitialAdManager;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set back to 0 on every onResume; nothing else in this class reads it.
     */
    public Integer pendingAction = 0;
    public String nativeAdUnitId = "";
    public String interstitialAdId = "";
    public static final int NO_REQUEST = 0;
    public LinearLayout speedMotionButton, videoCutterButton, compressVideoButton;
    public RelativeLayout creationButton;
    public NativeAdView nativeAdView;
    /**
     * Supplies the saved theme index that onResume looks up in LanguageHelper.themeMap.
     */
    public MultiCallbackHandler themePrefs;
    /**
     * Null unless the device was online during onCreate, so onRestart, onStop and the install
     * listener each check for null before using it.
     */
    public AppUpdateManager appUpdateManager;
    /**
     * Both are reassigned on every back press that gets past the debounce, not just once.
     */
    public SharedPreferences feedbackPrefs;
    public SharedPreferences.Editor feedbackPrefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied before setContentView so that the layout inflates with the
        // chosen locale's resources.
        LanguageHelper.setLocale(this, getSharedPreferences("language_change", 0).getString("check_language", ""));
        setContentView(R.layout.activity_start);

        Bundle bundle = new Bundle();
        com.facebook.common.a_2.b(this, "StartActivity", bundle);

        // The static AdConfig.interstitialLoading flag is shared across screens, so a load starts
        // only if an id exists, no ad is already loaded and no other load is in flight. This keeps
        // repeat visits from stacking requests.
        if (!AdConfig.interstitialAdId.equals("") && !AdConfig.interstitialAd.isLoaded() && !AdConfig.interstitialLoading) {
            AdConfig.interstitialLoading = true;
            AdConfig.interstitialAd = AdManager.getInstance().loadInterstitial(this, AdConfig.interstitialAdId);
        }

        themePrefs = new MultiCallbackHandler(this);

        // The ad ids are copied only when the ad config status is 0. Otherwise both stay empty
        // strings, which hides the native ad below and passes an empty id to every
        // InterstitialAdManager.show call.
        if (AdManager.getInstance().config.status == 0) {
            this.nativeAdUnitId = AdConfig.nativeAdId;
            this.interstitialAdId = AdConfig.interstitialAdId;
        }

        AdManager adManager = AdManager.getInstance();
        int adMode = AdConfig.adMode;
        Objects.requireNonNull(adManager);

        Objects.requireNonNull(AdManager.getInstance());
        nativeAdView = findViewById(R.id.AdsNativeAds);
        RelativeLayout relativeAdsViews = findViewById(R.id.relative_ads_views);
        // If ads are not allowed or there is no native id, the whole ad container is hidden so no
        // empty slot is left on screen.
        if (AdConfig.canShowAds(this) && !nativeAdUnitId.equals("")) {
            nativeAdView.loadAd(this, nativeAdUnitId, new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                }
            });
        } else {
            relativeAdsViews.setVisibility(View.GONE);
        }

        // The theme button shows an interstitial first and starts the theme screen only once that
        // ad is dismissed. Like the settings button, it skips the storage permission check in
        // onClick.
        findViewById(R.id.btntheme1).setOnClickListener(view -> {
                    view.startAnimation(AnimationUtils.loadAnimation(StartActivity.this, R.anim.button_pressed));
                    InterstitialAdManager.show(this, interstitialAdId, new InterstitialAdManager.Callback() {
                        @Override
                        public void onDismissed() {
                            startActivity(new Intent(StartActivity.this, ThemeFragment.class));
                        }
                    });
                }
        );
        findViewById(R.id.btnsetting).setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation(StartActivity.this, R.anim.button_pressed));
            startActivity(new Intent(StartActivity.this, MoreFeatureActivity.class));
        });
        // The update check runs only when the device is online. The success listener runs on the
        // main thread, so anything it does to the UI is safe to call from there.
        if (AdUtils.isOnline(this)) {
            AppUpdateManager create = AppUpdateManagerFactory.create(this);
            this.appUpdateManager = create;
            create.registerListener(this.installStateListener);
            Task appUpdateInfo = this.appUpdateManager.getAppUpdateInfo();
            appUpdateInfo.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateSuccessListener(this));
        }
        ((RelativeLayout) findViewById(R.id.animationView)).setOnClickListener(this);
        this.speedMotionButton = (LinearLayout) findViewById(R.id.btn_speedmotion);
        this.creationButton = (RelativeLayout) findViewById(R.id.btn_creation);
        this.compressVideoButton = (LinearLayout) findViewById(R.id.btn_compressvideo);
        this.videoCutterButton = (LinearLayout) findViewById(R.id.btn_videocutter);
        this.speedMotionButton.setOnClickListener(this);
        this.compressVideoButton.setOnClickListener(this);
        this.videoCutterButton.setOnClickListener(this);
        this.creationButton.setOnClickListener(this);
    }

    /**
     * Elapsed time of the last back press that was acted on, used for the 1200 ms debounce.
     */
    public long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long now = SystemClock.elapsedRealtime();
        // Presses closer than 1200 ms are dropped, and lastBackPressTime is not updated for them.
        // For example, presses at 5000 and 5800 ms leave the second ignored, but a third at 6300
        // ms is 1300 ms after the first and is handled. super.onBackPressed is never called, so
        // the activity closes only through the exit dialog.
        if (now - lastBackPressTime < 1200) {
            return;
        }
        lastBackPressTime = now;
        feedbackPrefs = getSharedPreferences("feedback_policy", 0);
        feedbackPrefsEditor = feedbackPrefs.edit();
        Boolean bln = Boolean.valueOf(feedbackPrefs.getBoolean("Feedback", false));
        // While the stored "Feedback" flag is false, a back press shows the rating dialog instead
        // of the exit dialog.
        if (!bln) {
            Dialog dialog = new Dialog(StartActivity.this, R.style.UserDialog2);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            // The dialog sits at the bottom of the screen with the dim flag cleared, so the screen
            // behind it stays undimmed.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
            dialog.requestWindowFeature(1);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog cannot be dismissed by touching outside it or by pressing back. It closes
            // only through the listeners attached below.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_rate);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            TextView maybeLater = (TextView) dialog.findViewById(R.id.maybelater);
            LottieAnimationView rateLottie = (LottieAnimationView) dialog.findViewById(R.id.lottie_rate);
            ImageView close = (ImageView) dialog.findViewById(R.id.imgclose);
            TextView rate_text = (TextView) dialog.findViewById(R.id.btn_rate);
            ImageView imgEmoji = (ImageView) dialog.findViewById(R.id.imgEmoji);
            LinearLayout linRate = (LinearLayout) dialog.findViewById(R.id.rate_star);
            ImageView star1 = (ImageView) dialog.findViewById(R.id.star_1);
            ImageView star2 = (ImageView) dialog.findViewById(R.id.star_2);
            ImageView star3 = (ImageView) dialog.findViewById(R.id.star_3);
            ImageView star4 = (ImageView) dialog.findViewById(R.id.star_4);
            ImageView star5 = (ImageView) dialog.findViewById(R.id.star_5);

            // The close, maybe-later and rate views all share RateDialogListener and are told
            // apart only by the trailing code: 0 for close, 1 for maybe later and 2 for rate.
            close.setOnClickListener(new RateDialogListener(this, dialog, 0));
            // The animation listener is given both the star row and the animation view.
            LoadingAnimatorListener lottieRateListener = new LoadingAnimatorListener(linRate, rateLottie);
            rateLottie.addAnimatorListener(lottieRateListener);

            // Each star receives all five star views, the rate text and the emoji view, plus its
            // own position from 1 to 5.
            star1.setOnClickListener(new RateStarListener(this, rate_text, imgEmoji, star1, star2, star3, star4, star5, 1));

            star2.setOnClickListener(new RateStarListener(this, rate_text, imgEmoji, star1, star2, star3, star4, star5, 2));

            star3.setOnClickListener(new RateStarListener(this, rate_text, imgEmoji, star1, star2, star3, star4, star5, 3));

            star4.setOnClickListener(new RateStarListener(this, rate_text, imgEmoji, star1, star2, star3, star4, star5, 4));

            star5.setOnClickListener(new RateStarListener(this, rate_text, imgEmoji, star1, star2, star3, star4, star5, 5));

            rate_text.setOnClickListener(new RateDialogListener(this, dialog, 2));


            maybeLater.setOnClickListener(new RateDialogListener(this, dialog, 1));
            dialog.show();
        } else {
            // Unlike the rating dialog, the exit dialog can be cancelled by touching outside it or
            // pressing back.
            final Dialog dialog = new Dialog(StartActivity.this, R.style.UserDialog);
            dialog.requestWindowFeature(1);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_exit);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            TextView no = (TextView) dialog.findViewById(R.id.no);
            TextView yes = (TextView) dialog.findViewById(R.id.yes);

            // Declining dismisses the dialog and clears AppOpenManager.isShowingAd, leaving the
            // user on this screen.
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(StartActivity.this, R.anim.button_pressed));
                    dialog.dismiss();
                    AppOpenManager.isShowingAd = false;
                }
            });

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isShowingAd is cleared before finishing, as on the "no" path.
                    AppOpenManager.isShowingAd = false;
                    v.startAnimation(AnimationUtils.loadAnimation(StartActivity.this, R.anim.button_pressed));
                    // finishAffinity closes this activity and every activity below it in the same
                    // task, which is how the app exits from the home screen.
                    StartActivity.this.finishAffinity();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(StartActivity.this, R.anim.button_pressed));
        int id = view.getId();
        boolean isR = true;
        // A check result of -1 counts as not granted. Both read and write storage must be granted
        // before a feature opens directly.
        boolean z = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != -1;
        if (!z || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == -1) {
            isR = false;
        }
        if (isR) {
            openFeature(id);
        } else {
            // When either permission is missing, the clicked view id is handed to
            // PermissionCallback instead of calling openFeature here.
            Permissions.check(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, null, null, new PermissionCallback(this, id));
        }
    }

    /**
     * Each matched id shows an interstitial and starts the target screen in onDismissed, so
     * navigation waits until the ad flow ends.
     */
    public final void openFeature(int id) {
        InterstitialAdManager.Callback callback;
        switch (id) {
            case R.id.animationView:
                callback = new InterstitialAdManager.Callback() {
                    @Override
                    public void onDismissed() {
                        Intent intent = new Intent(StartActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                };
                InterstitialAdManager.show(this, interstitialAdId, callback);
                break;
            case R.id.btn_compressvideo:
                callback = new InterstitialAdManager.Callback() {
                    @Override
                    public void onDismissed() {
                        Intent intent = new Intent(StartActivity.this, VideoselectActivity.class);
                        // HomeActivity.selectedTool is a static value set before startActivity.
                        // The three VideoselectActivity entries differ only in the value written
                        // here: "compress", "speed" or "trimmer".
                        HomeActivity.selectedTool = "compress";
                        startActivity(intent);
                    }
                };
                InterstitialAdManager.show(this, interstitialAdId, callback);
                break;
            case R.id.btn_creation:
                callback = new InterstitialAdManager.Callback() {
                    @Override
                    public void onDismissed() {
                        Intent intent = new Intent(StartActivity.this, Creationactivty.class);
                        startActivity(intent);
                    }
                };
                InterstitialAdManager.show(this, interstitialAdId, callback);
                break;
            case R.id.btn_speedmotion:
                callback = new InterstitialAdManager.Callback() {
                    @Override
                    public void onDismissed() {
                        Intent intent = new Intent(StartActivity.this, VideoselectActivity.class);
                        HomeActivity.selectedTool = "speed";
                        startActivity(intent);
                    }
                };
                InterstitialAdManager.show(this, interstitialAdId, callback);
                break;
            case R.id.btn_videocutter:
                callback = new InterstitialAdManager.Callback() {
                    @Override
                    public void onDismissed() {
                        Intent intent = new Intent(StartActivity.this, VideoselectActivity.class);
                        HomeActivity.selectedTool = "trimmer";
                        startActivity(intent);
                    }
                };
                InterstitialAdManager.show(this, interstitialAdId, callback);
                break;
            // Any other id, including the theme and settings buttons, is ignored here.
            default:
                break;
        }
    }

    /**
     * Installs status 11 shows the install snackbar. Status 4 unregisters this listener. Any other
     * status is only logged.
     */
    public InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            if (state.installStatus() == 11) {
                showInstallReadySnackbar();
            } else if (state.installStatus() == 4) {
                AppUpdateManager manager = appUpdateManager;
                if (manager != null) {
                    manager.unregisterListener(installStateListener);
                }
            } else {
                Log.i("StartaActivity", "InstallStateUpdatedListener: state: " + state.installStatus());
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen resets pendingAction before the theme is reapplied.
        this.pendingAction = 0;
        Integer theme;
        try {
            theme = (Integer) LanguageHelper.themeMap.get(themePrefs.getTheme());
        } catch (Exception e) {
            LanguageHelper.resetThemes();
            LanguageHelper.initThemes();
            theme = (Integer) LanguageHelper.themeMap.get(0);
        }
        getWindow().getDecorView().setSystemUiVisibility(4098);

        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);

        VideoUtils.applyWindowStyle(this, theme);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Layout sizes come from screen width in a 1200:628 ratio. For example, a width of 1080 px
        // gives 1080*628/1200 = 565 px after integer truncation. Adding 150 dp and 280 dp to that
        // gives bannerLayoutTop, and the results are written to the log.
        int nativeH = screenWidth * 628 / 1200;
        int gridGap = ThemeUtils.dpToPx(150);
        int linearLayoutTop = nativeH + gridGap;
        int linearLayoutHeight = ThemeUtils.dpToPx(280);
        int bannerLayoutTop = linearLayoutTop + linearLayoutHeight;
        Log.e("StartaActivity", "onResume: " + bannerLayoutTop);
        Log.e("StartaActivity", "onResume:1 " + screenHeight);
        Log.e("StartaActivity", "onResume:2 " + (screenHeight - bannerLayoutTop));
        Log.e("StartaActivity", "onResume:3 " + ThemeUtils.dpToPx(55));

    }

    public final void showInstallReadySnackbar() {
        Snackbar snackbar;
        // LENGTH_INDEFINITE keeps the snackbar on screen until its Install action is tapped or it
        // is dismissed. It needs R.id.coordinatorLayout_main to be present in this layout.
        snackbar = Snackbar.make(findViewById(R.id.coordinatorLayout_main), "New app is ready!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", new com.facebook.internal.g0_2(this));
        snackbar.setActionTextColor(getResources().getColor(com.jpardogo.android.googleprogressbar.library.R.color.blue));
        snackbar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK for request code 11 is only logged, and no retry is made
        // here.
        if (requestCode == 11) {
            if (resultCode != RESULT_OK) {
                Log.e("StartaActivity", "onActivityResult: app download failed");
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-registers the listener that onStop removed, as long as a manager was created in
        // onCreate.
        if (this.appUpdateManager != null) {
            this.appUpdateManager.registerListener(this.installStateListener);
        }
    }

    @Override
    public void onStop() {
        // The listener is removed on every stop. It is registered in onCreate and re-added in
        // onRestart when the activity restarts.
        AppUpdateManager appUpdateManager = this.appUpdateManager;
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(this.installStateListener);
        }
        super.onStop();
    }
}
