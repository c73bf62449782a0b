/*
 * First screen, built on AdSplashActivity, which asks this class for the next Intent, the
 * permissions and the content text. onCreate applies the saved language, reads whether the policy
 * was accepted, and rebuilds the theme table. It then shows the animation layout with the policy
 * layout hidden. getNextIntent sends a user who has not accepted the policy to language selection
 * and everyone else to HomeActivity.
 */
package test.player.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import config.AdFlags;

import locale.LanguageManager;

import plugin.adsdk.extras.AdSplashActivity;

import settings.ThemePrefs;

import test.player.language.LanguageActivity;

import ui.ActivityUtils;

public class SplashActivity extends AdSplashActivity {

    public ConstraintLayout policyLayout;
    public boolean policyAccepted;
    public SharedPreferences prefs;
    public ThemePrefs appPrefs;

    @Override
    public final void onCreate(Bundle bundle) {

        prefs = getSharedPreferences("language_change", MODE_PRIVATE);

        LanguageManager.applyLanguage(prefs.getString("check_language", ""), this);
        // Read before super.onCreate so that getNextIntent can use it; it is false when never
        // saved.
        policyAccepted = prefs.getBoolean("checkkk", false);
        super.onCreate(bundle);

        setContentView(R.layout.activity_splash);

        appPrefs = new ThemePrefs(this);
        LanguageManager.clearThemes();
        LanguageManager.loadThemes();
        // When getTheme returns 0, theme 0 is written back to the preferences.
        if (appPrefs.getTheme() == 0) {
            appPrefs.setTheme(0);
        }

        int width = getResources().getDisplayMetrics().widthPixels;
        String tag = ActivityUtils.tag;
        CheckBox check;
        TextView textPolicy, first;
        LinearLayout linearLayout;

        check = findViewById(R.id.check_box);
        textPolicy = findViewById(R.id.tv_splash_policy);
        first = findViewById(R.id.tv_getstarted);
        policyLayout = findViewById(R.id.const_policy);
        linearLayout = findViewById(R.id.lottie);
        linearLayout.setVisibility(View.VISIBLE);
        policyLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onSplashStart() {
    }

    @Override
    public final void onSplashEnd() {
    }

    @Override
    public final Intent getNextIntent() {
        Intent intent;
        if (!policyAccepted) {
            // Users who have not accepted the policy get splashAdCount set to 10 and reach
            // LanguageActivity with ISFIRSTLANGUAGE set to true.
            AdFlags.splashAdCount = 10;
            intent = new Intent(this, LanguageActivity.class).putExtra("ISFIRSTLANGUAGE", true);
        } else {
            intent = new Intent(this, HomeActivity.class);
        }
        return intent;
    }

    @Override
    public final String[] getPermissions() {
        // An empty array, so this screen lists no permissions to request.
        return new String[0];
    }

    @Override
    public final String getContentText() {
        return getString(R.string.app_content);
    }
}
