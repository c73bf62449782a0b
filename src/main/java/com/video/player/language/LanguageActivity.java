/*
 * Language picker screen that applies the saved language before inflating its layout. It lists
 * nine LanguageModel entries in a vertical RecyclerView through a FileAdapter marked with the
 * current choice, and wires the back arrow and the confirm row to ActionClickListener. The saved
 * code lives under "check_language" in the "language_change" preferences and is read both before
 * and after super.onCreate. When AdsUtils.setting equals 10, the back arrow is hidden and Back
 * closes the task. onResume applies a window style taken from LanguageHelper's theme table.
 */
package com.video.player.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.Dispatcher;
import app.review.MultiCallbackHandler;
import app.state.VideoUtils;
import locale.LanguageHelper;

import com.video.player.R;
import com.video.player.ads.application.AdsUtils;
import com.video.player.main.BaseActivity;

import adapter.ActionClickListener;
import app.adapter.FileAdapter;
import adapter.LanguageModel;

import java.util.ArrayList;

public class LanguageActivity extends BaseActivity {
    public ArrayList languages;
    public MultiCallbackHandler languageHelper;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public LinearLayout confirmLayout;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle bundle) {
        // This runs before super.onCreate and setContentView, so whatever setLocale changes is
        // already in place when the layout and strings below are loaded. An empty string is passed
        // when nothing has been saved.
        SharedPreferences sharedPref = getSharedPreferences("language_change", Context.MODE_PRIVATE);
        LanguageHelper.setLocale(this, sharedPref.getString("check_language", ""));
        super.onCreate(bundle);
        setContentView(R.layout.activity_language);
        Bundle extras;
        extras = new Bundle();
        languageHelper = new MultiCallbackHandler(this);
        // A value of 10 removes the way back: the arrow is hidden here, and onBackPressed finishes
        // the task instead of returning.
        if (AdsUtils.setting == 10)
            findViewById(R.id.l_action_back).setVisibility(View.GONE);
        else
            findViewById(R.id.l_action_back).setVisibility(View.VISIBLE);
        findViewById(R.id.l_action_back).setOnClickListener(new ActionClickListener(this,0));
        this.recyclerView = (RecyclerView) findViewById(R.id.recycleViewLanguage);
        RecyclerView recyclerView = this.recyclerView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        this.confirmLayout = (LinearLayout) findViewById(R.id.linearConfirm);
        // Raw ArrayList; each entry pairs a flag drawable, a localized name and a language code.
        this.languages = new ArrayList();

        this.languages.add(new LanguageModel(R.drawable.ic_english, getResources().getString(R.string.english), "en"));
        this.languages.add(new LanguageModel(R.drawable.ic_hindi, getResources().getString(R.string.hindi), "hi"));
        this.languages.add(new LanguageModel(R.drawable.ic_spanish, getResources().getString(R.string.spanish), "es"));
        this.languages.add(new LanguageModel(R.drawable.ic_french, getResources().getString(R.string.french), "fr"));
        this.languages.add(new LanguageModel(R.drawable.ic_chinese, getResources().getString(R.string.chinese), "zh"));
        this.languages.add(new LanguageModel(R.drawable.ic_russian, getResources().getString(R.string.russian), "ru"));
        this.languages.add(new LanguageModel(R.drawable.ic_portuguese, getResources().getString(R.string.portuguese), "pt"));
        this.languages.add(new LanguageModel(R.drawable.ic_indanasian, getResources().getString(R.string.indanasian), "in"));
        this.languages.add(new LanguageModel(R.drawable.ic_german, getResources().getString(R.string.german), "de"));

        this.prefs = getSharedPreferences("language_change", Context.MODE_PRIVATE);
        String keyLang = this.prefs.getString("check_language", "");
        this.prefsEditor = this.prefs.edit();
        // An empty code means no choice has been made yet. "en" is used here only to mark the
        // highlighted row and is not saved.
        if (keyLang.equals("")) {
            keyLang = "en";
        }
        ArrayList arrayList = this.languages;
        Dispatcher dispatcherR = new Dispatcher(1, this);
        FileAdapter languageAdapter = new FileAdapter();
        languageAdapter.activity = this;
        // The adapter receives the same list object rather than a copy, so later changes to
        // languages show up in it.
        languageAdapter.items = arrayList;
        languageAdapter.listener = dispatcherR;
        languageAdapter.selectedLanguage = keyLang;
        this.recyclerView.setAdapter(languageAdapter);
        this.confirmLayout.setOnClickListener(new ActionClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Integer num;
        try {
            // getTheme() picks an entry of LanguageHelper.themes. Any failure in the lookup or the
            // Integer cast rebuilds the table and falls back to entry 0.
            num = (Integer) LanguageHelper.themes.get(languageHelper.getTheme());
        } catch (Exception e) {
            LanguageHelper.resetThemes();
            LanguageHelper.initThemes();
            num = (Integer) LanguageHelper.themes.get(0);
        }
        VideoUtils.applyWindowStyle(this, num);
    }

    @Override
    public final void onBackPressed() {
        // finishAffinity closes this activity and the activities below it in the task that share
        // its affinity, so Back does not return to an earlier screen.
        if (AdsUtils.setting == 10)
            finishAffinity();
        else
            super.onBackPressed();
    }
}
