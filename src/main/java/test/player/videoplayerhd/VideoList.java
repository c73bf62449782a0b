/*
 * Lists the media for the id passed in the intent in a RecyclerView that can use a one-column list
 * or a two-column grid, and runs per-item actions picked from a popup menu. onCreate reads the
 * intent extras, opens the playlist database, fills the header through init, creates the adapter
 * over the items list, starts a FolderLoadTask and then attaches a layout manager with
 * setupLayoutManager. The menu actions read the fields folderPath and selectedPosition, which must
 * already refer to the chosen video. Deletion goes through a system confirmation from API 30
 * onward, and below that it deletes directly and then calls removeIntegerItems.
 */
package test.player.videoplayerhd;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import eb.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import lb.LanguageManager;
import lc.DialogCancelListener;
import lc.FrameSampler;
import lc.ButtonLayoutListener;
import lc.FolderLoadListener;
import lc.ItemClickListener;
import lc.PlaylistCreateListener;
import lc.PlaylistRepository;
import mc.PlaylistAdapter;
import nb.FolderLoadTask;
import oc.PlaylistItemListener;
import pc.MediaItem;
import qb.ActivityUtils;
import tb.LayoutPrefs;
import test.player.galleryvc.GalleryHelper;
import test.player.videoplayerhd.FragmentFolder.LayoutState;
import ub.ThemePrefs;

public class VideoList extends BaseActivity implements PopupMenu.OnMenuItemClickListener {
    /**
     * Static, so the value is shared by every instance and overwritten from the "id" extra by each
     * onCreate.
     */
    public static String videoId = null;
    public ThemePrefs prefsHelper;
    public GridLayoutManager gridLayoutManager;
    public LinearLayoutManager linearLayoutManager;
    public FrameSampler adapter;
    public RecyclerView recyclerView;
    /**
     * Handed by reference to the adapter, so removals here show up after notifyDataSetChanged. It
     * may also hold Integer entries, which removeIntegerItems strips.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public ArrayList<Object> extraItems = new ArrayList<>();
    public int mode;
    public String title;
    public VideoList context= this;
    public String folderPath;
    public LayoutPrefs layoutPrefs;
    public LinearLayout notFoundLayout;
    public LinearLayout progressLayout;
    public PlaylistRepository dataManager;
    /**
     * Index into items of the video the menu acts on; the pre-API-30 delete removes the entry at
     * this index.
     */
    public int selectedPosition;

    public String ownerTag="akki";
    public boolean loadingFlag = false;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The stored language is applied before super.onCreate and setContentView run; keep it
        // ahead of them.
        SharedPreferences sharedPreferences = getSharedPreferences("language_change", 0);
        String lang = sharedPreferences.getString("check_language", "");
        LanguageManager.applyLanguage(lang, this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mothslipper_video_list);
        prefsHelper = new ThemePrefs(this);
        layoutPrefs = new LayoutPrefs(this);
        notFoundLayout = (LinearLayout) this.findViewById(R.id.notfound);
        progressLayout = (LinearLayout) this.findViewById(R.id.progrssview);


        videoId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("name");



        // A missing "name" extra becomes "0". This must happen before init(), which writes title
        // into the header view.
        if (title == null) {
            title = "0";
        }

        dataManager = new PlaylistRepository(context);
        // An IOException from creating or opening the database is only printed, and onCreate
        // carries on.
        try {
            dataManager.createDatabase();
            dataManager.openDatabase();

        } catch (IOException e) {
            e.printStackTrace();
        }


        // init() must run before setupLayoutManager because it looks up recyclerView, which that
        // method needs.
        init();
        // The adapter has to exist before setupLayoutManager, because both its span lookup and its
        // setAdapter call use it.
        adapter = new FrameSampler(context, items, new ItemClickListener(this));
        // Copies the saved layout choice into the shared static flag, which then picks the layout
        // manager below.
        LayoutState.isListMode = layoutPrefs.isListLayout();
        ImageView iv_changeLayout = findViewById(R.id.btnchanglayout);
        iv_changeLayout.setOnClickListener(new ButtonLayoutListener(this));
        // The task gets the id and a listener bound to this activity; execute is given an empty
        // Void array.
        new FolderLoadTask(context, videoId, new FolderLoadListener(this)).execute(new Void[0]);
        setupLayoutManager(LayoutState.isListMode);

    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Returns true for the four handled ids; any other id returns false, so the click is not
        // consumed.
        int id = item.getItemId();
        if (id == R.id.appplaylist) {
           showPlaylistBottomDialog(context, dataManager);
            return true;
        } else if (id == R.id.delete) {
            Dialog f = new Dialog(context, R.style.full_screen_dialog);
            f.setContentView(R.layout.dilog_delete);
            LinearLayout iv_no = f.findViewById(R.id.iv_no);
            LinearLayout iv_yes = f.findViewById(R.id.iv_yes);
            TextView text = f.findViewById(R.id.text1);
            text.setText(getResources().getString(R.string.deletedialog));
            iv_no.setOnClickListener(new DismissDialogClickListener(f));
            // The yes button turns folderPath into a MediaStore video uri and deletes that video.
            iv_yes.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                        String msg = ownerTag;
                        String path = folderPath;

                        File file = new File(folderPath);
                        String absolutePath = file.getAbsolutePath();
                        // look up the MediaStore id of the file to build its video content uri
                        ContentResolver contentResolver = getContentResolver();
                        Uri filesUri = MediaStore.Files.getContentUri("external");
                        Cursor cursor = contentResolver.query(filesUri, new String[]{"_id"}, "_data=?", new String[]{absolutePath}, null);
                        // If several rows match, the last id read wins; if none match, mediaId
                        // stays 0.
                        long mediaId = 0L;
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                mediaId = Long.parseLong(cursor.getString(cursor.getColumnIndex("_id")));
                            }
                            cursor.close();
                        }
                        Uri contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), mediaId);

                        String msg2 = ownerTag;
                        // From API 30 the dialog closes and the system asks the user to confirm.
                        // items is not changed here, so anything after the user's answer is left
                        // to deleteLauncher's callback.
                        if (Build.VERSION.SDK_INT >= 30){
                            f.dismiss();
                            launchDeleteRequest(deleteLauncher, contentUri);
                        }
                        else {
                            // Below API 30 the file is deleted at once. The entry at
                            // selectedPosition is then dropped from items, the adapter is
                            // refreshed and Integer entries are stripped, which may close the
                            // screen if nothing is left.
                            GalleryHelper.deleteVideo(context, new File(folderPath));
                            items.remove(selectedPosition);
                            adapter.notifyDataSetChanged();
                            removeIntegerItems();
                            f.dismiss();
                        }

                    }

            });
            f.show();
            return true;
        } else if (id == R.id.share) {
            Context context2 = context;
            SharedPreferences sharedPreferences = context2.getSharedPreferences(context2.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Replaces the process-wide StrictMode VM policy with one that detects nothing before
            // sharing; the change lasts for the whole app, not only for this call.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            GalleryHelper.shareVideo(context, folderPath);
            return true;
        } else if (id == R.id.details) {
            LayoutState.showDetails(context, folderPath);
            return true;
        }

        return false;
    }

    /**
     * Registered in a field initializer, so registration happens while the activity is constructed
     * and before it starts, as the Activity Result API requires. Results go to the callback built
     * with this activity and 19.
     */
    public ActivityResultLauncher<IntentSenderRequest> deleteLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartIntentSenderForResult(),
                    new callbacks.SignInResultCallback(this, 19)
            );
    /**
     * Builds a MediaStore delete request for one uri and launches its IntentSender through
     * launcher. Below API 30 no request is built, pendingIntent stays null and nothing is
     * launched, so callers must handle older versions themselves, as the delete menu branch does.
     */
    public final void launchDeleteRequest(ActivityResultLauncher<IntentSenderRequest>  launcher, Uri mediaUri) {
        ContentResolver resolver = getContentResolver();
        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= 30) {
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(mediaUri);
            pendingIntent = MediaStore.createDeleteRequest(resolver, uris);
        }
        if (pendingIntent != null) {
            IntentSender intentSender = pendingIntent.getIntentSender();
            launcher.launch(new IntentSenderRequest.Builder(intentSender).build());
        }
    }

    /**
     * Builds both layout managers afresh on each call, attaches the one chosen by listMode
     * together with the adapter, and saves the choice. In grid mode each row has two spans: an
     * item of view type 2 takes one span, so two such items sit side by side, while any other type
     * takes both spans and fills the row. Orientation 1 is vertical for both managers.
     */
    public final void setupLayoutManager(boolean listMode) {
        linearLayoutManager = new LinearLayoutManager(this.context, 1, false);
        gridLayoutManager = new GridLayoutManager(this.context, 2, 1, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                return ((FrameSampler) adapter).getItemViewType(position) != 2 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(listMode ? linearLayoutManager : gridLayoutManager);
        recyclerView.setAdapter(adapter);
        layoutPrefs.setListLayout(listMode);
        adapter.notifyDataSetChanged();

    }

    /**
     * Looks up recyclerView, wires the header back button to onBackPressed and shows title, so
     * title must be set before this call.
     */
    public final void init() {
        recyclerView = findViewById(R.id.recyclerView);

        ImageView iv_back = findViewById(R.id.btnback);
        iv_back.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        TextView textView = findViewById(R.id.settitle);
        textView.setText(title);

    }

    /**
     * Back presses, including those from the header button, go through handleBack() from
     * BaseActivity.
     */
    @Override
    public final void onBackPressed() {
        handleBack();
    }


    /**
     * Looks up the theme at the saved index on each resume. If the lookup throws, for example with
     * index 5 on a three-entry list, the themes are reset and reloaded and entry 0 is applied
     * instead.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Integer num;
        try {
            num = (Integer) LanguageManager.themeList.get(this.prefsHelper.getThemeIndex());

        } catch (Exception e) {
            LanguageManager.resetThemes();
            LanguageManager.loadThemes();
            num = (Integer) LanguageManager.themeList.get(0);
        }
        ActivityUtils.applyTheme(this, num);

    }
    /**
     * Opens a bottom sheet listing the playlists from the given repository; tapping one adds
     * folderPath to it through PlaylistPickListener. The create button closes the sheet and opens
     * a name dialog. folderPath and the playlist list are read when that button is pressed, not
     * when the sheet opens.
     */
    public final void showPlaylistBottomDialog(Context context2, PlaylistRepository dataManager) {
        BottomSheetDialog f = new BottomSheetDialog(context2, R.style.full_screen_dialog1);
        f.setContentView(R.layout.dialog_add_playlist);
        RelativeLayout btncreate = f.findViewById(R.id.btncreate);
        btncreate.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                f.dismiss();
                String o = folderPath;

                Dialog dialog = new Dialog(context);
                // The transparent background and the no-title feature (1 is FEATURE_NO_TITLE) are
                // set before setContentView, which requestWindowFeature requires.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_playlist);
                EditText edtPlaylist = dialog.findViewById(R.id.edtplaylist);
                LinearLayout btnok = dialog.findViewById(R.id.btnok);
                LinearLayout btncancle = dialog.findViewById(R.id.btncancle);
                ArrayList<MediaItem> list = dataManager.getPlaylists();
                btncancle.setOnClickListener(new DialogCancelListener(dialog));
                btnok.setOnClickListener(new PlaylistCreateListener(VideoList.this, edtPlaylist, list, o, dialog));
                dialog.show();
            }
        });
        ArrayList<MediaItem> playlists = dataManager.getPlaylists();
        RecyclerView recyclerView = f.findViewById(R.id.recyclerViewplaylist);
        recyclerView.setLayoutManager(new LinearLayoutManager(context2, 1, false));
        recyclerView.setAdapter(new PlaylistAdapter(context2, playlists, new PlaylistPickListener(dataManager, f)));
        f.show();
    }
    /**
     * Adds folderPath to the playlist whose row was tapped, then closes the sheet; menu clicks on
     * a row are ignored. The tapped item must be a MediaItem, or the cast throws.
     */
    private final class PlaylistPickListener implements PlaylistItemListener{
        final PlaylistRepository dataManager;
         final BottomSheetDialog f;


        PlaylistPickListener(PlaylistRepository dataManager, BottomSheetDialog f) {
            this.dataManager = dataManager;
            this.f = f;
        }

        @Override
        public void onItemClick(@NonNull Object obj) {
            String h =  ((MediaItem) obj).name;
            dataManager.addToPlaylist(folderPath, h);
            f.dismiss();

        }

        @Override
        public void onItemMenuClick(@NonNull Object obj, @NonNull View view) {
        }
    }
    // drops the Integer entries from the list and leaves the screen when nothing is left
    public final void removeIntegerItems() {
        // Raises the shared refresh flag before trimming, even when nothing gets removed.
        ActivityUtils.refreshNeeded =true;
        if(items.size()>0){
            for (int i = 0; i < items.size(); i++) {
                if(items.size()>i){
                if (items.get(i) instanceof Integer) {
                    items.remove(i);
                    // Stepping i back makes the loop re-check the slot the next entry just shifted
                    // into. For [Integer, Integer, video], i=0 removes the first Integer, i
                    // returns to 0 and removes the second, and the video left at 0 is kept.
                    i--;


                }}
                else if(items.size()<1){
                    super.onBackPressed();
                }
            }

        }
        // super.onBackPressed() goes to the parent's handler, skipping this class's override and
        // its handleBack() call.
        if(items.size()<1){
            super.onBackPressed();
        }
    }

}
