/*
 * Confirmation screen for leaving the app, with two buttons. "No" closes only this screen, while
 * "yes" closes this screen together with the activities beneath it that share its task affinity.
 * The saved language is applied before the layout is built, and the saved theme is applied again
 * on every resume.
 */
package test.player.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import common.BaseActivity;

import locale.LanguageManager;

import settings.ThemePrefs;

import ui.ActivityUtils;

public class ExitActivity extends BaseActivity {

    public TextView yesButton;
    public TextView noButton;
    public ThemePrefs appPrefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The language is read and applied before super.onCreate and setContentView, so the layout
        // inflated below is built after it is set; an empty string is passed when none was ever
        // saved.
        SharedPreferences sharedPreferences = getSharedPreferences("language_change", MODE_PRIVATE);
        String language = sharedPreferences.getString("check_language", "");
        LanguageManager.applyLanguage(language, this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exit);
        Bundle bundle = new Bundle();

        appPrefs = new ThemePrefs(this);
        noButton = findViewById(R.id.btn_no);
        yesButton = findViewById(R.id.btn_yes);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(ExitActivity.this, R.anim.button_pressed));
                finish();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(ExitActivity.this, R.anim.button_pressed));
                // finishAffinity also closes the activities below this one in the task that share
                // its affinity, unlike the plain finish of the no button.
                finishAffinity();
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();

        Integer themeInt;
        try {
            // If the theme lookup throws, the theme table is cleared and reloaded, and entry 0 is
            // used as the fallback.
            themeInt = LanguageManager.themeResources.get(appPrefs.getTheme());
        } catch (Exception e) {
            LanguageManager.clearThemes();
            LanguageManager.loadThemes();
            themeInt = LanguageManager.themeResources.get(0);
        }
        ActivityUtils.applyTheme(this, themeInt);
    }

    @Override
    public final void onBackPressed() {
        finish();
    }
}
