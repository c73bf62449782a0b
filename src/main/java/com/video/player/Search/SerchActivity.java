/*
 * Searches the device's videos by name and acts on one chosen video. onCreate applies the saved
 * language, opens the playlist database, wires the search box and result list, and starts a
 * background thread. filterVideos narrows allVideos into the static searchResults and hands that
 * list to videoAdapter. Popup menu items add to a playlist, confirm a delete, share, or show
 * details for the file at currentPath, so that path has to be set before those items are chosen.
 * onResume reapplies the saved theme each time the screen returns, and onDestroy closes the
 * database.
 */
package com.video.player.Search;

import app.player.ui.PlayerPrefs;

import app.video.ui.PlaylistDatabase;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.o_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.video.player.main.BaseActivity;
import com.video.player.galleryvc.GalleryUtils;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import app.review.MultiCallbackHandler;

import java.io.File;
import java.io.IOException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.ui2.VideoAdapter;
import app.ui2.ClearSearchListener;
import app.ui2.SearchTextWatcher;
import app.ui2.ActionClickListener;
import app.ui2.DeleteConfirmListener;

import callback.RequestCodeListener;
import app.ui2.FolderAdapter2;
import locale.LanguageHelper;
import app.state.VideoUtils;

public class SerchActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {
    public LinearLayout emptyView;
    public ImageView searchIcon;
    public RecyclerView resultList;
    public EditText searchInput;
    public VideoAdapter videoAdapter;
    public String currentPath;
    /**
     * Static, so every instance shares one result list, and each filterVideos call replaces it
     * rather than clearing it.
     */
    public static ArrayList searchResults;
    /**
     * The full unfiltered list. It starts empty and is what the adapter shows until the first
     * filter runs.
     */
    public ArrayList allVideos = new ArrayList();
    public final ArrayList pendingItems = new ArrayList();
    public final ArrayList selectedItems = new ArrayList();
    public boolean selectionMode = false;
    public PlayerPrefs playerPrefs;
    public MultiCallbackHandler prefHelper;
    public PlaylistDatabase mediaRepository;
    public int sortMode;
    /** Set by CreatePlaylistListener while the typed playlist name already exists. */
    public boolean isLoading = false;
    /**
     * Registered in a field initializer, which runs before onCreate, because the activity result
     * API requires registration before the activity is started.
     */
    public final ActivityResultLauncher intentSenderLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
            new androidx.constraintlayout.core.state.a_2(4, this));

    /**
     * Case-insensitive substring filter on each record's name. An empty filterText matches every
     * video, since contains("") is true, so clearing the box brings back the full list.
     */
    public final void filterVideos(String filterText) {
        searchResults = new ArrayList();
        // If allVideos has become null, it is reset to an empty list and the filter yields no
        // results.
        if (this.allVideos == null) {
            this.allVideos = new ArrayList();
        }
        if (this.allVideos.size() > 0) {
            for (Object video : this.allVideos) {
                this.allVideos.size();
                VideoData videoRecord = (VideoData) video;
                // Example: filterText "Cat" lowercases to "cat", so it matches a video named "My
                // CAT clip.mp4" but not "Dog.mp4". Each element must be a VideoData, or the cast
                // throws ClassCastException.
                if (videoRecord.getM_name().toLowerCase().contains(filterText.toLowerCase())) {
                    searchResults.add(videoRecord);
                }
            }
        }
        // The adapter now shows searchResults in place of the list it was built with.
        // notifyDataSetChanged redraws every row because no finer change events are sent.
        this.videoAdapter.setVideos(searchResults);
        this.videoAdapter.videos.size();
        this.videoAdapter.notifyDataSetChanged();
        // show the empty view only when nothing matched
        if (searchResults != null) {
            if (searchResults.isEmpty()) {
                // 0 is View.VISIBLE and 8 is View.GONE.
                this.emptyView.setVisibility(0);
            }
             else {
                this.emptyView.setVisibility(8);
            }
        } else {
            this.emptyView.setVisibility(0);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The stored language code, empty when none was saved, is applied before super.onCreate
        // and setContentView, so it is in place before the layout is inflated.
        SharedPreferences pref = getSharedPreferences("language_change", 0);
        String language = pref.getString("check_language", "");
        LanguageHelper.applyLanguage(this, language);
        super.onCreate(bundle);
        setContentView(2131558442);
        this.prefHelper = new MultiCallbackHandler(this);
        this.playerPrefs = new PlayerPrefs(this);
        this.mediaRepository = new PlaylistDatabase(this);
        // prepareDatabase must run before openDatabase. An IOException is only logged, and the
        // screen is still built.
        try {
            this.mediaRepository.prepareDatabase();
            this.mediaRepository.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.searchInput = (EditText) findViewById(2131362116);
        this.searchIcon = (ImageView) findViewById(2131362026);
        ((ImageView) findViewById(2131361926)).setOnClickListener(new ClearSearchListener(this, 0));
        this.resultList = (RecyclerView) findViewById(2131362540);
        this.emptyView = (LinearLayout) findViewById(2131362355);
        this.emptyView.setVisibility(8);
        this.resultList.setLayoutManager(new LinearLayoutManager(this));
        this.videoAdapter = new VideoAdapter(this, this.allVideos, new RequestCodeListener(28, this));
        this.resultList.setAdapter(this.videoAdapter);
        // The runnable receives this activity and runs on its own thread rather than on the main
        // thread that is running onCreate.
        new Thread(new o_2(4, this)).start();
        this.searchIcon.setOnClickListener(new ClearSearchListener(this, 1));
        this.searchInput.setMaxWidth(Integer.MAX_VALUE);
        // The int picks SearchTextWatcher's per-screen mode: this screen passes 0, and the folder
        // and playlist search screens pass 1 and 2.
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this, 0));
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 2131361912) {
            final BottomSheetDialog dialog = new BottomSheetDialog(this, 2131887250);
            dialog.setContentView(2131558490);
            ((RelativeLayout) dialog.findViewById(2131361972)).setOnClickListener(new ActionClickListener(this, dialog, 0));
            // Playlists are read synchronously from the repository. The sheet's adapter gets false
            // as its third argument, whereas the playlist search screen passes true.
            final ArrayList playlists = this.mediaRepository.getPlaylists();
            RecyclerView recyclerViewPlaylistSheet = (RecyclerView) dialog.findViewById(2131362541);
            recyclerViewPlaylistSheet.setLayoutManager(new LinearLayoutManager(this, 1, false));
            recyclerViewPlaylistSheet.setAdapter(new FolderAdapter2(this, playlists, false, new MultiCallbackHandler(this, dialog, 3)));
            dialog.show();
            return true;
        }
        if (itemId == 2131362080) {
            final Dialog dialogDeleteConfirm = new Dialog(this, 2131887249);
            dialogDeleteConfirm.setContentView(2131558497);
            LinearLayout btnCancelDelete = (LinearLayout) dialogDeleteConfirm.findViewById(2131362314);
            LinearLayout btnDeleteConfirm = (LinearLayout) dialogDeleteConfirm.findViewById(2131362331);
            ((TextView) dialogDeleteConfirm.findViewById(2131362728)).setText(getResources().getString(2131820666));
            // The int sets the listener's role: 0 goes on the cancel button and 1 on the confirm
            // button.
            btnCancelDelete.setOnClickListener(new DeleteConfirmListener(this, dialogDeleteConfirm, 0));
            btnDeleteConfirm.setOnClickListener(new DeleteConfirmListener(this, dialogDeleteConfirm, 1));
            dialogDeleteConfirm.show();
            return true;
        }
        if (itemId == 2131362637) {
            SharedPreferences.Editor edt = getSharedPreferences(getPackageName(), 0).edit();
            // Replaces the VM-wide StrictMode policy with an empty one, turning off any VM checks
            // before shareVideo runs.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            GalleryUtils.shareVideo(this, this.currentPath);
            return true;
        }
        if (itemId == 2131362090) {
            // currentPath must be non-null here, because new File(null) throws
            // NullPointerException. For a missing file, length() and lastModified() both return 0.
            String currentPath = this.currentPath;
            final Dialog infoDialog = new Dialog(this, 2131887249);
            infoDialog.setContentView(2131558491);
            TextView tvDuration = (TextView) infoDialog.findViewById(2131362625);
            TextView tvResolution = (TextView) infoDialog.findViewById(2131362631);
            File file = new File(currentPath);
            ((TextView) infoDialog.findViewById(2131362629)).setText(currentPath);
            long fileSize = file.length();
            ((TextView) infoDialog.findViewById(2131362632)).setText(GalleryUtils.formatSize(fileSize));
            ((TextView) infoDialog.findViewById(2131362628)).setText(file.getName());
            TextView tvDate = (TextView) infoDialog.findViewById(2131362624);
            TextView tvTime = (TextView) infoDialog.findViewById(2131362635);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            Date date = new Date(file.lastModified());
            Time time = new Time(file.lastModified());
            // Formats an abbreviated-month date and a 24-hour time from the file's last-modified
            // timestamp, using the device's default locale.
            tvDate.setText(new SimpleDateFormat("dd MMM yyyy").format(date));
            tvTime.setText(new SimpleDateFormat("HH:mm:ss").format(time));
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(this, Uri.fromFile(file));
                // Keys 9, 18 and 19 are the retriever's duration in milliseconds, video width and
                // video height. A missing key returns null, so parsing throws and the catch leaves
                // the remaining fields as the layout set them. Example: width 1920 and height 1080
                // show as 1920x1080.
                long duration = Long.parseLong(retriever.extractMetadata(9));
                tvDuration.setText(GalleryUtils.formatDuration(duration));
                tvResolution.setText(Integer.valueOf(retriever.extractMetadata(18)).intValue() + "x" + Integer.valueOf(retriever.extractMetadata(19)).intValue());
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                // release is in finally so the retriever is freed even when extraction fails; any
                // error from release is only logged.
                try {
                    retriever.release();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            infoDialog.show();
            return true;
        }
        return false;
    }

    @Override
    public final void onResume() {
        Integer theme;
        super.onResume();
        // Looks up the saved theme number in languageMap. If that throws, the map is reset and
        // reloaded and entry 0 is used instead.
        try {
            theme = (Integer) LanguageHelper.languageMap.get(Integer.valueOf(this.prefHelper.getTheme()));
        } catch(Exception e) {
            LanguageHelper.resetLanguage();
            LanguageHelper.loadLanguages();
            theme = (Integer) LanguageHelper.languageMap.get(0);
        }
        VideoUtils.applyWindowStyle(this, theme.intValue());
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The null check and reset let close run only once, and it happens before super.onDestroy.
        if (this.mediaRepository != null) {
            this.mediaRepository.close();
            this.mediaRepository = null;
        }
        super.onDestroy();
    }
}
