/*
 * Shows the device's MediaStore videos that last longer than 1 ms, plus a horizontal row of
 * favorites read from preferences as JSON. onCreateView finds the views and opens the playlist
 * database, then getrdatta builds the adapter, applies the saved list or grid style and queries
 * MediaStore on a worker thread, posting the result back to the main thread. Tapping a video stops
 * the floating and notification services, puts the whole list into CreationCache and starts the
 * player with path, count and position. An item's popup stores its path in menuobj and its index
 * in finalpos, which onMenuItemClick then uses to add it to a playlist, share it, show details or
 * delete it. onResume reloads the favorites and builds a new adapter for them on every resume.
 */
package com.video.player.videoplayerhd.FragmentFolder;

import app.player.ui.PlayerPrefs;

import app.video.ui.VideoListAdapter;
import app.video.ui.PlaylistDatabase;

import app.ui2.FolderAdapter2;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.video.player.Search.SerchActivity;
import com.video.player.galleryvc.GalleryUtils;
import com.video.player.player.FloatingVideoView;
import com.video.player.player.MainActivity_Player;
import com.video.player.player.NotificationService;
import com.video.player.videoplayerhd.MainActivity;
import com.video.player.videoplayerhd.R;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.action.VideoFolderAdapter;
import app.state.VideoUtils;
import cache.CreationCache;
import model.PlaylistModel;
import app.listener.ItemClickListener;
import app.listener.PlaylistClickListener;

public class AllVideoPage extends Fragment implements PopupMenu.OnMenuItemClickListener {
    /**
     * Chooses the layout: true gives the vertical list, false the two-column grid. Being static,
     * it is shared by all instances, but getrdatta overwrites it from the saved "layoutstyle"
     * preference.
     */
    public static boolean isViewWithCatalog = true;
    MainActivity activity;
    VideoListAdapter ad_videoList;
    PlaylistDatabase databaseHelper;
    /**
     * The list the adapter displays; getrdatta fills it on the main thread by copying the elements
     * of allvideoList.
     */
    private ArrayList<Object> allvideo1;
    List<VideoData> favoriteModelList;
    private LinearLayout progrssview;
    private ImageView viewgrid;
    /**
     * Holds the popup item's data cast to String, used as a file path by the share, details,
     * playlist and delete actions.
     */
    private String menuobj;
    /**
     * Adapter position of the popup item; used to remove it from allvideo1 once it has been
     * deleted.
     */
    private int finalpos;
    private GridLayoutManager gridmanager;
    private RelativeLayout headermain;
    private PlayerPrefs sharedpref;
    private TextView textdelete;
    private TextView deletetitle;
    private LinearLayout delete;
    /**
     * Created in onCreateView before getrdatta runs, because setlayoutmanager reads and writes the
     * layout style through it.
     */
    private PlayerPrefs sharedpref1;
    /**
     * Full query result from getAllMedia; the player gets its positions and its cached list from
     * here, not from allvideo1.
     */
    private ArrayList<Object> allvideoList;
    /**
     * Index into allvideoList of the last tapped video, read by nextclicked().
     */
    private int valuePass;

    /**
     * Copy of the favorites built in onResume in display order, so a tapped position matches the
     * list handed to the player.
     */
    private ArrayList<Object> filterdNames1;
    private VideoFolderAdapter myFavoriteAdapter;
    private RecyclerView history;
    private List<VideoData> listdata;
    private ImageView searchhalllist;
    RecyclerView recyclerView;
    private LinearLayoutManager laylin;

    LinearLayout listnotfond;

    private final String TAG = "AllVideoPage";

    /**
     * Fills the info dialog from the file itself: the path as given, the size from File.length (0
     * if the file is missing), the name, and the last-modified date and time. Duration and
     * resolution come from MediaMetadataRetriever. If any of that metadata is missing,
     * extractMetadata gives null, parsing throws, and those two fields keep their layout text
     * while the dialog is still shown.
     */
    public static void detailDialog(Context mContext, String vpath) {
        final Dialog resDialog = new Dialog(mContext, R.style.AppTheme);
        resDialog.setContentView(R.layout.dialog_video_infodk);
        TextView tv_duration = (TextView) resDialog.findViewById(R.id.tv_durationdk);
        TextView tv_resolution = (TextView) resDialog.findViewById(R.id.tv_resolutiondk);
        File file = new File(vpath);
        TextView tv_path = (TextView) resDialog.findViewById(R.id.tv_pathdk);
        tv_path.setText(vpath);
        long size = file.length();
        TextView tv_size = (TextView) resDialog.findViewById(R.id.tv_sizedk);
        tv_size.setText(GalleryUtils.formatSize(size));
        TextView tv_name = (TextView) resDialog.findViewById(R.id.tv_namedk);
        tv_name.setText(file.getName());
        TextView tv_date = (TextView) resDialog.findViewById(R.id.tv_datedk);
        TextView tv_time = (TextView) resDialog.findViewById(R.id.tv_timedk);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Both values use the same lastModified millis; df1 gives e.g. "05 Mar 2021" and df2 gives
        // the 24-hour time in the device's zone.
        Date d = new Date(file.lastModified());
        Time t = new Time(file.lastModified());
        SimpleDateFormat df1 = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
        String d2 = df1.format(d);
        String t1 = df2.format(t);
        tv_date.setText(d2);
        tv_time.setText(t1);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mContext, Uri.fromFile(file));
            tv_duration.setText(GalleryUtils.formatDuration(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));
            tv_resolution.setText(Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)) + "x" + Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // release runs in finally, so the retriever's native resources are freed even when
            // extraction threw.
            try {
                retriever.release();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        resDialog.show();
    }

    /**
     * Needs init and sharedpref1 to have run first, since it uses viewgrid, recyclerView and the
     * stored layout style. The adapter is wired at once; the data arrives later from the worker
     * thread, with the progress view shown until then.
     */
    private void getrdatta() {
        allvideo1 = new ArrayList<>();
        ItemClickListener itemClickListener=new ItemClickListener() {
            @Override
            public void OnMyClick1(int position, Object data) {
                // Maps the tapped position in allvideo1 to an index in allvideoList by equals. The
                // last match wins, and with no match the index stays 0.
                valuePass=0;
                VideoData protectedAppsPackages = (VideoData)allvideo1.get(position);
                for (int i = 0; i < allvideoList.size(); i++) {
                    if (((VideoData) allvideoList.get(i)).equals(protectedAppsPackages)) {
                        valuePass = i;
                    }
                }
                // Stops the floating window and the notification player, if running, before the
                // full-screen player opens.
                if (VideoUtils.isServiceRunning(getContext(), FloatingVideoView.class)) {
                    Intent intent = new Intent(activity, FloatingVideoView.class);
                    activity.stopService(intent);
                }
                if (VideoUtils.isServiceRunning(getContext(), NotificationService.class)) {
                    Intent intent = new Intent(activity, NotificationService.class);
                    activity.stopService(intent);
                }
                nextclicked();

            }

            @Override
            public void OnMyClick3(int position, Object data, View view) {
                finalpos = position;
                menuobj= (String) data;
                PopupMenu popup = new PopupMenu(activity, view);
                popup.setOnMenuItemClickListener(AllVideoPage.this);
                popup.inflate(R.menu.main_menu);
                popup.show();
            }
        };
        // The adapter holds the same allvideo1 reference, so later clear, add and remove calls on
        // allvideo1 show up after notifyDataSetChanged.
        VideoListAdapter adapter = new VideoListAdapter();
        adapter.context = activity;
        adapter.videos = allvideo1;
        adapter.itemListener = itemClickListener;
        ad_videoList = adapter;

        viewgrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the style; setlayoutmanager applies it and saves it right away.
                isViewWithCatalog = !isViewWithCatalog;
                setlayoutmanager(isViewWithCatalog);
            }
        });
        // The saved style defaults to true (list) when nothing is stored yet.
        isViewWithCatalog=sharedpref1.prefs.getBoolean("layoutstyle", true);

        setlayoutmanager(isViewWithCatalog);
        // The MediaStore query runs on one background thread. shutdown lets the submitted task
        // finish and then frees the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (allvideo1 != null) {
                    // Assigned on the worker thread and read only inside the posted main-thread
                    // runnable, which runs after this assignment.
                    allvideoList=new ArrayList<>();
                    allvideoList.clear();
                    allvideoList.addAll(getAllMedia());
                }
                // The handler is bound to the main looper, so runOnUiThread inside it runs its
                // runnable immediately on that same thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (allvideo1 != null) {

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Copies element by element, so removing from allvideo1 after
                                    // a delete leaves allvideoList, and the player's indices,
                                    // unchanged.
                                    allvideo1.clear();
                                    for (int i = 0; i < allvideoList.size(); i++) {
                                        allvideo1.add(allvideoList.get(i));

                                    }
                                    ad_videoList.notifyDataSetChanged();

                                    // With no videos, the list is hidden and the "not found" view
                                    // is shown instead; the progress view goes away in both cases.
                                    if (allvideo1.size() > 0) {

                                        recyclerView.setVisibility(View.VISIBLE);
                                        listnotfond.setVisibility(View.GONE);

                                    } else {
                                        int finalpos = allvideo1.size();
                                        recyclerView.setVisibility(View.GONE);
                                        listnotfond.setVisibility(View.VISIBLE);
                                    }
                                    progrssview.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                });
            }
        });
        executor.shutdown();

    }
    /**
     * Must run after the background load has set allvideoList. The player gets the path, list size
     * and index as extras, while the list itself goes through the CreationCache singleton instead
     * of the intent.
     */
    private void nextclicked() {
        sharedpref1.markNextVideoPresent();
        VideoData protectedAppsPackages = (VideoData)allvideoList.get(valuePass);
        String m_path=protectedAppsPackages.getM_path();
        Intent intent = new Intent(activity, MainActivity_Player.class);
        intent.putExtra("path",protectedAppsPackages.getM_path());
        intent.putExtra("count", allvideoList.size());
        intent.putExtra("position",valuePass);
        CreationCache cache = CreationCache.getInstance();
        ArrayList<Object> myData = allvideoList;
        cache.setList(myData);
        intent.putExtra("all","jsonCars");
        startActivity(intent);
    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        // Returns true for the four handled items and false for any other id, so unknown items
        // fall through.
        switch (menuItem.getItemId())
        {
            case R.id.mi_addplaylist:
                // The sheet offers a "new playlist" row plus every existing playlist; picking one
                // adds menuobj to it by name.
                final BottomSheetDialog moreBottomSheetDialog = new BottomSheetDialog(activity, 2131887250);
                moreBottomSheetDialog.setContentView(R.layout.bottomsheet_addplaylist);
                RelativeLayout ll_newplaylist = moreBottomSheetDialog.findViewById(R.id.ll_newplaylist);

                ll_newplaylist.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        moreBottomSheetDialog.dismiss();
                        creatPlayListDialog(menuobj);
                    }
                });
                // Playlists are read once, when the sheet opens.
                final ArrayList<PlaylistModel> arrayList = databaseHelper.getPlaylists();
                final RecyclerView plylist = moreBottomSheetDialog.findViewById(R.id.recv_addplaylist);
                plylist.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

                FolderAdapter2 playlistAdapter2=new FolderAdapter2(activity, arrayList, false, new PlaylistClickListener() {
                    @Override
                    public void OnMyClick1(int position, Object data) {

                        PlaylistModel playlistModel2=(PlaylistModel)data;
                        String name=playlistModel2.name;

                        databaseHelper.insertSong(menuobj, name);

                        moreBottomSheetDialog.dismiss();
                    }

                    @Override
                    public void OnMyClick2(int position, Object data, View view) {

                    }
                });
                plylist.setAdapter(playlistAdapter2);
                moreBottomSheetDialog.show();

                break;
            case R.id.mi_share:
                SharedPreferences sharedPreferences =activity.getSharedPreferences(activity.getPackageName(), 0);
                sharedPreferences.edit();

                // Installs a VM policy with no detections enabled just before the video is shared.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                GalleryUtils.shareVideo(activity,menuobj);

                break;
            case R.id.mi_details:

                detailDialog(activity,menuobj);
                break;
            case R.id.delete:
                   final Dialog dialog = new Dialog(activity, R.style.AppTheme);
                        dialog.setContentView(R.layout.delete_diloag);
                        final LinearLayout deleteenabled=(LinearLayout)dialog.findViewById(R.id.deletetrue);
                        LinearLayout deletecancel=(LinearLayout)dialog.findViewById(R.id.deletefalse);

                TextView texttitle = (TextView) dialog.findViewById(R.id.text_head);


                texttitle.setText(getResources().getString(R.string.oops_are_you_sure_you_want_to_  ));

                deletecancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                deleteenabled.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File videoFile = new File(menuobj);
                        // Looks up the MediaStore id by path; it becomes 0 when no row matches,
                        // and the content URI is built from it either way.
                        long mediaId = getFilePathToMediaID(videoFile.getAbsolutePath(),activity);
                        Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), mediaId);

                        // On API 30 and above, the delete needs the user's consent through
                        // createDeleteRequest, and the row is removed later in onLauncherResult.
                        // On older versions the file is deleted directly and the row removed at
                        // once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            dialog.dismiss();
                            delete(launcher, deleteUri);
                        } else {
                            GalleryUtils.deleteVideoFile(activity, new File(menuobj));
                            allvideo1.remove(finalpos);
                            ad_videoList.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                });
                        dialog.show();

                break;
            default:return false;
        }
        return true;
    }

    /**
     * Favorites variant: the path comes from listdata, while count and the cached list come from
     * filterdNames1. Both were built from favoriteModelList in the same order, so position points
     * at the same video in each.
     */
    private void nextclicked(int position) {
        sharedpref.markNextVideoPresent();
        Intent intent = new Intent(activity, MainActivity_Player.class);
        intent.putExtra("path", listdata.get(position).getM_path());
        intent.putExtra("count", filterdNames1.size());
        intent.putExtra("position", position);
        intent.putExtra("all", "jsonCars");
        CreationCache cache = CreationCache.getInstance();
        ArrayList<Object> myData = filterdNames1;
        cache.setList(myData);
        startActivity(intent);
    }

    /**
     * Replaced with a new list on every getAllMedia call.
     */
    private ArrayList<Object> videoModelList = new ArrayList<>();

    /**
     * Set when the typed name matches an existing playlist, and reset before returning so the next
     * Save press checks again.
     */
    private boolean donotcrete = false;
    /**
     * Asks for a playlist name, creates the playlist and adds folderPath to it. An empty name only
     * sets an error on the field and keeps the dialog open.
     */
    public void creatPlayListDialog(String folderPath) {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_new_playlist);
        final EditText Userdetails = dialog.findViewById(R.id.edittext);
        LinearLayout cancelb = dialog.findViewById(R.id.btn_cancel);
        cancelb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Snapshot taken when the dialog opens; duplicate names are checked against this list, not
        // re-read on Save.
        final ArrayList<PlaylistModel> arrayList = databaseHelper.getPlaylists();

        LinearLayout okb = dialog.findViewById(R.id.btn_save);
        okb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String detailsname = Userdetails.getText().toString();
                if (detailsname.length() > 0) {
                    if (arrayList != null && !arrayList.isEmpty()) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            // Exact, case-sensitive comparison: "Music" and "music" count as
                            // different names.
                            if (detailsname.equals(arrayList.get(i).name)) {
                                donotcrete = true;
                            }
                        }
                        if (donotcrete) {
                            Userdetails.setError(getResources().getString(R.string.playlists));
                            Toast.makeText(activity, getResources().getString(R.string.playlists), Toast.LENGTH_SHORT).show();
                            donotcrete = false;
                            return;
                        } else {
                            // The path is added only when insertPlaylist returns a positive value.
                            // The confirmation toast and dismiss below run in either case.
                            boolean res3 = databaseHelper.insertPlaylist(detailsname) > 0;
                            if (res3) {
                                databaseHelper.insertSong(folderPath, detailsname);

                            }
                        }
                    } else {
                        boolean res4 = databaseHelper.insertPlaylist(detailsname) > 0;
                        if (res4) {
                            databaseHelper.insertSong(folderPath, detailsname);

                        }
                    }
                    Toast.makeText(activity, getResources().getString(R.string.created_playlist),
                            Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else if (detailsname.length() == 0) {
                    Userdetails.setError(getResources().getString(R.string._enter_playlist_name));
                }
            }
        });


        dialog.show();
    }
    /**
     * Reads the JSON stored under key in the default SharedPreferences and parses it with Gson.
     * When the key is absent, json is null and Gson returns null, so callers must handle a null
     * list.
     */
    public static List<VideoData>  GetData(Context context,String key)
    {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gsonHelper=new Gson();

        List<VideoData> arrayList=null;

        String json = sharedPrefs.getString(key, null);

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // VideoData objects instead of maps.
        Type type = new TypeToken<List<VideoData>>(){}.getType();
        arrayList = gsonHelper.fromJson(json, type);


        return arrayList;
    }

    /**
     * Binds the views that getrdatta and setlayoutmanager use, so it must run before them. The
     * search icon animates and then opens the search screen.
     */
    private void init(View view) {
        searchhalllist = (ImageView) view.findViewById(R.id.fab);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setNestedScrollingEnabled(false);
        listnotfond = (LinearLayout) view.findViewById(R.id.videonotfound);
        progrssview = (LinearLayout) view.findViewById(R.id.ReyView);
        viewgrid = view.findViewById(R.id.viewgrid);
        searchhalllist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                Intent iab2 = new Intent(activity, SerchActivity.class);
                startActivity(iab2);
            }
        });
    }
    /**
     * Registered in a field initializer, which happens while the fragment is constructed, as
     * registerForActivityResult requires (before the fragment is created).
     */
    private ActivityResultLauncher<IntentSenderRequest> launcher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> AllVideoPage.this.onLauncherResult(result));
    private ArrayList<Object> myworkList = new ArrayList<>();
    /**
     * Only a confirmed delete (RESULT_OK) removes the row at finalpos; a cancelled request leaves
     * the list unchanged.
     */
    private void onLauncherResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            allvideo1.remove(finalpos);
            ad_videoList.notifyDataSetChanged();
        }
    }

    public AllVideoPage() {
    }

    /**
     * Builds both managers on each call. In the grid, view type 2 takes 1 of the 2 spans, so two
     * such items share a row, while every other type spans the full width. The adapter is set
     * again and the choice is saved.
     */
    private void setlayoutmanager(boolean isViewWithCatalog) {
        laylin=new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        gridmanager = new GridLayoutManager(activity,2,RecyclerView.VERTICAL, false);
        gridmanager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch(ad_videoList.getItemViewType(position)){
                    case 2:
                        return 1;
                    default:
                        return 2;

                }

            }
        });
        recyclerView.setLayoutManager(isViewWithCatalog ? laylin : gridmanager);
        recyclerView.setAdapter(ad_videoList);
        sharedpref1.setLayoutStyle(isViewWithCatalog);
    }
    /**
     * Called from the worker thread. It reads each external video row, formats size and duration,
     * and keeps only rows whose duration is over 1 ms, so a 0 ms entry is skipped. An empty or
     * null cursor gives an empty list.
     */
    public ArrayList<Object> getAllMedia() {
        String title = null, duration = null, realpath = null, size = null, resilation = null, height = null, width = null, foldername = null;
        videoModelList = new ArrayList<>();
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
            Cursor c = activity.getContentResolver().query(uri, projection, null, null, null);

            if (c != null) {
                if (c.moveToFirst()) {
                    int titleCol = c.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
                    int durationCol = c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                    int realpathCol = c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    int sizeCol = c.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                    int widthCol = c.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH);
                    int heightCol = c.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT);
                    int resilationCol = c.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION);
                    int foldernameCol = c.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                    do {
                        title = c.getString(titleCol);
                        size = GalleryUtils.formatSize(c.getLong(sizeCol));
                        realpath = c.getString(realpathCol);
                        long dr = c.getLong(durationCol);
                        height = c.getString(heightCol);
                        width = c.getString(widthCol);
                        foldername = c.getString(foldernameCol);
                        resilation = c.getString(resilationCol);
                        duration = VideoUtils.formatDuration(dr);
                        // Constructor order is title, path, duration, size, height, width, folder
                        // name; the RESOLUTION value read above is not passed in.
                        VideoData allVideoListModel = new VideoData(title, realpath, duration, size, height, width, foldername);
                        // Only videos longer than 1 ms are listed
                        if (dr > 1) {
                            videoModelList.add(allVideoListModel);
                        }
                    } while (c.moveToNext());
                }
                // Closed only in the non-null branch, after all rows are read.
                c.close();
            }

        return videoModelList;
    }
    /**
     * Below API 30, pendingIntent stays null and nothing is launched; the caller only uses this
     * method on API 30 and above.
     */
    public void delete(ActivityResultLauncher<IntentSenderRequest> launcher, Uri uri) {
        ContentResolver resolver = activity.getContentResolver();

        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            List<Uri> uriList = new ArrayList<Uri>();
            uriList.add(uri);
            pendingIntent = MediaStore.createDeleteRequest(resolver, uriList);
        }
        if (pendingIntent != null) {
            IntentSender sender = pendingIntent.getIntentSender();
            launcher.launch(new IntentSenderRequest.Builder(sender).build());
        }
    }
    /**
     * Queries the external Files table for rows whose DATA column equals the path. It returns the
     * _ID of the last matching row, or 0 when there is none or the cursor is null. The Audio
     * constants resolve to the shared MediaColumns names, so this works for video paths.
     */
    public long getFilePathToMediaID(String songPath, Context context) {
        long id = 0;
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Audio.Media.DATA;
        String[] selectionArgs = {songPath};
        String[] projection = {MediaStore.Audio.Media._ID};
        Cursor cursor = cr.query(uri, projection, selection + "=?", selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                id = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
            }
            cursor.close();
        }
        return id;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivity, since the cast would fail for any other activity.
        activity= (MainActivity) getActivity();

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xiome_video_folders, container, false);
        init(view);
        sharedpref1 = new PlayerPrefs(activity);

        databaseHelper = new PlaylistDatabase(activity);
        try {
            databaseHelper.prepareDatabase();
            databaseHelper.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        getrdatta();

        // The second PlayerPrefs instance, used when a favorite is played.
        sharedpref = new PlayerPrefs(getContext());
        history = (RecyclerView) view.findViewById(R.id.recenrview);
        delete = (LinearLayout) view.findViewById(R.id.delete);
        headermain = (RelativeLayout) view.findViewById(R.id.headermain);
        // The clear button confirms first, then empties the favorites in memory and in preferences
        // and hides the favorites header.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(activity, R.style.AppTheme);
                dialog.setContentView(R.layout.delete_diloag);
                final LinearLayout deleteenabled=(LinearLayout)dialog.findViewById(R.id.deletetrue);
                LinearLayout deletecancel=(LinearLayout)dialog.findViewById(R.id.deletefalse);
                deletetitle = (TextView) dialog.findViewById(R.id.textdelete);
                textdelete = (TextView) dialog.findViewById(2131362740);
                deletetitle.setText(getResources().getString(R.string.do_you_want_to_clean_your_recents));
                textdelete.setText(getResources().getString(R.string.yes_want_to));
                deletecancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                deleteenabled.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Clears the same list the favorites adapter displays, so
                        // notifyDataSetChanged shows it empty.
                        removeDataList(activity,favoriteModelList,"AddFavorite");
                        myFavoriteAdapter.notifyDataSetChanged();
                        headermain.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (databaseHelper != null) {
            databaseHelper.close();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
            favoriteModelList = GetData(activity,"AddFavorite");
            history.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            history.setItemAnimator(new DefaultItemAnimator());
        myFavoriteAdapter = new VideoFolderAdapter(activity, favoriteModelList, new ItemClickListener() {
            @Override
            public void OnMyClick1(int position, Object data) {
                // Captures the list in its reversed display order for nextclicked(int).
                listdata=favoriteModelList;

                if (VideoUtils.isServiceRunning(getContext(), FloatingVideoView.class)) {
                    Intent intent = new Intent(activity, FloatingVideoView.class);
                    activity.stopService(intent);
                }
                if (VideoUtils.isServiceRunning(getContext(), NotificationService.class)) {
                    Intent intent = new Intent(activity, NotificationService.class);
                    activity.stopService(intent);
                }
                nextclicked(position);
            }

            public void OnMyClick2(int position, Object data) {

            }

            @Override
            public void OnMyClick3(int position, Object data, View view) {

            }
        });

            if (favoriteModelList != null) {
                // Reversed in place, so the stored order is shown last to first.
                Collections.reverse(favoriteModelList);
                if (!favoriteModelList.isEmpty()) {
                    delete.setVisibility(View.VISIBLE);
                    headermain.setVisibility(View.VISIBLE);
                    history.setAdapter(myFavoriteAdapter);
                    history.setVisibility(View.VISIBLE);
                  myFavoriteAdapter.notifyDataSetChanged();
                } else {
                    headermain.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                    history.setVisibility(View.GONE);
                }
            } else {
                headermain.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                history.setVisibility(View.GONE);
            }
        // Builds the player list from the favorites with height, width and folder set to null; it
        // is left untouched when the favorites are empty or null.
        if (favoriteModelList != null) {
            if (!favoriteModelList.isEmpty()) {
                filterdNames1 = new ArrayList<>();
                for (int i = 0; i < favoriteModelList.size(); i++) {
                    VideoData videoData = new VideoData(favoriteModelList.get(i).getM_name(), favoriteModelList.get(i).getM_path(), favoriteModelList.get(i).getM_duration(), favoriteModelList.get(i).getM_size(), null, null, null);
                    filterdNames1.add(videoData);
                }
            }
        }
    }
    /**
     * Clears the caller's list in place, so any adapter sharing it, such as myFavoriteAdapter,
     * sees it empty, and writes the serialized empty list under key.
     */
    public void removeDataList(Context context,List<VideoData> list,String key)
    {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        list.clear();
        SharedPreferences.Editor editor = sharedPrefs.edit();
        Gson gsonHelper=new Gson();
        String jsonSong2 = gsonHelper.toJson(list);
        editor.putString(key, jsonSong2);
        // apply writes in the background, and commit then writes the same edit synchronously.
        editor.apply();
        editor.commit();
    }
}
