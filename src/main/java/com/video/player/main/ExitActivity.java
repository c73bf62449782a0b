/*
 * Shows the exit confirmation screen. The saved language code is applied before the layout is
 * inflated, the yes and no views get ExitButtonListener instances, and every resume restyles the
 * window from the stored theme index. Back finishes only this screen.
 */
package com.video.player.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import app.review.MultiCallbackHandler;
import app.state.VideoUtils;
import locale.LanguageHelper;

public class ExitActivity extends BaseActivity {


    public MultiCallbackHandler settings;
    public TextView noButton,yesButton;

    @Override
    public final void onResume() {
        super.onResume();

        Integer themeResId;
        try {
            // Any failure in this lookup, such as a theme index outside the list, rebuilds the
            // list and falls back to its first entry.
            themeResId = (Integer) LanguageHelper.languageIds.get(settings.getTheme());
        } catch (Exception ignored) {
            LanguageHelper.initLanguages();
            LanguageHelper.refreshLanguages();
            themeResId = (Integer) LanguageHelper.languageIds.get(0);
        }

        VideoUtils.applyWindowStyle(ExitActivity.this, themeResId);

    }

    @Override
    public final void onBackPressed() {
        finish();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        SharedPreferences preferences = getSharedPreferences("language_change", Context.MODE_PRIVATE);
        String languageCode = preferences.getString("check_language", "");
        // This runs before super.onCreate and setContentView, so the layout below is inflated
        // after the language is applied.
        LanguageHelper.applyLanguage(this, languageCode);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exit);

        Bundle savedInstanceState2 = new Bundle();
        settings = new MultiCallbackHandler(this);

        yesButton = findViewById(R.id.tv_exit_yes);
        noButton = findViewById(R.id.tv_exit_no);


        // The int picks the listener's action: 1 (close the app) for yes, 0 (close this screen)
        // for no.
        yesButton.setOnClickListener(new ExitButtonListener(this, 1));

        noButton.setOnClickListener(new ExitButtonListener(this, 0));

    }
}
