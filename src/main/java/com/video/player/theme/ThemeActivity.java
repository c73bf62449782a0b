/*
 * Shows a two-column grid of sixteen theme previews and styles its window with the stored theme.
 * onCreate reads the saved theme index from MultiCallbackHandler and builds the ThemeItem list. It
 * hands the list, that index and a Dispatcher to a ThemeAdapter, attached through a
 * GridLayoutManager whose span sizes come from ThemeSpanSizeLookup. The back button and the footer
 * share ThemeClickListener, told apart by 0 and 1. onResume looks the stored index up in
 * LanguageHelper.themeMap on every resume, so the window style follows whatever index is saved at
 * that moment.
 */
package com.video.player.theme;

import themes.ThemeAdapter;
import themes.ThemeClickListener;
import themes.ThemeItem;
import themes.ThemeSpanSizeLookup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.Dispatcher;
import app.review.MultiCallbackHandler;
import app.state.VideoUtils;

import com.video.player.main.BaseActivity;

import locale.LanguageHelper;

import java.util.ArrayList;

public class ThemeActivity extends BaseActivity {
    public MultiCallbackHandler prefs;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public ThemeAdapter themeAdapter;
    public LinearLayout footer;
    public int themeIndex;
    /**
     * List order fixes each theme's grid position: theme1 is entry 0 and theme16 is entry 15.
     */
    public final ArrayList themes = new ArrayList();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_theme);

        MultiCallbackHandler multiCallbackHandler = new MultiCallbackHandler(this);
        prefs = multiCallbackHandler;
        // The stored index is read once here and becomes the adapter's selected entry. A later
        // change only reaches the grid if the adapter is updated elsewhere.
        this.themeIndex = multiCallbackHandler.getTheme();
        this.recyclerView = findViewById(R.id.recycler_view2);
        this.footer = findViewById(R.id.buttonBar);

        this.themes.add(new ThemeItem(R.drawable.theme1));
        this.themes.add(new ThemeItem(R.drawable.theme2));
        this.themes.add(new ThemeItem(R.drawable.theme3));
        this.themes.add(new ThemeItem(R.drawable.theme4));
        this.themes.add(new ThemeItem(R.drawable.theme5));
        this.themes.add(new ThemeItem(R.drawable.theme6));
        this.themes.add(new ThemeItem(R.drawable.theme7));
        this.themes.add(new ThemeItem(R.drawable.theme8));
        this.themes.add(new ThemeItem(R.drawable.theme9));
        this.themes.add(new ThemeItem(R.drawable.theme10));
        this.themes.add(new ThemeItem(R.drawable.theme11));
        this.themes.add(new ThemeItem(R.drawable.theme12));
        this.themes.add(new ThemeItem(R.drawable.theme13));
        this.themes.add(new ThemeItem(R.drawable.theme14));
        this.themes.add(new ThemeItem(R.drawable.theme15));
        this.themes.add(new ThemeItem(R.drawable.theme16));

        findViewById(R.id.btn_back).setOnClickListener(new ThemeClickListener(this, 0));

        int i = this.themeIndex;
        Dispatcher dispatcher = new Dispatcher(2, this);

        // The adapter is configured through public fields rather than a constructor, so all four
        // must be assigned before setAdapter runs below.
        ThemeAdapter themeAdapter = new ThemeAdapter();
        themeAdapter.activity = this;
        themeAdapter.themes = themes;
        themeAdapter.selectedIndex = i;
        themeAdapter.dispatcher = dispatcher;
        layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.themeAdapter = themeAdapter;
        // The lookup gets the activity, so per-item span sizes can vary within the two columns set
        // above.
        this.layoutManager.setSpanSizeLookup(new ThemeSpanSizeLookup(this));
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.themeAdapter);
        this.footer.setOnClickListener(new ThemeClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Integer num;
        try {
            // Any exception from the map lookup or the Integer cast moves control to the catch.
            // The catch rebuilds the theme map and falls back to the entry for 0.
            num = (Integer) LanguageHelper.themeMap.get(prefs.getTheme());
        } catch (Exception e) {
            // Fall back to the first theme when the stored index is not valid
            LanguageHelper.resetThemes();
            // populateThemes runs after resetThemes, so the entry-0 lookup on the next line reads
            // the refilled map.
            LanguageHelper.populateThemes();
            num = (Integer) LanguageHelper.themeMap.get(0);
        }
        // This runs on every resume, including the first one right after onCreate.
        VideoUtils.applyWindowStyle(this, num);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
