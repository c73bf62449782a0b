/*
 * Shows the videos of one playlist, whose file paths arrive in the "all" string-list extra.
 * loadPlaylist copies those paths into paths and videoDataList, reopens the playlist database and
 * rebuilds the list through setupList. It then shows either the list or the empty layout. A result
 * with request code 786 and RESULT_OK reloads the paths of the playlist named by
 * AdsUtils.selectedPlaylist from the database. The popup menu offers delete confirmation, sharing
 * and a properties dialog, and the last two act on playlistPath.
 */
package com.video.player.videoplayerhd;

import app.player.ui.PlayerPrefs;

import app.video.ui.PlayListClickListener;
import app.video.ui.PlayListSpanSizeLookup;
import app.video.ui.PlayListCountdownTimer;
import app.video.ui.PlayListDeleteListener;
import app.video.ui.PlaylistDatabase;

import app.video.ui.PlaylistAdapter;

import app.dispatch.Dispatcher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.ads.application.AdsUtils;
import com.video.player.galleryvc.GalleryUtils;
import com.video.player.main.BaseActivity;
import com.video.player.videoplayerhd.FragmentFolder.AllVideoPage;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import app.review.MultiCallbackHandler;

import model.PlaylistModel;

import locale.LanguageHelper;

import app.state.VideoUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PlayListVideoList extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

  public static final int DEFAULT_MODE = 0;
  /**
   * Rebuilt by each loadPlaylist. setupList hands this same instance to the adapter, so clearing
   * it here also empties the adapter's data.
   */
  public final ArrayList paths = new ArrayList();
  public final ArrayList videoDataList = new ArrayList();
  public int selectedPosition;
  public PlayerPrefs layoutPrefs;
  public PlaylistDatabase dataManager;
  public GridLayoutManager gridLayoutManager;
  public LinearLayoutManager listLayoutManager;
  /**
   * Source list for loadPlaylist, which iterates it. It is replaced from the intent in onCreate
   * and from the database in onActivityResult.
   */
  public ArrayList selectedPaths = new ArrayList();
  public RecyclerView videoList;
  public LinearLayout loadingLayout;
  /**
   * File path used by the share and properties menu items.
   */
  public String playlistPath;
  public LinearLayout emptyLayout;
  /**
   * Started by loadPlaylist only when the playlist has at least one path.
   */
  public final PlayListCountdownTimer timer = new PlayListCountdownTimer(this);
  public MultiCallbackHandler mylanghelper;
  public PlaylistAdapter playlistAdapter;
  /**
   * The activity itself, used as the Context for layout managers, the adapter and dialogs.
   */
  public final PlayListVideoList activity = PlayListVideoList.this;

  @Override
  public final void onResume() {
    super.onResume();
    Integer index;
    try {
      index = (Integer) LanguageHelper.languageIndexMap.get(mylanghelper.getTheme());
    } catch (Exception ignored) {
      LanguageHelper.resetLanguageMap();

      LanguageHelper.loadLanguageMap();
      index = (Integer) LanguageHelper.languageIndexMap.get(0);
    }
    VideoUtils.applyWindowStyle(this, index);

  }

  @Override
  public final void onBackPressed() {
    // Reset before leaving this screen. MainActivity also resets this flag in onResume.
    AdsUtils.isPlaylistAddVideo = false;
    super.onBackPressed();
  }

  @Override
  public void onDestroy() {
    // Closes and nulls the database opened by the most recent loadPlaylist call.
    if (dataManager != null) {
      dataManager.close();
      dataManager = null;
    }
    super.onDestroy();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    SharedPreferences language_change = getSharedPreferences("language_change", MODE_PRIVATE);
    // Applied before super.onCreate and setContentView, so the language is set before inflation.
    LanguageHelper.applyLanguage(this, language_change.getString("check_language", ""));

    super.onCreate(savedInstanceState);
    setContentView(2131558607);
    mylanghelper = new MultiCallbackHandler(this);

    layoutPrefs = new PlayerPrefs(this);
    emptyLayout = findViewById(2131362352);
    loadingLayout = findViewById(2131362523);
    // Must be set before loadPlaylist runs, since that method iterates this list.
    selectedPaths = getIntent().getStringArrayListExtra("all");

    loadPlaylist();

    // Index 0 tells PlayListClickListener this tap came from the empty-state layout. Index 1
    // (back) and index 2 (layout toggle) are bound in loadPlaylist.
    emptyLayout.setOnClickListener(new PlayListClickListener(this, 0));
  }

  /**
   * Creates both layout managers on each call. A true argument selects a vertical list; false
   * selects a 2-column grid whose span sizes come from PlayListSpanSizeLookup. A new
   * PlaylistAdapter is then bound to the shared paths list, with Dispatcher code 29 for its item
   * actions.
   */
  public final void setupList(boolean useListLayout) {
    PlayListVideoList context = activity;
    listLayoutManager = new LinearLayoutManager(context, 1, false);

    gridLayoutManager = new GridLayoutManager(context, 2, 1, false);
    gridLayoutManager.setSpanSizeLookup(new PlayListSpanSizeLookup(this));

    if (useListLayout) {
      videoList.setLayoutManager(listLayoutManager);
    } else {
      videoList.setLayoutManager(gridLayoutManager);
    }

    ArrayList datasaret = paths;

    Dispatcher dispatcher = new Dispatcher(29, this);
    PlaylistAdapter playlistAdapter = new PlaylistAdapter();
    new ArrayList();

    playlistAdapter.context = context;
    playlistAdapter.paths = datasaret;
    playlistAdapter.dispatcher = dispatcher;

    this.playlistAdapter = playlistAdapter;

    videoList.setAdapter(this.playlistAdapter);

    // Saves the chosen style, so the next loadPlaylist reads it back from the "layoutstyle"
    // preference and opens in the same layout.
    layoutPrefs.setLayoutStyle(useListLayout);
    this.playlistAdapter.notifyDataSetChanged();
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Reload the currently selected playlist after returning with a result
    if (requestCode == 786 && resultCode == -1) {
      new ArrayList();

      ArrayList playlistModels = new ArrayList();
      playlistModels.addAll(dataManager.getPlaylists());
      int selectedIndex = -1;
      // The match is case-insensitive and the last match wins. For example, with playlists "Fav"
      // and "fav" and a selection of "FAV", index 1 is chosen. With no match, selectedPaths keeps
      // its old contents.
      for (int i = 0; i < playlistModels.size(); i++) {
        if (AdsUtils.selectedPlaylist.equalsIgnoreCase(((PlaylistModel) playlistModels.get(i)).name)) {
          selectedIndex = i;
        }
      }
      if (selectedIndex != -1) {
        selectedPaths = ((PlaylistModel) playlistModels.get(selectedIndex)).paths;
      }
      loadPlaylist();
    }
  }

  /**
   * Rebuilds all list state from selectedPaths, then rebinds the views and listeners.
   */
  public final void loadPlaylist() {
    paths.clear();
    videoDataList.clear();
    for (int i = 0; i < selectedPaths.size(); i++) {
      paths.add((String) selectedPaths.get(i));
      File videoFile = new File((String) selectedPaths.get(i));

      // Only the file name and absolute path are filled in, and the other five VideoData fields
      // are null.
      VideoData videoItem = new VideoData(videoFile.getName(), videoFile.getAbsolutePath(), null, null, null, null, null);
      videoDataList.add(videoItem);
    }
    // Closes the previous database so that reloading does not leave two open.
    if (dataManager != null) {
      dataManager.close();
    }
    dataManager = new PlaylistDatabase(activity);
    try {
      dataManager.prepareDatabase();
      dataManager.openDatabase();
    } catch (IOException e) {
      e.printStackTrace();
    }

    videoList = findViewById(2131362540);
    // Temporary manager. setupList replaces it a few lines down.
    videoList.setLayoutManager(new LinearLayoutManager(activity, 1, false));

    ((ImageView) findViewById(2131361969)).setOnClickListener(new PlayListClickListener(this, 1));

    ((TextView) findViewById(2131362636)).setText("PlayList");

    // Defaults to true, so with no saved preference the playlist opens as a vertical list.
    AllVideoPage.isViewWithCatalog = layoutPrefs.prefs.getBoolean("layoutstyle", true);
    ((ImageView) findViewById(2131361971)).setOnClickListener(new PlayListClickListener(this, 2));

    setupList(AllVideoPage.isViewWithCatalog);

    // The empty layout appears only when there are no paths, and the loading layout is hidden in
    // both cases.
    if (paths.size() > 0) {
      videoList.setVisibility(View.VISIBLE);
      emptyLayout.setVisibility(View.GONE);
      loadingLayout.setVisibility(View.GONE);
      timer.start();
    } else {
      paths.size();
      videoList.setVisibility(View.GONE);
      loadingLayout.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.VISIBLE);
    }

  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    int itemId = item.getItemId();
    Context context = activity;
    if (itemId == 2131361913) {

      // Confirmation dialog. PlayListDeleteListener gets the dialog plus mode 0 for the yes button
      // and mode 1 for the no button.
      final Dialog dialog = new Dialog(context,  2131887249);
      dialog.setContentView(2131558497);
      LinearLayout llYes = (LinearLayout) dialog.findViewById(2131362314);
      LinearLayout llNo = (LinearLayout) dialog.findViewById(2131362331);
      TextView txtare = (TextView) dialog.findViewById(2131362728);
      TextView tvYes = (TextView) dialog.findViewById(2131362082);
      TextView tvHeader = (TextView)dialog.findViewById(2131362740);

      tvHeader.setText(getResources().getString(2131820932));
      tvYes.setText(getResources().getString(2131820932));
      txtare.setText(getResources().getString(2131820933));
      llYes.setOnClickListener(new PlayListDeleteListener(this, dialog,0));

      llNo.setOnClickListener(new PlayListDeleteListener(this, dialog,1));


      dialog.show();
      return true;
    }else if (itemId == 2131362637) {
      SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
      android.content.Context mContext = context;
      sharedPreferences.edit();

      // Installs a VM policy built from an empty builder, with no checks enabled, before the file
      // path is shared.
      StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder(); {
        StrictMode.setVmPolicy(builder.build());
        String videoPath = playlistPath;
        GalleryUtils.shareVideo(mContext, videoPath);
      }
      return true;
    } else if (itemId == 2131362090) {
      String videoPath = playlistPath;

      final Dialog dialog = new Dialog(context,  2131887249);
      dialog.setContentView(2131558491);

      final TextView textName = dialog.findViewById(2131362628);

      final TextView textSize = dialog.findViewById(2131362632);
      final TextView textPath =  dialog.findViewById(2131362629);
      TextView tvResolution =  dialog.findViewById(2131362631);
      TextView tvDuration =  dialog.findViewById(2131362625);

      // A missing file reports length 0, so the dialog shows 0 KB.
      File originalFile = new File(videoPath);
      long fileSize = originalFile.length();

      // Integer division rounds down. For example, 1,536,000 bytes shows as "1500 KB", and
      // anything under 1024 bytes shows as "0 KB".
      String sizeText = String.valueOf(fileSize / 1024);
      textSize.setText(sizeText + " KB");
      textPath.setText(videoPath);

      textName.setText(originalFile.getName());
      MediaMetadataRetriever mmr = new MediaMetadataRetriever();
      // If metadata is missing or cannot be parsed, the exception is printed and the duration and
      // resolution views keep their layout text. The retriever is released in finally either way.
      try {
        mmr.setDataSource(context, Uri.fromFile(originalFile));

        tvDuration.setText(GalleryUtils.formatDuration(Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
        // Shown as width x height, for example "1920x1080".
        tvResolution.setText(Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)) + "x" + Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        try {
          mmr.release();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }


      dialog.show();
      return true;
    }
    return false;
  }
}
