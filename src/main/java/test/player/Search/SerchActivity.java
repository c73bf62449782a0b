/*
 * Search screen for videos: a background VideoLoader is started with this activity, and each
 * keystroke in the search field filters videoList by title into the static searchResults list,
 * which becomes the adapter's items. Tapping a row plays it in MainActivity_Player, using
 * whichever list the row index refers to. A row's more button opens a popup whose choice
 * onMenuItemClick handles, using the path and position saved in selectedPath and selectedPosition.
 * On Android 11 and later, deleting asks for a MediaStore confirmation; before that it deletes
 * MediaStore rows directly. onResume reapplies the theme colour each time the screen returns.
 */
package test.player.Search;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import eb.BaseActivity;

import hb.VideoListHolder;

import java.io.File;
import java.io.IOException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import kb.DialogCancelListener;
import kb.PlaylistAddListener;
import kb.VideoListAdapter;

import lb.LanguageManager;
import lc.PlaylistRepository;

import mc.PlaylistAdapter;

import nc.VideoItem;

import oc.PlaylistItemListener;
import oc.VideoItemListener;

import pc.MediaItem;

import qb.ActivityUtils;

import tb.LayoutPrefs;

import test.player.galleryvc.GalleryHelper;
import test.player.player.FloatingVideoView;
import test.player.player.MainActivity_Player;
import test.player.player.NotificationService;

import ub.ThemePrefs;

import z2.ImagePickResultCallback;

public class SerchActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {
    public ThemePrefs settings;
    public RecyclerView resultsRecycler;
    public LinearLayout emptyView;
    public ArrayList<Object> videoList = new ArrayList<>();
    public ArrayList<Object> pendingList = new ArrayList<>();
    public ArrayList<Object> cachedList = new ArrayList<>();
    public boolean isLoading = false;
    public VideoListAdapter adapter;
    public LayoutPrefs serviceController;
    /**
     * Static, so it is shared by every instance of this screen; null means no filter has run since
     * onCreate, and the item click handler then reads videoList instead.
     */
    public static ArrayList<Object> searchResults;
    public EditText searchInput;
    public ImageView clearButton;
    /**
     * Path of the row whose more button was tapped last; every popup action reads it, and the
     * delete action also reads selectedPosition.
     */
    public String selectedPath;
    public int selectedPosition;
    public PlaylistRepository dataManager;
    /**
     * Registered in a field initializer because activity result launchers must be registered
     * before the activity is started; it receives the outcome of the system delete confirmation
     * launched by requestDeletePermission.
     */
    public ActivityResultLauncher<IntentSenderRequest> deleteLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ImagePickResultCallback(this, 10));

    /**
     * Builds a new searchResults list holding every VideoItem whose title contains the query,
     * ignoring case; for example, the query "cat" matches "My CAT clip". The new list replaces the
     * adapter's items, so row positions afterwards index searchResults rather than videoList.
     */
    public final void filterList(@NonNull String query) {
        searchResults = new ArrayList<>();
        if (this.videoList == null) {
            this.videoList = new ArrayList<>();
        }
        if (this.videoList.size() > 0) {
            for (Object item : this.videoList) {
                this.videoList.size();
                // Every entry is cast to VideoItem, so any other object in videoList would throw
                // ClassCastException here.
                VideoItem videoItem = (VideoItem) item;
                if (videoItem.title.toLowerCase().contains(query.toLowerCase())) {
                    searchResults.add(videoItem);
                }
            }
        }
        VideoListAdapter videoListAdapter = this.adapter;
        // The adapter's list is swapped for the new one and the whole view is refreshed, since
        // item positions can all change.
        videoListAdapter.items = searchResults;
        Objects.toString(videoListAdapter.items);
        videoListAdapter.items.size();
        videoListAdapter.notifyDataSetChanged();
        ArrayList<Object> arrayList = searchResults;
        // The not-found view is shown only when no title matched.
        if (arrayList == null || arrayList.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The saved language choice is applied before super.onCreate and setContentView, so
        // whatever locale it sets is in place when the layout is inflated.
        LanguageManager.setLocale(getSharedPreferences("language_change", Context.MODE_PRIVATE).getString("check_language", ""), this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serch);
        setupWindow();
        settings = new ThemePrefs(this);
        serviceController = new LayoutPrefs(this);
        dataManager = new PlaylistRepository(this);
        // Database setup failures are only logged; the screen still opens, and the playlist
        // actions later use dataManager as it stands.
        try {
            dataManager.createDatabase();
            dataManager.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        searchInput = findViewById(R.id.ediiiii);
        clearButton = findViewById(R.id.close);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SerchActivity.this.onBackPressed();
            }
        });
        resultsRecycler = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.listnotfond);
        emptyView.setVisibility(View.GONE);
        resultsRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Reset so that taps made before any typing resolve against videoList, and a list left by
        // an earlier instance of this screen is not reused.
        searchResults = null;
        adapter = new VideoListAdapter(this, videoList, new VideoItemListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent;
                // Any running floating-window or notification playback service is stopped before a
                // new player screen starts.
                if (ActivityUtils.isServiceRunning(FloatingVideoView.class, SerchActivity.this)) {
                    stopService(new Intent(SerchActivity.this, FloatingVideoView.class));
                }
                if (ActivityUtils.isServiceRunning(NotificationService.class, SerchActivity.this)) {
                    stopService(new Intent(SerchActivity.this, NotificationService.class));
                }
                // The position comes from the adapter, which shows searchResults once a filter has
                // run. That same list therefore supplies the item and is handed to
                // VideoListHolder, and count and position let the player find the item within it.
                if (searchResults != null) {
                    // serviceController is reset before each launch, whichever list is used.
                    serviceController.reset();
                    if (searchResults.size() < position) {
                        return;
                    }
                    VideoItem videoItem = (VideoItem) SerchActivity.searchResults.get(position);
                    intent = new Intent(SerchActivity.this, MainActivity_Player.class);
                    intent.putExtra("path", videoItem.path);
                    intent.putExtra("count", SerchActivity.searchResults.size());
                    intent.putExtra("position", position);
                    VideoListHolder.getInstance().setVideos(SerchActivity.searchResults);
                } else {
                    serviceController.reset();
                    if (videoList.size() < position) {
                        return;
                    }
                    VideoItem videoItem2 = (VideoItem) videoList.get(position);
                    intent = new Intent(SerchActivity.this, MainActivity_Player.class);
                    intent.putExtra("path", videoItem2.path);
                    intent.putExtra("count", videoList.size());
                    intent.putExtra("position", position);
                    VideoListHolder.getInstance().setVideos(videoList);
                }
                intent.putExtra("all", "jsonCars");
                startActivity(intent);
            }
            @Override
            public void onMoreClick(int position, Object item, View anchor) {
                selectedPath = (String) item;
                selectedPosition = position;
                PopupMenu popupMenu = new PopupMenu(SerchActivity.this, anchor);
                popupMenu.setOnMenuItemClickListener(SerchActivity.this);
                popupMenu.inflate(R.menu.menu_detailss);
                popupMenu.show();
            }
        });
        resultsRecycler.setAdapter(adapter);
        // Video loading runs on a plain background thread rather than the main thread, and the
        // loader is given this activity.
        new Thread(new VideoLoader(this)).start();
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchInput.getText().clear();
                clearButton.setVisibility(View.GONE);
            }
        });
        searchInput.setMaxWidth(Integer.MAX_VALUE);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (searchInput.getText().toString().equals("")) {
                    clearButton.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                } else if (charSequence.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                }
                filterList(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.appplaylist) {
            // The bottom sheet lists existing playlists, and tapping one appends the path to that
            // playlist by its name. The create button swaps the sheet for a dialog that asks for a
            // new playlist name.
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.full_screen_dialog1);
            bottomSheetDialog.setContentView(R.layout.dialog_add_playlist);
            ((RelativeLayout) bottomSheetDialog.findViewById(R.id.btncreate)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetDialog.dismiss();
                    SerchActivity searchActivity = SerchActivity.this;
                    final String str = searchActivity.selectedPath;
                    final Dialog dialog = new Dialog(searchActivity);
                    // Sets a transparent background (colour 0) and removes the title bar (feature
                    // 1 is Window.FEATURE_NO_TITLE); requestWindowFeature has to come before
                    // setContentView.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_playlist);
                    final EditText editText = (EditText) dialog.findViewById(R.id.edtplaylist);
                    LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.btnok);
                    ((LinearLayout) dialog.findViewById(R.id.btncancle)).setOnClickListener(new DialogCancelListener(dialog));
                    // PlaylistAddListener gets the name field, the playlists as they stand when
                    // the dialog opens, the path and the dialog.
                    linearLayout.setOnClickListener(new PlaylistAddListener(searchActivity, editText, dataManager.getPlaylists(), str, dialog));
                    dialog.show();
                }
            });
            ArrayList<MediaItem> y = dataManager.getPlaylists();
            RecyclerView recyclerView = bottomSheetDialog.findViewById(R.id.recyclerViewplaylist);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(new PlaylistAdapter(this, y, new PlaylistItemListener() {
                @Override
                public void onItemClick(Object obj) {
                    String str = ((MediaItem) obj).name;
                    SerchActivity.this.dataManager.addToPlaylist(SerchActivity.this.selectedPath, str);
                    bottomSheetDialog.dismiss();
                }

                @Override
                public void onMoreClick(Object obj, View view) {

                }
            }));
            bottomSheetDialog.show();
            return true;
        } else if (menuItem.getItemId() == R.id.delete) {
            // Confirmation dialog: the no button only dismisses it, and the yes button deletes the
            // file.
            final Dialog dialog1 = new Dialog(this, R.style.full_screen_dialog);
            dialog1.setContentView(R.layout.dilog_delete);
            ((LinearLayout) dialog1.findViewById(R.id.iv_no)).setOnClickListener(new DismissClickListener(dialog1));
            LinearLayout linearLayout2 = (LinearLayout) dialog1.findViewById(R.id.iv_yes);
            ((TextView) dialog1.findViewById(R.id.text1)).setText(getResources().getString(R.string.deletedialog));
            linearLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File file = new File(selectedPath);
                    // Looks up the MediaStore row whose _data column equals the absolute path; if
                    // several rows match, the loop keeps the last row's _id.
                    Cursor query = getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_id"}, "_data=?", new String[]{file.getAbsolutePath()}, null);
                    long j = 0;
                    if (query != null) {
                        while (query.moveToNext()) {
                            j = Long.parseLong(query.getString(query.getColumnIndex("_id")));
                        }
                        query.close();
                    }
                    // The id is turned into a video content URI, which is the form the Android 11
                    // and later delete request takes.
                    Uri withAppendedId = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), j);
                    // From API 30 the system asks the user to confirm, and the outcome arrives at
                    // deleteLauncher, so the list is not updated here. Older versions delete the
                    // MediaStore row for the path directly.
                    if (Build.VERSION.SDK_INT >= 30) {
                        dialog1.dismiss();
                        requestDeletePermission(deleteLauncher, withAppendedId);
                    } else {
                        File file4 = new File(selectedPath);
                        file4.getAbsolutePath();
                        getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{file4.getAbsolutePath()});
                        // A second delete runs when the file still exists after the first.
                        if (file4.exists()) {
                            getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{file4.getAbsolutePath()});
                        }
                        // Success is judged by the file being gone from disk; otherwise a toast is
                        // shown and the dialog stays open.
                        if (!file4.exists()) {
                            // selectedPosition indexes the adapter's current items, which may be
                            // searchResults. The object is therefore fetched from there and
                            // removed from videoList through equals.
                            videoList.remove(adapter.items.get(selectedPosition));
                            dialog1.dismiss();
                            ActivityUtils.videoListChanged = true;
                            ActivityUtils.folderListChanged = true;
                            adapter.notifyDataSetChanged();
                            // The filter is reset with an empty query and the field is cleared;
                            // clearing also fires the text watcher, which filters once more.
                            filterList("");
                            searchInput.setText("");
                            if (searchInput.getText().toString().equals("")) {
                                clearButton.setVisibility(View.GONE);
                            } else {
                                clearButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(SerchActivity.this, getResources().getString(R.string.deletedialog1), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            dialog1.show();
            return true;
        } else if (menuItem.getItemId() == R.id.share) {
            getSharedPreferences(getPackageName(), 0).edit();
            // A VM policy built with no detections or penalties replaces the current one before
            // the file path is shared.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            GalleryHelper.shareVideo(this, selectedPath);
            return true;
        } else if (menuItem.getItemId() != R.id.details) {
            return false;
        } else {
            // Details dialog showing path, size, name, last-modified date and time, plus duration
            // and resolution read from the file's media metadata.
            String path = selectedPath;
            Dialog detailsDialog = new Dialog(this, R.style.full_screen_dialog);
            detailsDialog.setContentView(R.layout.dialog_details);
            TextView durationText = (TextView) detailsDialog.findViewById(R.id.setduration);
            TextView resolutionText = (TextView) detailsDialog.findViewById(R.id.setresolution);
            detailsDialog.findViewById(R.id.tvLocationID).setSelected(true);
            detailsDialog.findViewById(R.id.tvDurationID).setSelected(true);
            detailsDialog.findViewById(R.id.tvResolutionID).setSelected(true);
            File file = new File(path);
            ((TextView) detailsDialog.findViewById(R.id.setpath)).setText(path);
            // File.length returns 0 when the file does not exist, so a missing file shows as size
            // zero.
            long length = file.length();
            ((TextView) detailsDialog.findViewById(R.id.setsize)).setText(GalleryHelper.formatSize(length));
            ((TextView) detailsDialog.findViewById(R.id.setname)).setText(file.getName());
            TextView dateText = (TextView) detailsDialog.findViewById(R.id.setdate);
            TextView timeText = (TextView) detailsDialog.findViewById(R.id.settime);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // Both date and time come from the file's last-modified milliseconds. They are shown
            // as day, short month name and four-digit year, and as 24-hour time, in the default
            // locale.
            Date date = new Date(file.lastModified());
            Time time = new Time(file.lastModified());
            dateText.setText(new SimpleDateFormat("dd MMM yyyy").format(date));
            timeText.setText(new SimpleDateFormat("HH:mm:ss").format(time));
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // Duration is read in milliseconds before formatting, and resolution is shown as width
            // x height, for example 1920x1080. If the file cannot be read or a key is missing, the
            // exception is logged and those two fields keep their layout text.
            try {
                retriever.setDataSource(this, Uri.fromFile(file));
                durationText.setText(GalleryHelper.formatDuration(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
                resolutionText.setText(Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)).intValue() + "x"
                        + Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)).intValue());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // release sits in finally so the retriever is freed even when reading fails; an
                // exception from release itself is only logged.
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            detailsDialog.show();
            return true;
        }
    }

    /**
     * Builds a MediaStore delete request for the single URI and launches it through the given
     * launcher. Below Android 11 (API 30) the request is not created, the PendingIntent stays
     * null, and nothing is launched.
     */
    public final void requestDeletePermission(ActivityResultLauncher<IntentSenderRequest> activityResultLauncher, Uri uri) {
        ContentResolver contentResolver = getContentResolver();

        PendingIntent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            ArrayList<Uri> uriList = new ArrayList<>();
            uriList.add(uri);
            intent = MediaStore.createDeleteRequest(contentResolver, uriList);
        }
        if (intent != null) {
            IntentSender intentSender = intent.getIntentSender();
            activityResultLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
        }
    }

    @Override
    public final void onBackPressed() {
        closeActivity();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Integer num;

        try {
            num = LanguageManager.colorList.get(settings.getThemeIndex());
        } catch (Exception e) {
            LanguageManager.resetColors();
            LanguageManager.loadColors();
            num = LanguageManager.colorList.get(0);
        }
        ActivityUtils.applyThemeColor(this, num);
    }
}
