/*
 * Shows the launch screen with a privacy consent text and a continue button, after applying the
 * saved language code and initialising the language list. If the privacy flag in the app's own
 * preferences is already set, the consent content is hidden and a loading view shows while
 * SplashDelayRunnable runs after one second, with code 0 online or 1 offline. openNextScreen then
 * starts LanguageActivity while the language-checked flag is unset, otherwise HomeActivity, and
 * schedules code 2 after 250 ms.
 */
package com.video.player.main;

import app.review.MultiCallbackHandler;
import app.state.VideoUtils;
import app.ui.ClickDispatcher;
import locale.LanguageHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.video.player.ads.application.AdUtils;
import com.video.player.ads.application.AdsUtils;
import com.video.player.language.LanguageActivity;

public class SplashActivity extends AppCompatActivity {
    public SharedPreferences sharedPreferences;
    public ConstraintLayout contentLayout;
    public LinearLayout loadingLayout;
    public MultiCallbackHandler settings;
    public CheckBox privacyCheckBox;
    public TextView privacyText;
    public TextView continueButton;
    public boolean languageChecked;


    /**
     * Opens the URL in an app that handles ACTION_VIEW, in a new task. If starting fails, for
     * example because no app handles it, a toast says so; offline, a different toast is shown
     * instead.
     */
    public final void openLink(String url) {

        if (AdUtils.isOnline(this)) {
            String noAppMessage = "No app found";
            try {
                Uri mUri = Uri.parse(url);
                Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
            } catch (Exception ignored) {
                Toast.makeText(this, noAppMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(2131820618), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        sharedPreferences = getSharedPreferences("language_change", Context.MODE_PRIVATE);
        String languageCode = sharedPreferences.getString("check_language", "");
        // "checkkk" in the same preferences decides, in openNextScreen, whether the language
        // screen comes first; it defaults to false.
        languageChecked = sharedPreferences.getBoolean("checkkk", false);

        LanguageHelper.applyLanguage(this, languageCode);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.vac_activity_splash);

        settings = new MultiCallbackHandler(this);
        LanguageHelper.initLanguages();
        LanguageHelper.refreshLanguages();

        if (settings.getTheme() == 0) {
            settings.setTheme(0);
        }

        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        String windowTag = VideoUtils.tag;

        privacyCheckBox = findViewById(R.id.cb_splash_privacy);
        privacyText = findViewById(R.id.tv_splash_privacy);
        continueButton = findViewById(R.id.tv_splash_con);
        contentLayout = findViewById(R.id.cl_splash_content);
        loadingLayout = findViewById(R.id.ll_splash_loading);


        SpannableString spannableString = new SpannableString("By clicking on \"Continue\", you are confirming that you have read and agree our Privacy Policy and Terms of Conditions.");


        ShareLinkSpan clickableSpanPolicy = new ShareLinkSpan(this,0);
        ShareLinkSpan clickableSpanTermsOfUse = new ShareLinkSpan(this,1);

        // The offsets are tied to the text above: 79 to 93 covers "Privacy Policy" and 98 to 117
        // covers "Terms of Conditions", so any change to the wording must move them.
        spannableString.setSpan(clickableSpanPolicy, 79, 93, 0);
        spannableString.setSpan(clickableSpanTermsOfUse, 98, 117, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mp_purple)), 79, 93, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mp_purple)), 98, 117, 0);
        spannableString.setSpan(new UnderlineSpan(), 79, 93, 0);
        spannableString.setSpan(new UnderlineSpan(), 98, 117, 0);

        // LinkMovementMethod is needed for taps on the ShareLinkSpan ranges to reach them.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(spannableString, TextView.BufferType.SPANNABLE);
        privacyText.setSelected(true);

        continueButton.setOnClickListener(new ClickDispatcher(2, this));

        continueButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.protraitin_fadein));
        continueButton.setVisibility(View.VISIBLE);

        // The privacy acceptance flag lives in the app's own "var_<package>" preferences
        boolean isPrivacyRead;
        try {
            // The read also replaces settings.preferences with this file for the rest of the
            // activity.
            SharedPreferences privacyPreferences = ((Context) settings.context)
                    .getSharedPreferences("var_" + ((Context) settings.context).getPackageName(), 0);
            settings.preferences = privacyPreferences;
            isPrivacyRead = privacyPreferences.getBoolean(AdUtils.isPrivacyRead, false);
        } catch (Exception e) {
            // Any failure counts as not accepted, which shows the consent screen.
            isPrivacyRead = false;
        }
        // Accepted users skip the consent view; the continue button is set up and animated in
        // either case.
        if (isPrivacyRead) {

            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);

            if (AdUtils.isOnline(this)) {
                new Handler().postDelayed(new SplashDelayRunnable(this, 0), 1000L);
            } else {
                new Handler().postDelayed(new SplashDelayRunnable(this, 1), 1000L);
            }


        } else {

            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

        }
    }

    public static void openNextScreen(SplashActivity splashActivity) {
        Intent intent;
        if (!splashActivity.languageChecked) {
            // AdsUtils.setting is changed only on the way to LanguageActivity.
            AdsUtils.setting = 10;
            intent = new Intent(splashActivity, LanguageActivity.class);
        } else {
            intent = new Intent(splashActivity, HomeActivity.class);
        }
        splashActivity.startActivity(intent);
        new Handler().postDelayed(new SplashDelayRunnable(splashActivity, 2), 250L);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, rather than returning to an earlier screen.
        finishAffinity();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
