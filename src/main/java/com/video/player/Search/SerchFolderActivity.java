/*
 * Searches the device's video folders. onCreate applies the saved language, wires the back button,
 * search icon and search box, and attaches a FolderAdapter over allFolders, which starts empty. A
 * VideoLoader task then reports folders through FolderListCallback. The text watcher uses mode 1,
 * and onResume reapplies the saved theme.
 */
package com.video.player.Search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.main.BaseActivity;

import app.review.MultiCallbackHandler;

import java.util.ArrayList;

import app.ui2.FolderAdapter;
import app.ui2.SearchTextWatcher;
import app.ui2.SearchFolderClickListener;
import app.ui2.FolderListCallback;

import app.gallery.VideoLoader;

import callback.RequestCodeListener;
import app.state.VideoUtils;
import locale.LanguageHelper;

public class SerchFolderActivity extends BaseActivity {
    /**
     * Static, so one list is shared by every instance of this screen.
     */
    public static ArrayList folderList;
    public ImageView searchIcon;
    public FolderAdapter folderAdapter;
    public LinearLayout emptyView;
    public ImageView backButton;
    public RecyclerView resultList;
    public EditText searchInput;
    public ArrayList allFolders = new ArrayList();
    public MultiCallbackHandler prefHelper;

    @Override
    public final void onCreate(Bundle bundle) {
        final String KEY_LANGUAGE = "check_language";
        SharedPreferences pref = getSharedPreferences("language_change", 0);
        String code = pref.getString(KEY_LANGUAGE, "");
        LanguageHelper.applyLanguage(this, code);
        super.onCreate(bundle);
        setContentView(2131558442);
        this.prefHelper = new MultiCallbackHandler(this);
        this.searchInput = (EditText) findViewById(2131362116);
        this.searchIcon = (ImageView) findViewById(2131362026);
        this.backButton = (ImageView) findViewById(2131361926);
        this.emptyView = (LinearLayout) findViewById(2131362355);
        this.emptyView.setVisibility(8);
        // SearchFolderClickListener mode 0 goes on the back button and mode 1 on the search icon.
        this.backButton.setOnClickListener(new SearchFolderClickListener(this, 0));
        this.resultList = (RecyclerView) findViewById(2131362540);
        this.resultList.setLayoutManager(new LinearLayoutManager(this));
        this.searchIcon.setOnClickListener(new SearchFolderClickListener(this, 1));
        this.folderAdapter = new FolderAdapter(this, this.allFolders, new RequestCodeListener(29, this));
        this.resultList.setAdapter(this.folderAdapter);
        // The adapter is attached before loading starts, so the list is already on screen, empty,
        // while the task runs. execute takes no arguments, hence the empty Void array.
        new VideoLoader(this, new FolderListCallback(this)).execute(new Void[0]);
        this.searchInput.setMaxWidth(Integer.MAX_VALUE);
        // The hint is a fixed English string rather than a resource, so it does not follow the
        // applied language.
        this.searchInput.setHint("Search Folder");
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this, 1));
    }

    @Override
    public final void onResume() {
        Integer theme;
        super.onResume();
        try {
            // If the lookup throws, the map is reset and reloaded and theme entry 0 is used.
            theme = (Integer) LanguageHelper.languageMap.get(Integer.valueOf(this.prefHelper.getTheme()));
        }
         catch (Exception e) {
            LanguageHelper.resetLanguage();
            LanguageHelper.loadLanguages();
            theme = (Integer) LanguageHelper.languageMap.get(0);
        }
        VideoUtils.applyWindowStyle(this, theme.intValue());
    }

    @Override
    public final void onBackPressed() {
        // Clears the adapter reference before the screen finishes.
        this.folderAdapter = null;
        super.onBackPressed();
    }
}
