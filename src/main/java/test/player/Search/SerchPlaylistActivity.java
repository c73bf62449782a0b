/*
 * Shows the stored playlists from a local database in a list, filters them by name as the user
 * types, and offers delete and share from a popup menu on each row. onCreate opens the repository,
 * builds the adapter over `playlists` and fills that list with every stored playlist. Each
 * keystroke gives the adapter a new filtered list and leaves `playlists` as the full set.
 * onItemMenuClick records the row in `selectedPlaylist` before showing the popup, and
 * onMenuItemClick then acts on that record. onResume applies the saved theme each time the screen
 * returns.
 */
package test.player.Search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import eb.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import kb.PlaylistAdapter;

import lc.PlaylistRepository;

import oc.PlaylistItemListener;

import pc.MediaItem;

import qb.ActivityUtils;

import lb.LanguageManager;

import test.player.galleryvc.GalleryHelper;

import test.player.videoplayerhd.PlayListVideoList;

import ub.ThemePrefs;

public class SerchPlaylistActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {
    public static final int startIndex = 0;
    public EditText searchField;
    public RecyclerView playlistView;
    /**
     * Full playlist set read from the repository; the search filter reads it but never removes
     * from it, so an empty query brings every entry back.
     */
    public ArrayList<MediaItem> playlists = new ArrayList<>();
    public PlaylistRepository playlistDb;
    public PlaylistAdapter adapter;
    public ThemePrefs preferenceHelper;

    public ImageView clearButton;
    /**
     * Set only by onItemMenuClick, because the menu callback receives just the MenuItem and needs
     * this to know which playlist to act on.
     */
    public MediaItem selectedPlaylist;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.delete) {
            // The row is deleted from the database before the list is reloaded below, so the
            // reload no longer contains it.
            playlistDb.deletePlaylist(selectedPlaylist);
            adapter.items.remove(selectedPlaylist);
            // The entry leaves the shown (possibly filtered) list, and the full list is reloaded
            // from the repository.
            playlists.clear();
            playlists.addAll(playlistDb.getPlaylists());
            adapter.notifyDataSetChanged();
            return true;
        } else if (itemId != R.id.share) {
            return false;
        } else {
            // A playlist with no paths gets a message instead of an empty share, and the click
            // still counts as handled.
            if (selectedPlaylist.paths.size() <= 0) {
                GalleryHelper.showMessage(this, getResources().getString(R.string.no_data_found));
                return true;
            }
            new GalleryHelper(this);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            intent.putExtra("android.intent.extra.TEXT", "Hey, Check it out HD Video Player with video editor tools.\nhttps://play.google.com/store/apps/details?id=com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer");
            intent.putExtra("android.intent.extra.SUBJECT", "Here are some files.");
            intent.setType("video/*");
            // Each stored path becomes a content Uri of the app's FileProvider, and all of them go
            // into one SEND_MULTIPLE intent.
            ArrayList arrayList = new ArrayList();
            for (String fromFile : selectedPlaylist.paths) {
                // FileProvider.getUriForFile needs an authority that matches a declared provider,
                // here the package name plus ".fileprovider"; a file outside that provider's
                // configured paths throws IllegalArgumentException.
                arrayList.add(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(fromFile)));
            }
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
            startActivity(intent);
            return true;
        }
    }

    @Override
    public final void onBackPressed() {
        this.adapter = null;
        goBack();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The saved language is applied before super.onCreate and setContentView so the layout and
        // strings load in that locale.
        LanguageManager.setLocale(getSharedPreferences("language_change", 0).getString("check_language", ""), this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serch);
        initViews();
        this.preferenceHelper = new ThemePrefs(this);
        this.playlistDb = new PlaylistRepository(this);
        // The database is created before it is opened; an IOException is only logged, and view
        // setup goes on.
        try {
            this.playlistDb.createDatabase();
            this.playlistDb.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
            e.getMessage();
        }
        this.searchField = (EditText) findViewById(R.id.ediiiii);
        this.clearButton = (ImageView) findViewById(R.id.close);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SerchPlaylistActivity.this.onBackPressed();
            }
        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clearing the text fires onTextChanged with an empty query, which restores the
                // full list and also hides this button.
                SerchPlaylistActivity.this.searchField.getText().clear();
                SerchPlaylistActivity.this.clearButton.setVisibility(View.GONE);
            }
        });
        this.playlistView = (RecyclerView) findViewById(R.id.recyclerView);
        this.playlistView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new PlaylistAdapter(this, this.playlists, new PlaylistItemListener() {
            @Override
            public final void onItemClick(Object obj) {
                MediaItem i = (MediaItem) obj;
                int i2 = SerchPlaylistActivity.startIndex;
                // A tap opens PlayListVideoList with that playlist's paths passed under the "all"
                // extra.
                launch(new Intent(SerchPlaylistActivity.this, PlayListVideoList.class).putExtra("all", i.paths));
            }

            @Override
            public final void onItemMenuClick(Object obj, View view) {
                selectedPlaylist = ((MediaItem) obj);
                PopupMenu popupMenu = new PopupMenu(SerchPlaylistActivity.this, view);
                popupMenu.setOnMenuItemClickListener(SerchPlaylistActivity.this);
                popupMenu.inflate(R.menu.menu_playlist);
                popupMenu.show();
            }
        });
        this.playlistView.setAdapter(this.adapter);
        // Initial fill: the full list from the repository, then a refresh so the rows appear.
        this.playlists.clear();
        this.playlists.addAll(this.playlistDb.getPlaylists());
        this.adapter.notifyDataSetChanged();
        this.searchField.setMaxWidth(Integer.MAX_VALUE);
        this.searchField.setHint(R.string.search_playlist);
        this.searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The clear button is visible only while the query is non-empty.
                if (!SerchPlaylistActivity.this.searchField.getText().toString().equals("") && charSequence.length() > 0) {
                    SerchPlaylistActivity.this.clearButton.setVisibility(View.VISIBLE);
                } else {
                    SerchPlaylistActivity.this.clearButton.setVisibility(View.GONE);
                }
                SerchPlaylistActivity serchAlbumActivity = SerchPlaylistActivity.this;
                String q = charSequence.toString();

                // Keep only playlists whose name contains the query, ignoring case
                ArrayList<MediaItem> arrayList = new ArrayList<>();
                // Guards against a null list so the loop below always has something to read.
                if (serchAlbumActivity.playlists == null) {
                    serchAlbumActivity.playlists = new ArrayList<>();
                }
                if (serchAlbumActivity.playlists.size() > 0) {
                    for (MediaItem t : serchAlbumActivity.playlists) {
                        // Both sides are lowercased, so a name "Road Trip" with query "TRIP"
                        // compares "road trip" to "trip" and is kept; an empty query matches every
                        // name.
                        if (t.name.toLowerCase().contains(q.toLowerCase())) {
                            arrayList.add(t);
                        }
                    }
                }
                PlaylistAdapter playlistAdapter = serchAlbumActivity.adapter;
                // Only the adapter's items are swapped for the filtered list, which keeps
                // `playlists` whole for the next keystroke.
                playlistAdapter.items = arrayList;
                Objects.toString(arrayList);
                playlistAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public final void onResume() {

        super.onResume();

        // The stored theme value is looked up in LanguageManager.languageIndex; if that throws,
        // LanguageManager is reset to defaults and the entry for 0 is used instead.
        Integer index;
        try {
            index = (Integer) LanguageManager.languageIndex.get(this.preferenceHelper.getTheme());
        } catch (Exception e) {
            LanguageManager.resetLanguage();
            LanguageManager.applyDefaults();
            index = (Integer) LanguageManager.languageIndex.get(0);
        }
        ActivityUtils.applyTheme(this, index);
    }
}
