/*
 * Lists the videos of one category, from the "id" and "name" extras, in a plain vertical list for
 * picking. Setup follows VideoList: a PlaylistDatabase opened in onCreate and closed in onDestroy,
 * a VideoLoader started for categoryId with a VideoSelectorListener, and a VideoSimpleAdapter over
 * selectedItems. The layout toggle is hidden and no menu is offered.
 */
package com.video.player.videoplayerhd;

import app.player.ui.PlayerPrefs;

import app.video.ui.VideoSelectorListener;
import app.video.ui.VideoSimpleAdapter;
import app.video.ui.PlaylistDatabase;

import app.ui.ClickDispatcher;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.main.BaseActivity;
import com.video.player.videoplayerhd.FragmentFolder.AllVideoPage;

import app.review.MultiCallbackHandler;
import app.gallery.VideoLoader;
import app.state.VideoUtils;
import locale.LanguageHelper;

import java.io.IOException;
import java.util.ArrayList;

public class VideoListSelector extends BaseActivity {
    public PlaylistDatabase videoLoader;
    public final ArrayList selectedItems = new ArrayList();
    public VideoSimpleAdapter adapter;
    public LinearLayout headerLayout;
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;
    public PlayerPrefs prefsHelper;
    public String title;
    public MultiCallbackHandler themeHelper;
    public final ArrayList pendingItems = new ArrayList();
    public final VideoListSelector activity = this;

    /**
     * Static, separate from VideoList.categoryId, and overwritten by each onCreate.
     */
    public static String categoryId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        LanguageHelper.setLanguage(this, getSharedPreferences("language_change", 0).getString("check_language", ""));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_album);
        this.themeHelper = new MultiCallbackHandler(this);
        this.prefsHelper = new PlayerPrefs(this);
        this.headerLayout = (LinearLayout) findViewById(R.id.topLayout);
        this.emptyLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        categoryId = getIntent().getStringExtra("id");
        this.title = getIntent().getStringExtra("name");
        // A missing title becomes the string "0".
        if (this.title == null) {
            this.title = "0";
        }
        this.videoLoader = new PlaylistDatabase(this.activity);
        try {
            this.videoLoader.prepareDatabase();
            // On IOException the trace is printed and the database object stays assigned.
            this.videoLoader.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.recyclerView = (RecyclerView) findViewById(R.id.video_list);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new ClickDispatcher(13, this));
        ((TextView) findViewById(R.id.txt_title)).setText(this.title);
        this.adapter = new VideoSimpleAdapter(this.activity, this.selectedItems, new VideoSelectorListener(this));
        ((ImageView) findViewById(R.id.rippleLayout)).setVisibility(View.GONE);
        new VideoLoader(this.activity, categoryId, new VideoSelectorListener(this)).execute(new Void[0]);
        boolean showCatalog = AllVideoPage.isViewWithCatalog;
        LinearLayoutManager manager = new LinearLayoutManager(this.activity, 1, false);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(this.adapter);
        // Passes the current AllVideoPage.isViewWithCatalog value to PlayerPrefs.setLayoutStyle,
        // even though this screen always shows the linear list.
        this.prefsHelper.setLayoutStyle(AllVideoPage.isViewWithCatalog);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Integer defaultTheme;
        try {
            // When this lookup throws, the language map is rebuilt and key 0 is used.
            defaultTheme = (Integer) LanguageHelper.languageMap.get(this.themeHelper.getTheme());
        } catch (Exception e) {
            LanguageHelper.resetLanguage();
            LanguageHelper.loadLanguageMap();
            defaultTheme = (Integer) LanguageHelper.languageMap.get(0);
        }
        VideoUtils.applyWindowStyle(this, defaultTheme);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (this.videoLoader != null) {
            // Closes the database before super.onDestroy; the null check keeps a second call from
            // closing it again.
            this.videoLoader.close();
            this.videoLoader = null;
        }
        super.onDestroy();
    }
}
