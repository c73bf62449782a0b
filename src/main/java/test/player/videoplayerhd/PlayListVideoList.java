/*
 * Shows the videos of one playlist, given as file paths, in a list or a two-column grid, with
 * remove, share and details actions on a chosen video. onCreate reads the paths from the intent's
 * "all" extra and calls loadVideos, which fills the shared items and videoList collections, opens
 * the playlist repository and calls init. init wires the toolbar, and applyLayout builds a fresh
 * adapter over items. When the playlist is empty, tapping the empty view opens the add-video
 * screen, and a successful result reloads the playlist from the repository by title.
 */
package test.player.videoplayerhd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import eb.BaseActivity;
import eb.ActionCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import lc.PlaylistRepository;
import lc.ItemClickListener;

import mb.AdFlags;
import mc.VideoListAdapter;
import nc.VideoItem;
import pc.MediaItem;
import qb.ActivityUtils;
import tb.LayoutPrefs;
import lb.LanguageManager;
import ub.ThemePrefs;

import test.player.galleryvc.GalleryHelper;
import test.player.videoplayerhd.FragmentFolder.LayoutState;
import test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.AddVideoActivity;

public class PlayListVideoList extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

    public static final int defaultFlag;

    static {
        defaultFlag = 0;
    }

    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;

    /**
     * Rebuilt on every applyLayout call, so any reference held elsewhere goes stale after a layout
     * toggle.
     */
    public VideoListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * File paths of the playlist's videos, used as the source when loadVideos builds items and
     * videoList.
     */
    public ArrayList<String> paths = new ArrayList<>();
    /**
     * Adapter data: loadVideos adds each path string here, and the remove action deletes by path
     * from it.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public PlayListVideoList activity = this;

    /**
     * Parallel to items: one VideoItem per path, carrying only the file name and absolute path,
     * with the other fields null.
     */
    public ArrayList<VideoItem> videoList = new ArrayList<>();


    public int pendingIndex;

    public LinearLayout emptyView, progressView;


    public CountDownTimer loadingTimer = new CountDownTimer(10000, 1000) {
        @Override
        public final void onTick(long millisUntilFinished) {
            String tag = ActivityUtils.tag;
        }

        @Override
        public final void onFinish() {

        }
    };
    public ThemePrefs prefs;
    /**
     * Path of the video that the remove, share and details menu actions all work on.
     */
    public String selectedPath;
    /**
     * Replaced with a new repository each time loadVideos runs, so the remove action and
     * onActivityResult use the latest one.
     */
    public PlaylistRepository dbHelper;
    public LayoutPrefs layoutPrefs;


    /**
     * Builds both layout managers, attaches the chosen one, recreates the adapter over items and
     * saves the choice in LayoutPrefs.
     */
    public final void applyLayout(boolean isList) {
        linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        gridLayoutManager = new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                // In the grid, view type 2 takes one of the two columns, so two such cells share a
                // row; any other type returns 2 and fills the whole row.
                return adapter.getItemViewType(position) != 2 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(isList ? linearLayoutManager : gridLayoutManager);
        // A new adapter is created here rather than reusing the old one, so the layout swap always
        // starts from the current items.
        adapter = new VideoListAdapter(activity, items, new ItemClickListener(this));
        recyclerView.setAdapter(adapter);
        layoutPrefs.setListMode(isList);
        adapter.notifyDataSetChanged();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 786 is the request code that the empty-view click passes to startActivityForResult when
        // it opens AddVideoActivity.
        if (requestCode == 786 && resultCode == Activity.RESULT_OK) {
            ArrayList<MediaItem> temp = new ArrayList<>();
            temp.addAll(dbHelper.getPlaylists());
            int index = -1;
            // The loop has no break, so if several playlists share the title case-insensitively,
            // the last match supplies the paths.
            for (int i = 0; i < temp.size(); i++) {
                if (AdFlags.playlistTitle.equalsIgnoreCase(temp.get(i).title)) {
                    index = i;
                }
            }
            // If no playlist matches the title, paths keeps its previous value and the same videos
            // are reloaded.
            if (index != -1) {
                paths = temp.get(index).videoPaths;
            }
            // loadVideos appends to items and videoList, so both are cleared before the reload.
            items.clear();
            videoList.clear();
            loadVideos();
        }


    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Each handled id returns true to consume the menu click; any other id falls through to
        // return false.
        if (id == R.id.appremove) {
            Dialog dialog = new Dialog(activity, R.style.full_screen_dialog);
            dialog.setContentView(R.layout.dilog_delete);
            LinearLayout search_no = dialog.findViewById(R.id.iv_no);
            LinearLayout search_yes = dialog.findViewById(R.id.iv_yes);
            TextView txtapps = dialog.findViewById(R.id.text1);
            TextView deletetitle = dialog.findViewById(R.id.deletetitle);
            TextView textdelete = dialog.findViewById(R.id.textdelete);

            textdelete.setText(this.getResources().getString(R.string.remove));
            deletetitle.setText(this.getResources().getString(R.string.remove));
            txtapps.setText(this.getResources().getString(R.string.remove1));

            search_no.setOnClickListener(new DismissListener(dialog));
            search_yes.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Deletes every row whose path column equals selectedPath, then removes that
                    // path from items so the adapter matches the table.
                    dbHelper.database.delete(dbHelper.tableName, dbHelper.pathColumn + "=?", new String[]{String.valueOf(selectedPath)});
                    items.remove(selectedPath);
                    adapter.notifyDataSetChanged();
                    // Switches between the list and the empty view once the deletion leaves items
                    // non-empty or empty.
                    if (items.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        } else if (id == R.id.share) {
            activity.getSharedPreferences(activity.getPackageName(), 0).edit();
            // Installs an empty VM policy before sharing the file path through GalleryHelper.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            GalleryHelper.shareVideo(activity, selectedPath);
            return true;
        } else {
            if (id == R.id.details) {
                Dialog dialog = new Dialog(activity, R.style.full_screen_dialog);
                dialog.setContentView(R.layout.dialog_details);
                TextView setduration = dialog.findViewById(R.id.setduration);
                dialog.findViewById(R.id.tvLocationID).setSelected(true);
                dialog.findViewById(R.id.tvDurationID).setSelected(true);
                dialog.findViewById(R.id.tvResolutionID).setSelected(true);
                TextView setresolution = dialog.findViewById(R.id.setresolution);
                File file = new File(selectedPath);
                ((TextView) dialog.findViewById(R.id.setpath)).setText(selectedPath);
                ((TextView) dialog.findViewById(R.id.setsize)).setText(file.length() / 1024L + " KB");
                ((TextView) dialog.findViewById(R.id.setname)).setText(file.getName());
                // The English locale keeps month names such as "Mar" the same whatever the device
                // language is.
                Locale locale = Locale.ENGLISH;
                ((TextView) dialog.findViewById(R.id.setdate)).setText(new SimpleDateFormat("dd MMM yyyy", locale).format(Long.valueOf(file.lastModified())));
                ((TextView) dialog.findViewById(R.id.settime)).setText(new SimpleDateFormat("HH:mm:ss", locale).format(Long.valueOf(file.lastModified())));
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(activity, Uri.fromFile(file));
                    // extractMetadata can return null for a file without those keys, and parsing
                    // null throws NumberFormatException, which the catch below absorbs.
                    setduration.setText(GalleryHelper.formatDuration(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
                    setresolution.setText(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)) + "x"
                            + Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Released in finally so the native retriever is freed even when
                        // setDataSource or parsing fails.
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dialog.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Appends rather than replaces, so callers that reload must clear items and videoList first,
     * as onActivityResult does.
     */
    public final void loadVideos() {

        for (int j = 0; j < paths.size(); j++) {
            items.add(paths.get(j));
            File file = new File(paths.get(j));
            String name = file.getName();
            String Path = file.getAbsolutePath();
            VideoItem videoItem = new VideoItem(name, Path, null, null, null, null, null);
            videoList.add(videoItem);

        }

        // createDatabase and openDatabase run in that order; an IOException is only printed, and
        // loading goes on with the repository as it stands.
        dbHelper = new PlaylistRepository(activity);
        try {
            dbHelper.createDatabase();
            dbHelper.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // init, and through it applyLayout, must run after items is filled so the new adapter sees
        // the loaded paths.
        init();


        // Non-empty: show the list and hide both placeholders; empty: show the empty view, whose
        // click starts the add-video flow.
        if (items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            loadingTimer.start();
        } else if (items.size() <= 0) {
            int size = items.size();
            recyclerView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    public final void init() {
        recyclerView = findViewById(R.id.recyclerView);
        // Provisional manager only; the applyLayout call at the end of this method replaces it
        // with the saved list or grid choice.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        ImageView btnback = findViewById(R.id.btnback);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView title = findViewById(R.id.settitle);
        title.setText(getString(R.string.playlist));
        // LayoutState.listMode is a static flag, so it is refreshed from the saved preference each
        // time this screen initialises.
        LayoutState.listMode = layoutPrefs.isListMode();
        final ImageView tvChange = findViewById(R.id.btnchanglayout);

        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Flips the shared flag, and applyLayout rebuilds the view and persists the new
                // mode through LayoutPrefs.
                boolean z = !LayoutState.listMode;
                LayoutState.listMode = z;
                applyLayout(z);
            }
        });
        applyLayout(LayoutState.listMode);
    }

    @Override
    public final void onBackPressed() {
        // Clears the flag that the empty-view click sets before opening AddVideoActivity.
        AdFlags.addingVideos = false;
        goBack();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The saved language is applied before super.onCreate so the layout inflated below uses
        // the selected locale.
        LanguageManager.applyLanguage(getSharedPreferences("language_change", MODE_PRIVATE).getString("check_language", ""), this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.play_list_video_list);
        prefs = new ThemePrefs(this);
        layoutPrefs = new LayoutPrefs(this);
        emptyView = findViewById(R.id.linnotfound);
        progressView = findViewById(R.id.progrssview);
        // The playlist paths must be read before loadVideos, which iterates over them.
        paths = getIntent().getStringArrayListExtra("all");
        loadVideos();
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                // The flag is set before the add-video screen opens and cleared again in
                // onBackPressed.
                AdFlags.addingVideos = true;
                Intent intent = new Intent(PlayListVideoList.this, AddVideoActivity.class);
                runAction(new ActionCallback() {
                    @Override
                    public void onAction() {
                        // Runs inside the BaseActivity runAction callback; the result comes back
                        // to onActivityResult with code 786.
                        startActivityForResult(intent, 786);
                    }
                });

            }
        });
    }


    @Override
    public final void onResume() {
        super.onResume();



        Integer iconRes;
        try {
            // The stored theme index selects an entry of the shared theme list.
            iconRes = (Integer) LanguageManager.themeList.get(prefs.getThemeIndex());
        } catch (Exception e) {
            // Any failure, such as an index out of range or an empty list, reloads the theme list
            // and falls back to entry 0.
            LanguageManager.resetThemes();
            LanguageManager.loadThemes();
            iconRes = (Integer) LanguageManager.themeList.get(0);
        }
        ActivityUtils.applyTheme(this, iconRes);

    }

}
