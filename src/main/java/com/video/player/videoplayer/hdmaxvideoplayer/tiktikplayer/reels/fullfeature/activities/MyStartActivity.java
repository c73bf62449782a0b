/*
 * Home screen with a video grid, a row of categories, a search box and a menu. onCreate binds the
 * views and then reads a saved flag that tells whether languages were already chosen. If the flag
 * is set, the stored user id and the comma-joined language list are loaded into AppConfig's static
 * fields; otherwise showCategoryDialog asks the user to choose. Next it gives this activity to one
 * listener per clickable view, to a search text watcher and to two fetch callbacks. It then
 * requests the top tags and the first feed page and adds a scroll listener to the video grid. The
 * public fields hold the paging, search and view state for those objects.
 */
package com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import app.home.listeners.FeedLoadCallback;
import app.home.listeners.LanguageFilterClickListener;
import app.home.listeners.MenuClickListener;
import app.home.listeners.PagingScrollListener;
import app.home.listeners.SmallSpacingDecoration;
import app.home.listeners.VideoListCallback;

import app.adapter.CategoryAdapter;
import app.adapter.FilterSettings;
import app.adapter.StoryAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.UserPrefs;

import java.util.ArrayList;
import java.util.Arrays;

import app.ui2.ActionClickListener;
import app.ui2.SearchTextWatcher;

public class MyStartActivity extends AppCompatActivity {

    public final String logTag = "JJJJJJ_Start";
    public RelativeLayout searchBox, menuLayout;
    public ImageView backButton, closeButton, searchIcon;
    public EditText searchInput;
    public ProgressBar topProgressBar,
        bottomProgressBar;
    public CategoryAdapter dataLoader;
    public RecyclerView categoryList, videoList;
    public TextView titleText;
    public ImageView profileIcon;
    public UserPrefs prefs;
    public FrameLayout adContainer;
    public final ArrayList categories = new ArrayList<>();
    public ArrayList selectedCategories = new ArrayList<>();
    public final ArrayList videoItems = new ArrayList<>();
    public long lastClickTime = 0;

    /**
     * Paging starts at page 1, and nextPage is the page number sent with the first feed request in
     * onCreate.
     */
    public int nextPage = 1, currentPage = 1;
    public int loadedPage, totalPages, lastLoadedPage;
    public boolean isLoading = false, isLastPage = false;
    public StoryAdapter adapter;
    public StaggeredGridLayoutManager gridLayoutManager;
    public String searchQuery = "";

    /**
     * Builds and shows the language picker. Every language from AppConfig.getLanguages() appears
     * as a wrapping chip, and the entries of AppConfig.statusList start out selected. The select
     * button's LanguageFilterClickListener receives both the adapter and the dialog.
     */
    public final void showCategoryDialog() {
        // A null list is replaced first, so the isEmpty check below cannot throw.
        if (AppConfig.statusList == null) {
            AppConfig.statusList = new ArrayList<>();
        }
        // An empty list is refilled from the list saved under the selected-language key, so
        // reopening the picker pre-selects the stored choice.
        if (AppConfig.statusList.isEmpty()) {
            AppConfig.statusList = prefs.getStringList2(AppConfig.selectedLanguageKey);
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.R.style.Dialog2);
        View view = LayoutInflater.from(this).inflate(com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.R.layout.m_dialog_one, null);
        RecyclerView rvLanguages = view.findViewById(com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.R.id.rvLanguages);
        TextView selectButton = view.findViewById(com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.R.id.selectButton);
        TextView cancelButton = view.findViewById(com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.R.id.cancelButton);
        ArrayList<String> languages = AppConfig.getLanguages();
        FilterSettings languageAdapter = new FilterSettings();
        languageAdapter.selectedLanguages = new ArrayList<>();
        languageAdapter.languages = languages;
        languageAdapter.context = MyStartActivity.this;

        // Row direction with start alignment lets chips flow left to right and wrap onto new
        // lines. STRETCH makes the items in one line the same height.
        FlexboxLayoutManager adjLayoutManager = new FlexboxLayoutManager(MyStartActivity.this);
        adjLayoutManager.setFlexDirection(FlexDirection.ROW);
        adjLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        adjLayoutManager.setAlignItems(AlignItems.STRETCH);
        rvLanguages.setLayoutManager(adjLayoutManager);
        // The 2-pixel padding, with clipping turned off, lets items and their decoration spacing
        // draw into the padded edge.
        rvLanguages.setPadding(2, 2, 2, 2);
        rvLanguages.setClipToPadding(false);
        rvLanguages.setClipChildren(false);
        rvLanguages.addItemDecoration(new SmallSpacingDecoration());
        rvLanguages.setAdapter(languageAdapter);
        // The selection is copied into a new list, so toggling chips changes the adapter's list
        // and not AppConfig.statusList itself.
        ArrayList<String> willsaves = AppConfig.statusList;
        languageAdapter.selectedLanguages = new ArrayList<>();
        languageAdapter.selectedLanguages.addAll(willsaves);
        languageAdapter.notifyDataSetChanged();


        builder.setView(view);
        androidx.appcompat.app.AlertDialog categoryDialog = builder.create();
        // Neither a touch outside nor the back key closes the dialog. It closes only through the
        // select or cancel button, whose listeners are handed the dialog.
        categoryDialog.setCanceledOnTouchOutside(false);
        categoryDialog.setCancelable(false);
        selectButton.setOnClickListener(new LanguageFilterClickListener(this, languageAdapter, categoryDialog));
        cancelButton.setOnClickListener(new ActionClickListener(MyStartActivity.this, categoryDialog, 3));
        categoryDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_start);
        prefs = new UserPrefs(this);
        backButton = findViewById(R.id.backButton);
        closeButton = findViewById(R.id.clear_icon);
        searchInput = findViewById(R.id.search_input);
        categoryList = findViewById(R.id.category_recycler_view);
        videoList = findViewById(R.id.video_grid);
        titleText = findViewById(R.id.title_text);
        searchBox = findViewById(R.id.search_box);
        menuLayout = findViewById(R.id.menu_icon);
        searchIcon = findViewById(R.id.search_icon);
        topProgressBar = findViewById(R.id.topProgressBar);
        bottomProgressBar = findViewById(R.id.bottomProgressBar);
        profileIcon = findViewById(R.id.menu_menu);
        adContainer = findViewById(R.id.ad_container);
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestProfile()
            .build();
        GoogleSignIn.getClient(MyStartActivity.this, options);
        GoogleSignIn.getLastSignedInAccount(MyStartActivity.this);

        // a failure while reading the preference counts as "not selected yet"
        boolean isLogged = false;
        Context context = prefs.context;
        try {
            // Reads the flag straight from the private preferences file named mypref plus the
            // package name, and defaults to false when the flag was never written.
            isLogged = context.getSharedPreferences("mypref" + context.getPackageName(), 0)
                .getBoolean(AppConfig.isLanguageSelectedKey, false);
        } catch (Exception e) {
        }

        // When a choice is saved, state is restored from preferences instead of showing the
        // picker.
        if (isLogged) {

            String userId = prefs.getString2(AppConfig.userIdKey);
            String userName = prefs.getString2(AppConfig.userNameKey);
            AppConfig.userName = prefs.getString2(AppConfig.selectedLanguageKey);
            // The stored comma-joined language string is kept in AppConfig.userName. For example,
            // "A,B" splits into ["A", "B"], so statusList gets two entries. An empty string skips
            // the split and leaves statusList as it was.
            if (!AppConfig.userName.equals("")) {
                String[] items = AppConfig.userName.split(",");
                if (items != null) {
                    if (items.length > 0) {
                        // replaces what AppConfig.statusList held, so each language is there once
                        AppConfig.statusList = new ArrayList<>(Arrays.asList(items));
                        int sizes = AppConfig.statusList.size();
                    }
                }

            }
            AppConfig.userId = userId;
        } else {
            // show() returns at once, so the listeners and feed requests below are set up while
            // the picker is still open.
            showCategoryDialog();
        }

        // Each MenuClickListener gets this activity plus an index, 0 to 6 here, that matches the
        // view it is set on.
        profileIcon.setOnClickListener(new MenuClickListener(this, 0));
        backButton.setOnClickListener(new MenuClickListener(this, 1));
        searchBox.setOnClickListener(new MenuClickListener(this, 2));
        menuLayout.setOnClickListener(new MenuClickListener(this, 3));
        searchIcon.setOnClickListener(new MenuClickListener(this, 4));
        titleText.setOnClickListener(new MenuClickListener(this, 5));
        closeButton.setOnClickListener(new MenuClickListener(this, 6));
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 4));

        // The tag and feed requests start together. The feed asks for nextPage, which is 1 here,
        // and both results return through callbacks that hold this activity.
        AppConfig.fetchTopTags(MyStartActivity.this, new VideoListCallback(MyStartActivity.this));
        AppConfig.fetchItems(MyStartActivity.this, nextPage, new FeedLoadCallback(MyStartActivity.this));
        videoList.addOnScrollListener(new PagingScrollListener(this));
    }

}
