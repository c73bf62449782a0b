/*
 * Shows the videos of one category, named by the "id" and "name" extras, in a list or a two-column
 * grid, and acts on one chosen path from a popup menu. onCreate opens the PlaylistDatabase, builds
 * the adapter over selectedItems and starts a VideoLoader for categoryId. It then applies the
 * stored layout through setLayoutStyle, which also saves it. Menu items open a sheet of stored
 * playlists, a delete confirmation, GalleryUtils.shareVideo or AllVideoPage.detailDialog, all for
 * selectedPath. The database stays open until onDestroy closes it.
 */
package com.video.player.videoplayerhd;

import app.player.ui.PlayerPrefs;

import app.video.ui.VideoDeleteClickListener;
import app.video.ui.VideoSpanSizeLookup;
import app.video.ui.VideoListListener;
import app.video.ui.CatalogToggleClickListener;
import app.video.ui.VideoListAdapter2;
import app.video.ui.PlaylistDatabase;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.video.player.main.BaseActivity;
import com.video.player.videoplayerhd.FragmentFolder.AllVideoPage;
import com.video.player.galleryvc.GalleryUtils;

import app.review.MultiCallbackHandler;
import app.gallery.VideoLoader;
import app.ui2.ActionClickListener;
import app.ui2.FolderAdapter2;
import app.state.VideoUtils;
import locale.LanguageHelper;

import java.io.IOException;
import java.util.ArrayList;

public class VideoList extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * A PlaylistDatabase, opened in onCreate and closed and nulled in onDestroy; the playlist
     * sheet reads from it.
     */
    public PlaylistDatabase videoLoader;
    public LinearLayoutManager linearManager;
    public GridLayoutManager gridManager;
    /**
     * Backing list handed to the adapter; clearHeaders treats its Integer entries as headers.
     */
    public final ArrayList selectedItems = new ArrayList();
    public VideoListAdapter2 adapter;
    public int selectedIndex;
    public LinearLayout headerLayout;
    public LinearLayout bottomLayout;
    public RecyclerView recyclerView;
    /**
     * Path that every menu action works on.
     */
    public String selectedPath;
    public PlayerPrefs prefsHelper;
    public String title;
    public final ArrayList pendingItems = new ArrayList();
    /**
     * Alias of this, used as the Context for adapters, managers and the loader.
     */
    public final VideoList activity = this;
    public boolean isLoading = false;
    public int mode;
    public final String sortKey = "mirel";
    public MultiCallbackHandler themeHelper;
    /**
     * Registered in the constructor because registerForActivityResult must be called before the
     * activity reaches STARTED.
     */
    public final ActivityResultLauncher intentSenderLauncher;

    /**
     * Static, so each onCreate overwrites it for all instances; it is separate from
     * VideoListSelector.categoryId.
     */
    public static String categoryId;

    /** Preference key of the list/grid choice, as PlayerPrefs.setLayoutStyle writes it. */
    public static final String VIDEO_LAYOUT_KEY = "layoutstyle";

    public VideoList() {
        this.intentSenderLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new androidx.constraintlayout.core.state.a_2(12, this));
    }

    // Removes the Integer header entries from the video list
    public final void clearHeaders() {
        // Set on every call, before the list is touched.
        VideoUtils.listUpdated = true;
        if (this.selectedItems.size() > 0) {
            for (int i = 0; i < this.selectedItems.size(); i++) {
                if (this.selectedItems.size() > i) {
                    if (this.selectedItems.get(i) instanceof Integer) {
                        this.selectedItems.remove(i);
                    }
                } else if (this.selectedItems.size() < 1) {
                    super.onBackPressed();
                }
            }
        } else if (this.selectedItems.size() < 1) {
            // With an empty list, the call goes straight to super.onBackPressed.
            super.onBackPressed();
        }
    }

    // true shows the linear list, false the two-column grid
    public final void setLayoutStyle(boolean showList) {
        // Builds both managers anew on each call: a vertical list, or a vertical two-column grid
        // whose span sizes come from VideoSpanSizeLookup. The adapter is re-attached, the choice
        // is saved through PlayerPrefs, and a full rebind is requested.
        this.linearManager = new LinearLayoutManager(this.activity, 1, false);
        this.gridManager = new GridLayoutManager(this.activity, 2, 1, false);
        this.gridManager.setSpanSizeLookup(new VideoSpanSizeLookup(this));
        this.recyclerView.setLayoutManager(showList ? this.linearManager : this.gridManager);
        this.recyclerView.setAdapter(this.adapter);
        this.prefsHelper.setLayoutStyle(showList);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        LanguageHelper.setLanguage(this, getSharedPreferences("language_change", 0).getString("check_language", ""));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_album);
        this.themeHelper = new MultiCallbackHandler(this);
        this.prefsHelper = new PlayerPrefs(this);
        this.headerLayout = (LinearLayout) findViewById(R.id.topLayout);
        this.bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        categoryId = getIntent().getStringExtra("id");
        this.title = getIntent().getStringExtra("name");
        // A missing title becomes the string "0".
        if (this.title == null) {
            this.title = "0";
        }
        this.videoLoader = new PlaylistDatabase(this.activity);
        try {
            this.videoLoader.prepareDatabase();
            // On IOException the trace is printed and setup continues; the database object stays
            // assigned either way.
            this.videoLoader.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.recyclerView = (RecyclerView) findViewById(R.id.video_list);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new CatalogToggleClickListener(this, 1));
        ((TextView) findViewById(R.id.txt_title)).setText(this.title);
        this.adapter = new VideoListAdapter2(this.activity, this.selectedItems, new VideoListListener(this));
        // Reads the key that VIDEO_LAYOUT_KEY names, defaulting to true (the list), into the
        // static flag that setLayoutStyle receives below.
        AllVideoPage.isViewWithCatalog = this.prefsHelper.prefs.getBoolean("layoutstyle", true);
        ((ImageView) findViewById(R.id.rippleLayout)).setOnClickListener(new CatalogToggleClickListener(this, 0));
        // Results go to a second VideoListListener, separate from the one given to the adapter.
        new VideoLoader(this.activity, categoryId, new VideoListListener(this)).execute(new Void[0]);
        setLayoutStyle(AllVideoPage.isViewWithCatalog);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        Context context = this.activity;
        if (itemId == 2131361912) {
            BottomSheetDialog dialog = new BottomSheetDialog(context, 2131887250);
            dialog.setContentView(R.layout.dialog_popup);
            ((RelativeLayout) dialog.findViewById(R.id.card_add_new_playlist)).setOnClickListener(new ActionClickListener(this, dialog, 8));
            // Playlists are read from the database at click time; the sheet's recycler is a local
            // that shadows the field.
            ArrayList playlists = this.videoLoader.getPlaylists();
            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.tv_recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
            recyclerView.setAdapter(new FolderAdapter2(context, playlists, false, new MultiCallbackHandler(this, dialog, 8)));
            dialog.show();
            return true;
        } else if (itemId == R.id.delete) {
            Dialog dialog2 = new Dialog(context, 2131887249);
            dialog2.setContentView(R.layout.delete_custom_dialog);
            View deleteLayout = (LinearLayout) dialog2.findViewById(R.id.lyt_delete);
            View cancelLayout = (LinearLayout) dialog2.findViewById(R.id.lyt_cancel);
            ((TextView) dialog2.findViewById(R.id.txt_desc)).setText(getResources().getString(R.string.delete_video));
            // Mode 0 on the delete row and mode 2 on cancel, both holding the dialog.
            deleteLayout.setOnClickListener(new VideoDeleteClickListener(this, dialog2, 0));
            cancelLayout.setOnClickListener(new VideoDeleteClickListener(this, dialog2, 2));
            dialog2.show();
            return true;
        } else if (itemId == 2131362637) {
            context.getSharedPreferences(context.getPackageName(), 0).edit();
            // Replaces the VM policy with one that enables no checks, before sharing.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            GalleryUtils.shareVideo(context, this.selectedPath);
            return true;
        } else if (itemId != 2131362090) {
            return false;
        } else {
            AllVideoPage.detailDialog(context, this.selectedPath);
            return true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Integer defaultTheme;
        try {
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
        // Closes the database before super.onDestroy; the null check keeps a second call from
        // closing it again.
        if (this.videoLoader != null) {
            this.videoLoader.close();
            this.videoLoader = null;
        }
        super.onDestroy();
    }
}
