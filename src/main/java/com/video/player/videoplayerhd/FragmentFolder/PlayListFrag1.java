/*
 * Shows the user's playlists from a PlaylistDatabase in a RecyclerView and lets the user create,
 * open, delete, share and rename them. onCreate caches the host PlaylistActivity before
 * onCreateView runs, and onCreateView uses it to bind views, size the create button, wire the
 * create dialog and open the database. setadapterrrr then reloads allplaylist and installs a fresh
 * FolderAdapter2. That adapter's second callback stores the tapped playlist in playlistModel, and
 * onMenuItemClick reads that field when the popup menu reports a choice. manageview switches
 * between the list and the empty view, onResume reloads everything, and onDestroyView closes the
 * database.
 */
package com.video.player.videoplayerhd.FragmentFolder;

import app.state.VideoUtils;

import app.ui2.FolderAdapter2;

import app.listener.PlaylistClickListener;

import model.PlaylistModel;

import app.video.ui.PlaylistDatabase;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.ads.application.AdsUtils;
import com.video.player.main.PlaylistActivity;
import com.video.player.videoplayerhd.PlayListVideoList;
import com.video.player.videoplayerhd.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The fragment itself is the popup-menu listener, so onMenuItemClick has no reference to the row
 * and depends on playlistModel having been set just before the menu was shown.
 */
public class PlayListFrag1 extends Fragment implements PopupMenu.OnMenuItemClickListener {


    private static final String TAG = "jdoe playlistfrag";
    RecyclerView recyclerView;
    PlaylistDatabase databaseHelper;
    ImageView btncreate;
    LinearLayout listnotfond;
    PlaylistActivity activity;
    /**
     * Rebuilt as a new list in setadapterrrr, but cleared and refilled in place after delete and
     * rename so the adapter already holding this list sees the new contents.
     */
    ArrayList<Object> allplaylist = new ArrayList<>();
    FolderAdapter2 ad_playlist;
    /**
     * The playlist whose menu was last opened; every branch of onMenuItemClick acts on it.
     */
    private PlaylistModel playlistModel;
    /**
     * Set while scanning for a duplicate name and put back to false once the error is shown, so
     * the next tap of Done starts clear.
     */
    private boolean donotcrete = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_tab1_playlist_acrivity, container, false);
        // init must run first because resize and click use btncreate, which init looks up.
        init(view);
        resize();
        click();

        databaseHelper = new PlaylistDatabase(activity);


        // The database is prepared before it is opened; an IOException is only printed, and
        // setadapterrrr still runs afterwards.
        try {
            databaseHelper.prepareDatabase();
            databaseHelper.openDatabase();

        } catch (IOException e) {
            e.printStackTrace();
            String message = e.getMessage();
        }
        setadapterrrr();
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host is not a PlaylistActivity; this field serves as
        // the Context for every dialog, toast and intent below.
        activity = (PlaylistActivity) getActivity();

    }

    private void click() {
        btncreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = new Dialog(activity);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_add_remove_playlist);

                EditText edt_playlist_name = (EditText) dialog.findViewById(R.id.edt_playlist_name);
                LinearLayout btn_done = (LinearLayout) dialog.findViewById(R.id.btn_done);
                LinearLayout btn_cancel = (LinearLayout) dialog.findViewById(R.id.btn_cancel);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                // Names are read once when the dialog opens, so the duplicate check compares
                // against the playlists that existed at that moment.
                ArrayList<PlaylistModel> playlists = databaseHelper.getPlaylists();

                btn_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        String edtplaylistname = edt_playlist_name.getText().toString();
                        // An empty name sets an error on the field and leaves the dialog open.
                        if (edtplaylistname.length() > 0) {
                            if (playlists != null && !playlists.isEmpty()) {


                                // Comparison is exact and case-sensitive: with "Mix" stored, "mix"
                                // passes and is created.
                                for (int j = 0; j < playlists.size(); j++) {

                                    if (edtplaylistname.equals(playlists.get(j).name)) {

                                        donotcrete = true;
                                    }

                                }

                                if (donotcrete) {

                                    edt_playlist_name.setError(getResources().getString(R.string.playlist_name_already_exist));
                                    Toast.makeText(activity, getResources().getString(R.string.playlist_name_already_exist), Toast.LENGTH_SHORT).show();
                                    donotcrete = false;
                                } else {
                                    databaseHelper.insertPlaylist(edtplaylistname);
                                    Toast.makeText(activity, getResources().getString(R.string.playlist_created), Toast.LENGTH_SHORT).show();

                                    ad_playlist.notifyDataSetChanged();
                                    // setadapterrrr reloads from the database and builds a new
                                    // adapter; it also calls manageview itself.
                                    setadapterrrr();
                                    manageview();
                                    dialog.dismiss();

                                }

                            } else {

                                // With no existing playlists there is nothing to compare, so the
                                // name is inserted directly.
                                databaseHelper.insertPlaylist(edtplaylistname);
                                Toast.makeText(activity, getResources().getString(R.string.playlist_created), Toast.LENGTH_SHORT).show();
                                ad_playlist.notifyDataSetChanged();
                                setadapterrrr();
                                manageview();
                                dialog.dismiss();

                            }

                        } else {
                            edt_playlist_name.setError(getResources().getString(R.string.please_enter_playlist_name));
                        }

                    }
                });
                dialog.show();


            }
        });
    }

    private void init(View view) {
        btncreate = view.findViewById(R.id.btncreate);
        recyclerView = view.findViewById(R.id.recyclerview);
        listnotfond = view.findViewById(R.id.listnotfond);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

    }

    private void manageview() {

        // Non-empty shows the list, hides the empty view and starts the timer; empty does the
        // reverse.
        if (allplaylist.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            listnotfond.setVisibility(View.GONE);
            countDownTimer.start();

            ad_playlist.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            listnotfond.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Runs for 10 000 ms and ticks every 1000 ms; it is started from manageview whenever the list
     * is non-empty.
     */
    CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
        public void onTick(long millisUntilFinished) {
            String a = VideoUtils.DOWNLOAD_DIR;
        }

        public void onFinish() {

        }
    };

    /**
     * Scales a 125-pixel size from a 1080x1920 reference screen using integer division: on
     * 720x1280, the width is 720*125/1080 = 83 and the height is 1280*125/1920 = 83.
     */
    private void resize() {
        btncreate.setLayoutParams(new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 125 / 1080,
                getResources().getDisplayMetrics().heightPixels * 125 / 1920));
    }

    /**
     * Reads the current playlists from the database, wraps them in a new adapter and sets it on
     * the RecyclerView, so each call discards the previous adapter.
     */
    private void setadapterrrr() {
        allplaylist = new ArrayList<>();
        allplaylist.addAll(databaseHelper.getPlaylists());
        ad_playlist = new FolderAdapter2(activity, allplaylist, true, new PlaylistClickListener() {
            @Override
            public void OnMyClick1(int position, Object o) {
                // The cast holds because allplaylist is filled only from getPlaylists, which
                // returns PlaylistModel items.
                PlaylistModel modelObject = (PlaylistModel) o;
                // The add-video screen inserts into AdsUtils.selectedPlaylist.
                AdsUtils.selectedPlaylist = modelObject.name;
                // The playlist's paths go to the video-list screen under the "all" key.
                Intent intent = new Intent(activity, PlayListVideoList.class)
                        .putExtra("all", modelObject.paths);
                startActivity(intent);
            }


            @Override
            public void OnMyClick2(int position, Object o, View view) {
                // Recorded here because the popup callback receives only the chosen MenuItem.
                playlistModel = (PlaylistModel) o;
                PopupMenu popupMenu1 = new PopupMenu(activity, view);
                popupMenu1.setOnMenuItemClickListener(PlayListFrag1.this);
                popupMenu1.inflate(R.menu.playlist_poup_menu);
                popupMenu1.show();
            }
        });
        recyclerView.setAdapter(ad_playlist);
        manageview();

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // The add_song item opens a full-screen confirmation whose label is set to the
        // delete-playlist text; confirming deletes playlistModel.
        if (id == R.id.add_song) {
            Dialog dialog = new Dialog(activity, R.style.MySelectDialogFullScreenTheme);
            dialog.setContentView(R.layout.activity_add_song_playlist);
            LinearLayout btn_cancel = (LinearLayout) dialog.findViewById(R.id.lin_cancel);
            LinearLayout btn_add = (LinearLayout) dialog.findViewById(R.id.btn_add);
            TextView text_video = (TextView) dialog.findViewById(R.id.video);
            text_video.setText(getResources().getString(R.string.delete_playlist));
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After deleting, the list is refilled in place so the existing adapter shows
                    // the change, and manageview switches to the empty view if no playlists
                    // remain.
                    databaseHelper.deletePlaylist(playlistModel);
                    allplaylist.clear();
                    allplaylist.addAll(databaseHelper.getPlaylists());
                    manageview();
                    ad_playlist.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;

        } else if (id == R.id.share_playlist) {
            // Sharing needs at least one path; an empty playlist only shows a toast.
            if (playlistModel.paths.size() > 0) {
                SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(), activity.MODE_PRIVATE).edit();
                StrictMode.VmPolicy.Builder builder2 = new StrictMode.VmPolicy.Builder();

                // Installs a VM policy built with nothing enabled, replacing whatever VM policy
                // the process had.
                StrictMode.setVmPolicy(builder2.build());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra(Intent.EXTRA_TEXT, "Hey, Check it out HD Video Player with video editor tools.\n" +
                        "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                intent.setType("video/*");
                ArrayList<Uri> files = new ArrayList<Uri>();

                for (String path : playlistModel.paths) {
                    File file = new File(path);
                    // Each file is turned into a content URI under the package's ".fileprovider"
                    // authority; FileProvider throws IllegalArgumentException for a path outside
                    // its configured roots.
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                    files.add(uri);
                }

                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);

                // Started without a chooser; if no app accepts the intent, startActivity throws
                // ActivityNotFoundException.
                startActivity(intent);
            } else {
                Toast.makeText(activity, getResources().getString(R.string.no_video_in_playlist), Toast.LENGTH_SHORT).show();
            }
            return true;


        } else if (id == R.id.rename_playlist) {
            // Rename reuses the create dialog layout with its title and button text swapped.
            Dialog dialog = new Dialog(activity);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_add_remove_playlist);

            EditText edt_playlist_name = (EditText) dialog.findViewById(R.id.edt_playlist_name);
            TextView tvdone = (TextView) dialog.findViewById(R.id.tvdone);
            TextView tv1 = (TextView) dialog.findViewById(R.id.tv1);
            tv1.setText(getResources().getString(R.string.rename_playlist));
            tvdone.setText(getResources().getString(R.string.rename));

            LinearLayout btn_done = (LinearLayout) dialog.findViewById(R.id.btn_done);
            LinearLayout btn_cancel = (LinearLayout) dialog.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            // Snapshot taken when the dialog opens, as in the create dialog.
            ArrayList<PlaylistModel> playlists = databaseHelper.getPlaylists();

            btn_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    String edtplaylistname = edt_playlist_name.getText().toString();
                    if (edtplaylistname.length() > 0) {
                        if (playlists != null && !playlists.isEmpty()) {


                            // Any exact match is rejected, including the playlist's own name:
                            // renaming "Gym" to "Gym" shows the already-exists error.
                            for (int j = 0; j < playlists.size(); j++) {

                                if (edtplaylistname.equals(playlists.get(j).name)) {

                                    donotcrete = true;
                                }

                            }

                            if (donotcrete) {

                                edt_playlist_name.setError(getResources().getString(R.string.playlist_name_already_exist));
                                Toast.makeText(activity, getResources().getString(R.string.playlist_name_already_exist), Toast.LENGTH_SHORT).show();
                                donotcrete = false;

                            } else {
                                // Renames playlistModel, then refills allplaylist in place so the
                                // current adapter redraws.
                                databaseHelper.renamePlaylist(playlistModel, edtplaylistname);
                                allplaylist.clear();
                                allplaylist.addAll(databaseHelper.getPlaylists());
                                manageview();
                                ad_playlist.notifyDataSetChanged();
                                dialog.dismiss();

                            }

                        } else {

                            // If the snapshot was empty, the entered name is inserted as a new
                            // playlist and the adapter is rebuilt, instead of renaming.
                            databaseHelper.insertPlaylist(edtplaylistname);
                            Toast.makeText(activity, getResources().getString(R.string.playlist_created), Toast.LENGTH_SHORT).show();

                            ad_playlist.notifyDataSetChanged();
                            setadapterrrr();
                            manageview();
                            dialog.dismiss();

                        }

                    } else {
                        edt_playlist_name.setError(getResources().getString(R.string.please_enter_playlist_name));
                    }

                }
            });
            dialog.show();
            return true;


        }
        // Any other menu id is reported as not handled.
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so changes made while this screen was hidden, such as videos
        // added from the video-list screen, appear.
        setadapterrrr();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // databaseHelper is assigned only in onCreateView, hence the null check; a later
        // onCreateView creates and opens a new helper.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
    }
}
