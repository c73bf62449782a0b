/*
 * Runs the home screen: a horizontal row of categories and a two-column staggered grid of videos,
 * both fetched through ApiClient, plus search, language choice and links to sign-up, upload,
 * profile and category screens. onCreate binds the views and listeners, restores the saved
 * languages or opens the language dialog, then requests the categories and the first page of
 * videos. loadStartItems and loadItems share the items list, the pagee counter and
 * startItemsAdapter. The scroll listener asks loadItems for the next page, and the loadingg flag
 * lets only one such request run at a time. searchFlag and key decide whether paging continues the
 * search results or the start feed.
 */
package test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

import test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.MySFun;

import adapters.CategoryAdapter;
import adapters.LanguageAdapter;
import adapters.StartItemsAdapter;
import api.ApiClient;
import listeners.CategoryClickListener;
import listeners.VideoClickListener;
import models.Category;
import models.VideoItem;
import network.NetworkUtils;
import util.TextBuilder;

public class MyStartActivity extends BaseActivity {

    public String source = "JJJJJJ_Start";
    public ImageView bck, language_change, user, upload;
    public EditText search;
    public RecyclerView rv_category, rv_startitems;
    public ArrayList<Category> categories = new ArrayList<>();

    public CategoryAdapter categoryAdapter;

    public RelativeLayout rl_refresh_category_api_fail, rl_refresh_firstdata;
    public TextView seeall;

    public ProgressBar load_more, load_data;
    public FrameLayout frame;
    public StaggeredGridLayoutManager gridLayoutManager;
    public MySFun localStorage;
    /**
     * Cleared when the search box is emptied, just before the start feed is reloaded.
     */
    public ArrayList<Object> search_items = new ArrayList<>();

    public StartItemsAdapter startItemsAdapter;

    /**
     * pagee is the next feed page to request: it starts at 1, and each successful fetch adds one.
     * random is sent as the page argument of every search request and is never changed here.
     */
    public int pagee = 1, random = 1;
    /**
     * Scroll state written by the scroll listener and compared there to decide when the grid's end
     * is reached.
     */
    public int first, visibleCount, totalCount;
    /**
     * Set just before a page request starts and cleared in loadItems' callback, so scrolling
     * during a request does not send a second one.
     */
    public boolean loadingg = false;
    /**
     * While true, paging requests continue the search for key instead of fetching the next feed
     * page.
     */
    public boolean searchFlag = false;
    public String key = "";

    /**
     * Back presses, whether from the system or from the back icon, go through handleBackPressed.
     */
    @Override
    public final void onBackPressed() {
        handleBackPressed();
    }

    /**
     * Time of the last "check internet" toast sent by the search watcher, on the elapsedRealtime
     * clock.
     */
    public long currenttt = 0;
    /**
     * Backing list of the video grid, passed to StartItemsAdapter when it is built and passed
     * again through updateItems. Both loaders append to it.
     */
    public ArrayList<Object> items = new ArrayList<>();

    @SuppressLint({"MissingInflatedId", "WrongThread"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        localStorage = new MySFun(MyStartActivity.this);
        bck = findViewById(R.id.iv_back);
        user = findViewById(R.id.iv_user);
        search = findViewById(R.id.et_search);
        rv_category = findViewById(R.id.rv_category);
        rv_startitems = findViewById(R.id.rv_startitems);
        seeall = findViewById(R.id.tv_seeall);
        rl_refresh_category_api_fail = findViewById(R.id.rl_refresh_cat);
        rl_refresh_firstdata = findViewById(R.id.rl_refresh_firstdata);
        upload = findViewById(R.id.iv_upload);
        load_more = findViewById(R.id.load_more);
        load_data = findViewById(R.id.load_data);
        language_change = findViewById(R.id.iv_lang_change);
        frame = findViewById(R.id.frame_bottom1);
        showNativeAd((ViewGroup) findViewById(R.id.native_ad_container));

        GoogleSignIn.getClient(MyStartActivity.this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestProfile().build());
        GoogleSignIn.getLastSignedInAccount(MyStartActivity.this);
        // Read straight from the preference file, so a missing file or key yields false.
        boolean languageChosen = false;
        try {
            // The preference file name is "mypref" plus the package name, opened in mode 0
            // (private). The flag is set only when the language dialog's OK button is pressed.
            languageChosen = localStorage.context.getSharedPreferences("mypref" + localStorage.context.getPackageName(), 0).getBoolean(ApiClient.language_key, false);
        } catch (Exception e) {
            // an unreadable preference counts as no language chosen yet
        }
        // Until a language has been confirmed once, the dialog opens on every launch. Cancel
        // leaves the flag false.
        if (!languageChosen) {

            showLanguageDialog();
        } else {
            // Restores the logged-in id from storage. The user and upload buttons use it to choose
            // between sign-up and the profile or upload screen.
            ApiClient.loggedIn_id = localStorage.getString(ApiClient.user_id_key);
            String name = localStorage.getString(ApiClient.user_name_key);
            boolean switch_flag = ApiClient.isFirstRun;
            ApiClient.languages_string = localStorage.getString(ApiClient.language_set_key);
            // An empty saved string leaves selected_languages as it was.
            if (!ApiClient.languages_string.equals("")) {
                // The stored string is comma-joined, so "English,Hindi" becomes two entries. These
                // replace whatever selected_languages already holds.
                String[] selected_languages_array = ApiClient.languages_string.split(",");
                if (selected_languages_array != null && selected_languages_array.length > 0) {
                    ApiClient.selected_languages.clear();
                    ApiClient.selected_languages.addAll(Arrays.asList(selected_languages_array));
                    int result = ApiClient.selected_languages.size();
                }
            }
        }
        language_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLanguageDialog();
            }
        });
        bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Retry area shown when the category request fails. It repeats the startup category
        // request, but only when a connection is present.
        rl_refresh_category_api_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isConnected(MyStartActivity.this)) {
                    ApiClient.fetchCategories(MyStartActivity.this, new ApiClient.CategoriesLoadCallback() {
                        @SuppressLint("ResourceType")
                        @Override
                        public void onCategoriesLoaded(boolean success, ArrayList<Category> loadedCategories) {
                            if (success) {
                                rv_category.setVisibility(View.VISIBLE);
                                rl_refresh_category_api_fail.setVisibility(View.GONE);
                                // The list is cleared and refilled in place because the click
                                // listener below reads it by position.
                                categories.clear();
                                categories.addAll(loadedCategories);
                                // A new adapter is built on every successful load. A click opens
                                // the chosen category by its name and id and stores the id in
                                // ApiClient.selectedCategory_Id.
                                categoryAdapter = new CategoryAdapter(MyStartActivity.this, categories, new CategoryClickListener() {
                                    @Override
                                    public void onCategoryClick(int position) {
                                        if (NetworkUtils.isConnected(MyStartActivity.this)) {
                                            Category logoDataModel = categories.get(position);
                                            ApiClient.selectedCategory_Id = logoDataModel.id;
                                            openActivity(new Intent(MyStartActivity.this, SingleCategoryActivity.class).putExtra("cat_name", logoDataModel.name).putExtra("cat_id", logoDataModel.id));
                                        } else {
                                            Toast.makeText(MyStartActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                                LinearLayoutManager horizontal = new LinearLayoutManager(MyStartActivity.this, RecyclerView.HORIZONTAL, false);
                                rv_category.setLayoutManager(horizontal);
                                rv_category.setAdapter(categoryAdapter);
                            } else {
                                // On failure the row is hidden and the retry area takes its place.
                                rv_category.setVisibility(View.GONE);
                                rl_refresh_category_api_fail.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    Toast.makeText(MyStartActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Retry area shown by loadStartItems on failure. It reloads the feed from the current
        // pagee.
        rl_refresh_firstdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isConnected(MyStartActivity.this)) {
                    loadStartItems();
                } else {
                    Toast.makeText(MyStartActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login check reads the "user_id" preference directly, not
                // ApiClient.loggedIn_id.
                if (ApiClient.isOnline(MyStartActivity.this)) {
                    Intent i;
                    if (localStorage.getString("user_id").equals("")) {
                        // Not logged in yet
                        i = new Intent(MyStartActivity.this, SignUpActivity.class);
                    } else {
                        // logged in
                        i = new Intent(MyStartActivity.this, UploadActivity.class);
                    }
                    startActivity(i);
                } else {
                    Toast.makeText(MyStartActivity.this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }

            }
        });
        seeall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isConnected(MyStartActivity.this)) {
                    openActivity(new Intent(MyStartActivity.this, AllCategoriesActivity.class));
                } else {
                    Toast.makeText(MyStartActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                }

            }
        });
        user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isConnected(MyStartActivity.this)) {
                    // The in-memory id decides the route. Before the profile opens, it is read
                    // again from storage and passed as "selected_id".
                    if (ApiClient.loggedIn_id.equals("")) {
                        Intent i;
                        i = new Intent(MyStartActivity.this, SignUpActivity.class);
                        openActivity(i);
                    } else {
                        ApiClient.loggedIn_id = localStorage.getString(ApiClient.user_id_key);
                        Intent mStartActivity = new Intent(MyStartActivity.this, SelfUserActivity.class);
                        mStartActivity.putExtra("selected_id", ApiClient.loggedIn_id);
                        openActivity(mStartActivity);
                    }
                } else {
                    Toast.makeText(MyStartActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                }

            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (NetworkUtils.isConnected(MyStartActivity.this)) {
                    // Three or more characters start a search. One or two characters do nothing,
                    // and an empty box returns to the start feed.
                    if (s.toString().length() > 2) {
                        searchFlag = true;
                        key = s.toString();
                        // The typed text is also kept in key, so later paging through loadItems
                        // continues this same search.
                        ApiClient.loadSearchResults(MyStartActivity.this, key, random, new SearchResultsCallback(MyStartActivity.this, key));
                    } else if (s.toString().length() == 0) {
                        searchFlag = false;
                        // With the search cleared, the feed reloads. It does not reset pagee, so
                        // items are cleared only if pagee is still 1.
                        if (search_items == null) {
                            search_items = new ArrayList<>();
                        }
                        search_items.clear();
                        loadStartItems();
                    }
                } else {
                    // Limits the offline toast to once per 3000 ms. For example, typing at 10000
                    // ms and again at 11500 ms shows only one toast, and another appears at 13000
                    // ms or later.
                    if (SystemClock.elapsedRealtime() - currenttt < 3000) {
                        return;
                    } else {
                        currenttt = SystemClock.elapsedRealtime();
                        Toast.makeText(MyStartActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // First category request. The callback matches the retry handler above.
        ApiClient.fetchCategories(this, new ApiClient.CategoriesLoadCallback() {
            @SuppressLint("ResourceType")
            @Override
            public void onCategoriesLoaded(boolean success, ArrayList<Category> loadedCategories) {
                if (success) {
                    rv_category.setVisibility(View.VISIBLE);
                    rl_refresh_category_api_fail.setVisibility(View.GONE);
                    categories.clear();
                    categories.addAll(loadedCategories);
                    categoryAdapter = new CategoryAdapter(MyStartActivity.this, categories, new CategoryClickListener() {
                        @Override
                        public void onCategoryClick(int position) {
                            if (NetworkUtils.isConnected(MyStartActivity.this)) {
                                Category logoDataModel = categories.get(position);
                                ApiClient.selectedCategory_Id = logoDataModel.id;
                                openActivity(new Intent(MyStartActivity.this, SingleCategoryActivity.class).putExtra("cat_name", logoDataModel.name).putExtra("cat_id", logoDataModel.id));
                            } else {
                                Toast.makeText(MyStartActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    LinearLayoutManager horizontal = new LinearLayoutManager(MyStartActivity.this, RecyclerView.HORIZONTAL, false);
                    rv_category.setLayoutManager(horizontal);
                    rv_category.setAdapter(categoryAdapter);
                } else {
                    rv_category.setVisibility(View.GONE);
                    rl_refresh_category_api_fail.setVisibility(View.VISIBLE);
                }
            }
        });
        // Loads the first feed page while load_data stays visible. The grid's layout manager and
        // adapter are created only when this or a later fetch succeeds.
        loadStartItems();
        rv_startitems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The cast holds because both loaders install a two-column
                // StaggeredGridLayoutManager on this grid.
                gridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

                visibleCount = recyclerView.getChildCount();
                totalCount = gridLayoutManager.getItemCount();
                visibleCount = gridLayoutManager.getChildCount();
                totalCount = gridLayoutManager.getItemCount();

                // One position is returned per column. Only the first column's position is used as
                // the top of the grid.
                int[] firstVisibleItems = gridLayoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    first = firstVisibleItems[0];
                }
                // load the next page once the end of the grid is reached
                if (NetworkUtils.isConnected(MyStartActivity.this)) {
                    // The next page is requested once the visible children plus the first visible
                    // position reach the item count. For example, 6 visible, first at 14 and 20
                    // items gives 6 + 14 = 20 >= 20, so a load starts. No request is sent while
                    // offline.
                    if (!loadingg && (visibleCount + first >= totalCount)) {
                        loadingg = true;
                        load_more.setVisibility(View.VISIBLE);
                        // key is passed only in search mode. null makes loadItems fetch the next
                        // feed page.
                        loadItems(searchFlag ? key : null);
                    }
                }
            }
        });
    }

    /**
     * Opens a dialog that cannot be dismissed except by its buttons, listing all languages with
     * the current selection pre-checked. Only OK saves the choice.
     */
    public final void showLanguageDialog() {
        if (ApiClient.selected_languages == null) {
            ApiClient.selected_languages = new ArrayList<>();
        }
        // When nothing is selected in memory, the saved list is loaded from storage under the same
        // key that OK writes.
        if (ApiClient.selected_languages.isEmpty()) {
            ApiClient.selected_languages = localStorage.loadList(ApiClient.language_set_key);
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyStartActivity.this, R.style.full_dialog);

        LayoutInflater inflater = LayoutInflater.from(MyStartActivity.this);
        final View dialogView = inflater.inflate(R.layout.choose_language, null);
        final RecyclerView rv_languages = dialogView.findViewById(R.id.rv_languages);
        final TextView btnOk = dialogView.findViewById(R.id.tv_ok);
        final TextView btnCancel = dialogView.findViewById(R.id.tv_cancel);
        LanguageAdapter languageAdapter = new LanguageAdapter(ApiClient.allLanguages(), MyStartActivity.this);
        com.google.android.flexbox.FlexboxLayoutManager layoutManager = new com.google.android.flexbox.FlexboxLayoutManager(MyStartActivity.this);
        layoutManager.v(com.google.android.flexbox.FlexDirection.ROW);
        layoutManager.x();
        layoutManager.u(4);

        rv_languages.setLayoutManager(layoutManager);
        rv_languages.setPadding(2, 2, 2, 2);
        rv_languages.setClipToPadding(false);
        rv_languages.setClipChildren(false);

        // Adds 5 pixels around every language chip.
        rv_languages.addItemDecoration(new ItemSpacingDecoration());

        rv_languages.setAdapter(languageAdapter);
        // The adapter gets its own copy, so toggling chips does not change
        // ApiClient.selected_languages before OK is pressed.
        languageAdapter.selectedLanguages = new ArrayList<>();
        languageAdapter.selectedLanguages.addAll(ApiClient.selected_languages);
        languageAdapter.notifyDataSetChanged();
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        // Touching outside the dialog or pressing back does not close it, so the user must pick OK
        // or Cancel.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The global selection is replaced by a new list and not changed in place.
                ApiClient.selected_languages = new ArrayList<>();
                // English is the fallback when nothing was picked
                if (languageAdapter.selectedLanguages == null) {
                    languageAdapter.selectedLanguages = new ArrayList<>();
                    languageAdapter.selectedLanguages.add("English");
                }
                // An empty selection falls back to English, so at least one language is always
                // saved.
                if (languageAdapter.selectedLanguages.isEmpty()) {
                    languageAdapter.selectedLanguages.add("English");
                }
                ApiClient.selected_languages.addAll(languageAdapter.selectedLanguages);
                ApiClient.languages_string = "";
                // Joins the languages with commas and no comma after the last one. For example,
                // English and Hindi give "English," and then "English,Hindi". onCreate's split on
                // "," turns this back into a list.
                for (int x = 0; x < ApiClient.selected_languages.size(); x++) {
                    ApiClient.languages_string += (x == ApiClient.selected_languages.size() - 1) ? TextBuilder.create("").append(ApiClient.selected_languages.get(x)).toString() : new StringBuilder().append(ApiClient.selected_languages.get(x)).append(",").toString();
                }
                ApiClient.languages_string = ApiClient.languages_string.trim();
                // Saves the flag that onCreate checks, then the joined string that onCreate
                // restores.
                localStorage.putBoolean(ApiClient.language_key, true);
                localStorage.putString(ApiClient.language_set_key, ApiClient.languages_string);
                alertDialog.dismiss();
                // pagee is reset to 1, so loadStartItems clears the grid before adding the first
                // page in the new languages.
                if (NetworkUtils.isConnected(MyStartActivity.this)) {
                    pagee = 1;
                    loadStartItems();
                }
            }
        });
        // Cancel only closes the dialog: it leaves the selection and the saved preferences
        // unchanged.
        btnCancel.setOnClickListener(new DialogDismissClickListener(alertDialog));
        alertDialog.show();

    }

    /**
     * Fetches the next page for the scroll listener: a non-null key repeats the search with
     * random, and null fetches feed page pagee.
     */
    public final void loadItems(String key) {
        if (key != null) {
            ApiClient.loadSearchResults(MyStartActivity.this, key, random, new SearchResultsCallback(MyStartActivity.this, key));
        } else {
            ApiClient.fetchItems(MyStartActivity.this, pagee, new ApiClient.ItemsLoadCallback() {
                @Override
                public void onItemsLoaded(boolean success, ArrayList<VideoItem> itemsToAdd) {
                    // The spinner and loadingg are reset whether or not the fetch succeeded, so
                    // the next scroll can try again. pagee advances only on success.
                    load_more.setVisibility(View.GONE);
                    loadingg = false;
                    if (success) {
                        pagee++;
                        rv_startitems.setVisibility(View.VISIBLE);
                        rl_refresh_firstdata.setVisibility(View.GONE);
                        // New items are appended, never cleared here, so the grid keeps growing
                        // with each page.
                        items.addAll(itemsToAdd);

                        // The adapter and layout manager are created once, by whichever loader
                        // succeeds first. After that only updateItems is called.
                        if (startItemsAdapter == null) {
                            startItemsAdapter = new StartItemsAdapter(MyStartActivity.this, items, new VideoClickListener() {
                                @Override
                                public void onVideoClick(int position, ArrayList<Object> items) {
                                    // The clicked list is copied into
                                    // ApiClient.sessionPlaylistObjects for the player screen. The
                                    // extras give the tapped position, the id of the tapped
                                    // VideoItem, "total" as -1, and random as "page".
                                    ApiClient.sessionPlaylistObjects = new ArrayList<>();
                                    ApiClient.sessionPlaylistObjects.addAll(items);
                                    startActivity(new Intent(MyStartActivity.this, SliderActivity.class).putExtra("from", "StartActivity").putExtra("page", random).putExtra("total", -1).putExtra("pos", position).putExtra("playing_id", ((VideoItem) items.get(position)).vid));

                                }
                            });
                            StaggeredGridLayoutManager vertical = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                            rv_startitems.setLayoutManager(vertical);
                            rv_startitems.setClipToPadding(false);
                            rv_startitems.setClipChildren(false);
                            rv_startitems.setAdapter(startItemsAdapter);
                        } else {
                            startItemsAdapter.updateItems(items);
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads feed page pagee. It clears the grid only when pagee is 1, so the startup, retry and
     * OK-button calls all go through here.
     */
    public final void loadStartItems() {
        ApiClient.fetchItems(MyStartActivity.this, pagee, new ApiClient.ItemsLoadCallback() {
            @Override
            public void onItemsLoaded(boolean success, ArrayList<VideoItem> itemsToAdd) {
                // Hides the first-load spinner. Unlike loadItems, this does not touch loadingg or
                // load_more.
                load_data.setVisibility(View.GONE);
                if (success) {
                    rv_startitems.setVisibility(View.VISIBLE);
                    rl_refresh_firstdata.setVisibility(View.GONE);
                    // A later page is appended to the current items.
                    if (pagee == 1) {
                        items.clear();
                    }
                    items.addAll(itemsToAdd);
                    pagee++;
                    if (startItemsAdapter == null) {
                        startItemsAdapter = new StartItemsAdapter(MyStartActivity.this, items, new VideoClickListener() {
                            @Override
                            public void onVideoClick(int position, ArrayList<Object> items) {
                                ApiClient.sessionPlaylistObjects = new ArrayList<>();
                                ApiClient.sessionPlaylistObjects.addAll(items);
                                // Unlike loadItems, this sends the current pagee as "page", read
                                // when the video is tapped.
                                startActivity(new Intent(MyStartActivity.this, SliderActivity.class).putExtra("from", "StartActivity").putExtra("page", pagee).putExtra("total", -1).putExtra("pos", position).putExtra("pos", position).putExtra("playing_id", ((VideoItem) items.get(position)).vid));

                            }
                        });
                        StaggeredGridLayoutManager vertical = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        rv_startitems.setLayoutManager(vertical);
                        rv_startitems.setClipToPadding(false);
                        rv_startitems.setClipChildren(false);
                        rv_startitems.setAdapter(startItemsAdapter);
                    } else {
                        startItemsAdapter.updateItems(items);
                    }
                } else {
                    // On failure the grid and frame_bottom1 are hidden and the retry area is
                    // shown.
                    rv_startitems.setVisibility(View.GONE);
                    rl_refresh_firstdata.setVisibility(View.VISIBLE);
                    frame.setVisibility(View.GONE);
                }
            }
        });
    }
}
