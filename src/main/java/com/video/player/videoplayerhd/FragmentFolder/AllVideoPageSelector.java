/*
 * Lists the device's videos from MediaStore in a single vertical list and acts on a tap, either
 * adding the video's path to a playlist or opening a trimming, speed or compression screen.
 * onCreateView binds the views, opens the playlist database and calls getrdatta. getrdatta builds
 * the adapter over allvideo1 and starts a background thread that fills allvideoList through
 * getAllMedia. The main thread then copies allvideoList into allvideo1. The database opened here
 * is closed again in onDestroyView.
 */
package com.video.player.videoplayerhd.FragmentFolder;

import app.player.ui.PlayerPrefs;

import app.video.ui.PlaylistDatabase;
import app.video.ui.VideoGridAdapter;

import app.listener.ItemClickListener;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.state.VideoUtils;

import com.video.player.ads.application.AdsUtils;
import com.video.player.galleryvc.GalleryUtils;
import com.video.player.main.HomeActivity;
import com.video.player.videoplayerhd.SpeedControllActivity;
import com.video.player.videoplayerhd.VideoCompress;
import com.video.player.videoplayerhd.VideoCutterMain;

import java.util.ArrayList;

public class AllVideoPageSelector extends Fragment {

    Activity activity;
    /**
     * Static, so every instance of this fragment shares one value. It is overwritten from the
     * saved preference each time getrdatta runs.
     */
    public static boolean isViewWithCatalog=true;
    private PlayerPrefs sharedpref;
    /**
     * Full query result built on the background thread. Click handling looks items up here by
     * equality, not by position.
     */
    private ArrayList<Object> allvideoList;
    private String TAG="jdoe";
    private int valuePass;
    RecyclerView recyclerView;
    LinearLayout listnotfond;
    VideoGridAdapter ad_videoList;
    PlaylistDatabase databaseHelper;
    /**
     * Paths inserted into the playlist during this fragment's life. It blocks a second insert of
     * the same path within the session but is not loaded from the database.
     */
    ArrayList<String> addedList=new ArrayList<>();
    private LinearLayoutManager gridmanager;
    LinearLayoutManager laylin;
    private RelativeLayout headermain,header;
    private LinearLayout progrssview;
    /**
     * allvideo1 is the list the adapter displays. videoModelList is rebuilt by each getAllMedia
     * call.
     */
    private ArrayList<Object> allvideo1,videoModelList=new ArrayList<>();
    private ImageView viewgrid;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here and used as the Context for preferences, the database, intents and
        // the UI-thread hop. Everything that uses it runs after onCreate.
        activity=getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.videolistselect,container,false);
        // init must run first because getrdatta and setlayoutmanager use recyclerView, listnotfond
        // and progrssview.
        init(rootView);

        headermain=rootView.findViewById(R.id.header);
        headermain.setVisibility(View.GONE);
        sharedpref=new PlayerPrefs(activity);
        databaseHelper = new PlaylistDatabase(activity);
        // Preparation and opening failures are only printed, so the fragment still shows the list
        // whether or not the database opened.
        try {
            databaseHelper.prepareDatabase();
            databaseHelper.openDatabase();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        getrdatta();
        return rootView;
    }

    private void getrdatta() {
        allvideo1=new ArrayList<>();
        // The adapter starts empty and keeps this list instance. Later loads therefore mutate
        // allvideo1 and call notifyDataSetChanged.
        ad_videoList = new VideoGridAdapter(activity, allvideo1, new ItemClickListener() {
            @Override
            public void OnMyClick3(int posision, Object item, View view) {

            }

            @Override
            public void OnMyClick1(int posision, Object item) {
                try {
                    // The guard skips a stale position, for example a tap on row 5 when allvideo1
                    // now holds only 3 items.
                    if (allvideo1.size() > posision) {

                        // valuePass defaults to 0 and the loop does not break, so the last index
                        // whose item equals the tapped one (by VideoData.equals) is used. If
                        // nothing matches, index 0 is used.
                        valuePass = 0;
                        VideoData m =(VideoData) allvideo1.get(posision);
                        for (int i = 0; i < allvideoList.size(); i++) {

                            if(allvideoList.size()>i) {
                                VideoData d=(VideoData) allvideoList.get(i);
                                if (d.equals(m)) {
                                    valuePass = i;

                                }
                            }

                        }
                        if(allvideoList.size()>valuePass) {
                            VideoData cc = (VideoData) allvideoList.get(valuePass);

                            // In playlist-add mode the tapped path is inserted into
                            // AdsUtils.selectedPlaylist instead of opening a tool.
                            if (AdsUtils.isPlaylistAddVideo) {
                                if (addedList != null) {

                                    if (addedList.contains(cc.getM_path())) {
                                        Toast.makeText(activity, getResources().getString(R.string.already_added), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Only a result other than -1 records the path in
                                        // addedList and shows the confirmation. Otherwise the tap
                                        // does nothing visible.
                                        if (databaseHelper.insertSong(cc.getM_path(), AdsUtils.selectedPlaylist) != -1) {
                                            addedList.add(cc.getM_path());
                                            Toast.makeText(activity, getResources().getString(R.string.add_to_playlist), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }


                            } else {
                                // The chosen tool is read from a static field on HomeActivity.
                                // Each known case passes the file path as the "path" extra, and
                                // any other value ignores the tap.
                                switch (HomeActivity.selectedTool) {

                                    case "trimmer":
                                        Intent trim = new Intent(activity, VideoCutterMain.class);
                                        trim.putExtra("path", cc.getM_path());
                                        startActivity(trim);
                                        break;

                                    case "speed":
                                        Intent speed = new Intent(activity, SpeedControllActivity.class);
                                        speed.putExtra("path", cc.getM_path());
                                        startActivity(speed);
                                        break;

                                    case "compress":
                                        Intent compres = new Intent(activity, VideoCompress.class);
                                        compres.putExtra("path", cc.getM_path());
                                        startActivity(compres);
                                        break;

                                }
                            }

                        }

                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }

        });
        // init hides this button, so the toggle is wired but not reachable while it stays GONE.
        if(viewgrid!=null){
            viewgrid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isViewWithCatalog=!isViewWithCatalog;
                    setlayoutmanager(isViewWithCatalog);
                }
            });
        }

        // Restores the saved style, defaulting to true on first use, before the layout manager is
        // set.
        isViewWithCatalog =sharedpref.prefs.getBoolean("layoutstyle",true);

        setlayoutmanager(isViewWithCatalog);



        // The MediaStore query runs off the main thread. The adapter holds the allvideo1
        // reference, so that list is cleared and refilled in place on the main thread rather than
        // reassigned.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Background work here
                if (allvideo1 != null) {
                    // Assigned on the background thread and read in the main-thread runnable
                    // posted below, after getAllMedia has finished.
                    allvideoList = new ArrayList<Object>();
                    allvideoList.clear();
                    allvideoList.addAll(getAllMedia());
                    String tg=TAG;

                    String s = String.valueOf(videoModelList.size());

                    s=s+"ll";
                    // The view and adapter updates must run on the main thread, so the results are
                    // handed over with runOnUiThread.
                    activity.runOnUiThread (new Runnable () {
                        @Override
                        public void run () {
                            // UI Thread work here
                            allvideo1.clear();
                            for(int i=0;i<allvideoList.size();i++){
                                allvideo1.add(allvideoList.get(i));
                            }
                            ad_videoList.notifyDataSetChanged();
                            // An empty result hides the list and shows the not-found view. In both
                            // cases the progress view is hidden once loading ends.
                            if(allvideo1.size()>0){
                                recyclerView.setVisibility(View.VISIBLE);
                                listnotfond.setVisibility(View.GONE);


                            }else{
                                String size1=String.valueOf(allvideo1.size());
                                size1=size1+"lss";
                                recyclerView.setVisibility(View.GONE);
                                listnotfond.setVisibility(View.VISIBLE);

                            }
                            progrssview.setVisibility(View.GONE);
                        }
                    });
                }
            }
        };
        Thread mythread = new Thread(runnable);
        mythread.start();
    }

    /**
     * Queries every external video with no filter and the provider's default order. It replaces
     * videoModelList and returns that new list, which is empty when the cursor is null or has no
     * rows.
     */
    public ArrayList<Object> getAllMedia() {

        videoModelList = new ArrayList<>();
        ContentResolver cr = activity.getContentResolver();

        String selection = null;

        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME
                        };
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor c = cr.query(uri, projection, selection, null, null);


        if (c != null) {
            // moveToFirst returning false means no rows, so the column lookups and the loop are
            // skipped.
            if (c.moveToFirst()) {
                // Column indexes are resolved once before the loop. getColumnIndexOrThrow throws
                // IllegalArgumentException if a projected column is absent.
                int videoName = c.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
                int videoDuration = c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                int videoUrl = c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                int videoSize = c.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                int videoWidth = c.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH);
                int videoHeight = c.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT);
                int videoReso = c.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION);
                int videoFoladrname = c.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

                do {
                    String videoNameValue = c.getString(videoName);
                    String size = GalleryUtils.formatSize(c.getLong(videoSize));
                    String videoUrlValue = c.getString(videoUrl);
                    long videoLntdth = c.getLong(videoDuration);
                    String videoWidthValue = c.getString(videoHeight);
                    String videoHeightValue = c.getString(videoWidth);
                    String videoRsolution = c.getString(videoFoladrname);
                    String videoReso1 = c.getString(videoReso);

                    // Duration is in milliseconds. The raw long is kept for the filter below, and
                    // only the formatted text goes into VideoData.
                    final String videoDurationValue = VideoUtils.formatDuration(videoLntdth);

                    VideoData comparePlaceVideo =new VideoData(videoNameValue, videoUrlValue, videoDurationValue, size, videoWidthValue, videoHeightValue, videoRsolution);

                    // skip entries without a usable duration
                    if (videoLntdth > 1){
                        videoModelList.add(comparePlaceVideo);
                    }


                } while (c.moveToNext());
            }
            // The cursor is closed after the loop and only when the query returned one.
            c.close();

        }
        return videoModelList;

    }
    /**
     * Binds views from the inflated layout and hides both headers and the layout toggle button.
     */
    private void init(View view) {


        recyclerView=(RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        listnotfond=(LinearLayout) view.findViewById(R.id.folder_listnotfond);
        progrssview=(LinearLayout) view.findViewById(R.id.progrssview);
        header=(RelativeLayout)view.findViewById(R.id.header_folder_main);
        header.setVisibility(View.GONE);
        viewgrid=view.findViewById(R.id.view_list_grid);
        viewgrid.setVisibility(View.GONE);

    }
    /**
     * Always installs a vertical LinearLayoutManager whatever the flag, and re-attaches the
     * adapter. The flag is only saved through PlayerPrefs.
     */
    private void setlayoutmanager(boolean isViewWithCatalog) {
        gridmanager= new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(gridmanager);
        recyclerView.setAdapter(ad_videoList);
        sharedpref.setLayoutStyle(isViewWithCatalog);
        ad_videoList.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears VideoUtils.flagC without reloading the list.
        if(VideoUtils.flagC){
            VideoUtils.flagC=false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the open in onCreateView. A new helper is created and opened each time the
        // view is recreated.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
    }
}
