/*
 * Holds the views for a feedback form (an email, a summary text and three star ratings) and checks
 * them in a fixed order before anything is sent. onCreate applies the saved language, inflates the
 * layout and wires the back and send buttons. The send handler stops at the first failed check and
 * shows that check's own toast. Feedback goes out as a ReelsPostRequest on the queue from
 * AppConfig, gated by the isfirsttimefeedback flag in MyPref. onResume reapplies the window style
 * for the theme key that the MultiCallbackHandler reports.
 */
package com.video.player.More;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import com.video.player.main.BaseActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.ReelsPostRequest;

import feedback.FeedbackErrorListener;
import feedback.FeedbackResponseListener;

import locale.LanguageHelper;

import app.state.VideoUtils;

import app.review.MultiCallbackHandler;

public class FeedBackActivity extends BaseActivity {
    public RatingBar uiRating, experienceRating, overallRating;
    public EditText emailInput, summaryInput;
    public Button sendButton;

    /**
     * Created in onCreate and read in onResume for the theme key, so onResume relies on onCreate
     * having run first.
     */
    public MultiCallbackHandler feedbackHelper;
    public String emailPattern;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public boolean firstTimeFeedback;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {

        // The language comes from language_change/check_language, or "" when never saved. It is
        // set before super.onCreate and setContentView so that it is in place when the layout
        // inflates.
        SharedPreferences pref = getSharedPreferences("language_change", Context.MODE_PRIVATE);
        String languageToLoad = pref.getString("check_language", "");
        LanguageHelper.setLanguage(this, languageToLoad);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);

        feedbackHelper = new MultiCallbackHandler(this);
        findViewById(R.id.imvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(FeedBackActivity.this, R.anim.button_pressed));
                // Goes through the same onBackPressed as the system back key, after the press
                // animation has started.
                FeedBackActivity.this.onBackPressed();
            }
        });
        emailInput = findViewById(R.id.edit_text);
        summaryInput = findViewById(R.id.suggesion);
        sendButton = findViewById(R.id.send);
        uiRating = findViewById(R.id.uirate);
        experienceRating = findViewById(R.id.exprate);
        overallRating = findViewById(R.id.rate);

        emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(FeedBackActivity.this, R.anim.button_pressed));
                // The emptiness check uses the raw text while the pattern uses the trimmed text,
                // so "   " passes here and is then rejected below with feedback5.
                if (!emailInput.getText().toString().equals("")) {
                    if (!emailInput.getText().toString().trim().matches(emailPattern)) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.feedback5), Toast.LENGTH_SHORT).show();
                    } else {
                        // Ratings are checked UI first, then experience, then overall. A zero on
                        // any of them shows that rating's own message: feedback4, feedback3 or
                        // feedback2 respectively.
                        if (uiRating.getRating() != 0.0f) {
                            if (experienceRating.getRating() != 0.0f) {
                                if (overallRating.getRating() != 0.0f) {
                                    preferences = getApplicationContext().getSharedPreferences(
                                            "MyPref", 0);
                                    preferencesEditor = preferences.edit();
                                    // Defaults to true when the key has never been written, so a
                                    // first submission is sent.
                                    firstTimeFeedback = preferences.getBoolean("isfirsttimefeedback", true);
                                    if (firstTimeFeedback) {
                                        // The outcome is left to the two listeners: on this path
                                        // the handler neither finishes the activity nor shows a
                                        // toast.
                                        ReelsPostRequest request = new ReelsPostRequest(FeedBackActivity.this, new FeedbackResponseListener(FeedBackActivity.this), new FeedbackErrorListener());
                                        AppConfig.requestQueue(FeedBackActivity.this).add(request);
                                    } else {
                                        // When the flag is false nothing is sent: the user sees
                                        // feedback1 and the screen closes.
                                        Toast.makeText(FeedBackActivity.this, FeedBackActivity.this.getResources().getString(R.string.feedback1), Toast.LENGTH_SHORT).show();
                                        FeedBackActivity.this.finish();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            getResources().getString(R.string.feedback2), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        getResources().getString(R.string.feedback3), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    getResources().getString(R.string.feedback4), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.feedback6), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        Integer integer;
        try {
            // The theme key from feedbackHelper selects a resource integer. A failed lookup or
            // cast lands in the catch below.
            integer = (Integer) LanguageHelper.themes.get(feedbackHelper.getTheme());
        } catch (Exception e) {
            // Rebuild the map and fall back to the first entry
            LanguageHelper.resetThemes();
            LanguageHelper.initThemes();
            // After the rebuild, key 0 is used instead of the stored theme.
            integer = (Integer) LanguageHelper.themes.get(0);
        }
        // Runs on every resume, so a theme changed on another screen shows when the user returns
        // here.
        VideoUtils.applyWindowStyle(this, integer);
    }

}
