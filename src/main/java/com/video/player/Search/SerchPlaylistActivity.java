/*
 * Searches saved playlists and acts on one chosen playlist. onCreate opens the playlist database,
 * attaches a FolderAdapter2 over playlists, and fills that list from the database on the main
 * thread; the text watcher uses mode 2. Popup menu items delete selectedPlaylist or share all of
 * its video files, so selectedPlaylist must be set before the menu is shown. onResume reapplies
 * the saved theme, and onDestroy closes the database.
 */
package com.video.player.Search;

import app.video.ui.PlaylistDatabase;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.main.BaseActivity;

import app.review.MultiCallbackHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import app.ui2.SearchTextWatcher;
import app.ui2.SearchPlaylistClickListener;
import app.ui2.FolderAdapter2;

import app.dispatch.Dispatcher;
import model.PlaylistModel;
import app.state.VideoUtils;
import locale.LanguageHelper;

public class SerchPlaylistActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {
    public static final int DEFAULT_MODE = 0;
    public ImageView searchIcon;
    public FolderAdapter2 playlistAdapter;
    public RecyclerView resultList;
    public EditText searchInput;
    public PlaylistModel selectedPlaylist;
    public ArrayList playlists = new ArrayList();
    public MultiCallbackHandler prefHelper;
    public PlaylistDatabase playlistDatabase;

    @Override
    public final void onCreate(Bundle bundle) {
        SharedPreferences pref = getSharedPreferences("language_change", 0);
        String language = pref.getString("check_language", "");
        LanguageHelper.applyLanguage(this, language);
        super.onCreate(bundle);
        setContentView(2131558442);
        this.prefHelper = new MultiCallbackHandler(this);
        this.playlistDatabase = new PlaylistDatabase(this);
        // Failures here are only logged, and getPlaylists below still runs against the same
        // database object.
        try {
            this.playlistDatabase.prepareDatabase();
            this.playlistDatabase.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
            e.getMessage();
        }
        this.searchInput = (EditText) findViewById(2131362116);
        this.searchIcon = (ImageView) findViewById(2131362026);
        ((ImageView) findViewById(2131361926)).setOnClickListener(new SearchPlaylistClickListener(this, 0));
        this.searchIcon.setOnClickListener(new SearchPlaylistClickListener(this, 1));
        this.resultList = (RecyclerView) findViewById(2131362540);
        this.resultList.setLayoutManager(new LinearLayoutManager(this));
        ArrayList arrayList = this.playlists;
        // The third argument is true here, whereas the add-to-playlist sheet on the video search
        // screen passes false.
        FolderAdapter2 playlistAdapter = new FolderAdapter2(this, arrayList, Boolean.valueOf(true), new Dispatcher(0, this));
        this.playlistAdapter = playlistAdapter;
        this.resultList.setAdapter(this.playlistAdapter);
        // playlists is refilled in place rather than replaced, so the field still holds the list
        // object given to the adapter. notifyDataSetChanged then redraws it.
        this.playlists.clear();
        this.playlists.addAll(this.playlistDatabase.getPlaylists());
        this.playlistAdapter.notifyDataSetChanged();
        this.searchInput.setMaxWidth(Integer.MAX_VALUE);
        this.searchInput.setHint("Search Playlist");
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this, 2));
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 2131362080) {
            // The entry leaves the shown (possibly filtered) list, and the full list is reloaded
            // from the database.
            this.playlistDatabase.deletePlaylist(this.selectedPlaylist);
            this.playlistAdapter.folders.remove(this.selectedPlaylist);
            this.playlists.clear();
            this.playlists.addAll(this.playlistDatabase.getPlaylists());
            this.playlistAdapter.notifyDataSetChanged();
            return true;
        }
        if (itemId != 2131362637) {
            return false;
        }
        // An empty playlist shows a toast instead of sending an empty share, and still counts as
        // handled.
        if (this.selectedPlaylist.paths.size() <= 0) {
            Toast.makeText(this, getResources().getString(2131820881), 0).show();
            return true;
        }
        SharedPreferences.Editor edt = getSharedPreferences(getPackageName(), 0).edit();
        // Clears VM-wide StrictMode checks before the share intent is built.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intentShareFile = new Intent("android.intent.action.SEND_MULTIPLE");
        intentShareFile.putExtra("android.intent.extra.TEXT", "Hey, Check it out HD Video Player with video editor tools.\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        intentShareFile.putExtra("android.intent.extra.SUBJECT", "Here are some files.");
        intentShareFile.setType("video/*");
        ArrayList arrayList = new ArrayList();
        // Each path becomes a content URI from the app's FileProvider, whose authority is the
        // package name plus ".fileprovider". getUriForFile throws IllegalArgumentException for a
        // file outside the provider's configured paths, which stops the whole share.
        Iterator<String> it = this.selectedPlaylist.paths.iterator();
        while (it.hasNext()) {
            File file = new File(it.next());
            Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            arrayList.add(fileUri);
        }
        intentShareFile.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
        // No chooser is used, and startActivity throws ActivityNotFoundException if no app accepts
        // the intent.
        startActivity(intentShareFile);
        return true;
    }

    @Override
    public final void onResume() {
        Integer theme;
        super.onResume();
        try {
            // Same theme lookup as the other search screens: a failed lookup resets and reloads
            // the map and falls back to entry 0.
            theme = (Integer) LanguageHelper.languageMap.get(Integer.valueOf(this.prefHelper.getTheme()));
        } catch (Exception e) {
            LanguageHelper.resetLanguage();
            LanguageHelper.loadLanguages();
            theme = (Integer) LanguageHelper.languageMap.get(0);
        }
        VideoUtils.applyWindowStyle(this, theme.intValue());
    }

    @Override
    public final void onBackPressed() {
        // Clears the adapter reference before the screen finishes.
        this.playlistAdapter = null;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The null check and reset let close run only once, and it happens before super.onDestroy.
        if (this.playlistDatabase != null) {
            this.playlistDatabase.close();
            this.playlistDatabase = null;
        }
        super.onDestroy();
    }
}
