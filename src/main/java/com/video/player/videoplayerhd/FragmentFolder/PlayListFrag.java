/*
 * Shows the user's saved playlists in a vertical list and lets them create, open, rename, delete
 * and share playlists through dialogs and a per-row popup menu. onCreateView finds the views,
 * sizes the create button, wires its click handler and opens the PlaylistDatabase, then
 * setadapterrrr loads the playlists into a new FolderAdapter2. Each row's menu button stores its
 * playlist in playlistModel, and onMenuItemClick then acts on that stored playlist. Every change
 * writes to the database first, reloads the list from it, and calls manageview to switch between
 * the list and the empty-state layout.
 */
package com.video.player.videoplayerhd.FragmentFolder;

import app.video.ui.PlaylistDatabase;

import app.ui2.FolderAdapter2;

import app.listener.PlaylistClickListener;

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
import com.video.player.videoplayerhd.MainActivity;
import com.video.player.videoplayerhd.PlayListVideoList;
import com.video.player.videoplayerhd.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import model.PlaylistModel;

import app.state.VideoUtils;

public class PlayListFrag extends Fragment implements PopupMenu.OnMenuItemClickListener {
    FolderAdapter2 ad_playlist;
    /**
     * Holds PlaylistModel objects read from the database; setadapterrrr replaces it with a new
     * list, while delete and rename refill it in place so the adapter built on it sees the change.
     */
    ArrayList<Object> allplaylist = new ArrayList();
    ImageView btncreate;
    /**
     * The playlist whose row menu was opened most recently; set in OnMyClick2 and read by every
     * branch of onMenuItemClick.
     */
    private PlaylistModel playlistModel;
    MainActivity activity;
    private static final String TAG = "akki playlistfrag";
    RecyclerView recyclerView;
    PlaylistDatabase databaseHelper;
    LinearLayout listnotfond;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();


    }

    /**
     * Shared flag for the duplicate-name check in both the create and rename dialogs; it is reset
     * to false right after a match is reported so the next attempt starts clean.
     */
    private boolean donotcrete = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        // init must run before resize and click because both use btncreate, which init looks up
        // from the inflated view.
        init(view);
        resize();
        click();

        // The database has to be prepared and opened before setadapterrrr, which reads the
        // playlists from it; if either step throws, the stack trace is printed and the list is
        // still built.
        databaseHelper = new PlaylistDatabase(activity);
        try {
            databaseHelper.prepareDatabase();
            databaseHelper.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
            e.getMessage();
        }
        setadapterrrr();
        return view;
    }


    CountDownTimer countDownTimer = new CountDownTimer(10000,1000 ) {

        @Override
        public void onTick(long millisUntilFinished) {
            String downloadDir = VideoUtils.DOWNLOAD_DIR;
        }

        @Override
        public void onFinish() {


        }
    };


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Handles three menu ids (delete, share, rename) and returns false for any other id so the
        // menu can pass it on.
        int id = menuItem.getItemId();
        if (id == R.id.menu_delete) {
            // Reuses the permission dialog layout as a yes/no confirmation, replacing its title
            // text with the delete question.
            final Dialog dialog = new Dialog(activity, R.style.DialogStyle);
            dialog.setContentView(R.layout.dialog_manage_permission);

            LinearLayout yes=(LinearLayout)dialog.findViewById(R.id.linear_third_fourth);
            LinearLayout no=(LinearLayout)dialog.findViewById(R.id.btnnextbig);
            TextView txttitle=(TextView) dialog.findViewById(R.id.txttitle);
            txttitle.setText(getResources().getString(R.string.deleteplaylist_confirmation));

            no.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    dialog.dismiss();
                }
            });

            yes.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletes the stored playlistModel, then reloads the list from the database so
                    // the screen matches what was actually kept.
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
        }
        if (id == R.id.menu_share) {
            // A playlist with no paths shows a toast instead of opening the share sheet.
            if (playlistModel.paths.size() > 0) {
                SharedPreferences.Editor edit = activity.getSharedPreferences(activity.getPackageName(), 0).edit();
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                // Installs a VM policy built from a fresh builder before file URIs are put into
                // the share intent.
                StrictMode.setVmPolicy(builder.build());
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                intent.putExtra("android.intent.extra.TEXT", "Hey, Check it out HD Video Player with video editor tools.\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
                intent.putExtra("android.intent.extra.SUBJECT", "Here are some files.");
                intent.setType("video/*");
                ArrayList arrayList = new ArrayList();
                Iterator<String> it = playlistModel.paths.iterator();
                while (it.hasNext()) {
                    // Each stored path becomes a content URI through the app's FileProvider, whose
                    // authority is the package name followed by ".fileprovider"; all of them go
                    // out in one SEND_MULTIPLE intent typed as video.
                    arrayList.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(it.next())));
                }
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
                startActivity(intent);
            } else {
                Toast.makeText(activity, getResources().getString(R.string.no_videos_on_playlist), Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        // Any id other than the rename id is not handled here; rename is the only case left below.
        if (id != R.id.menu_rename) {
            return false;
        }


        final Dialog dialogrename = new Dialog(activity);
        dialogrename.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogrename.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogrename.setContentView(R.layout.activity_create_folder);

        final EditText editText = (EditText) dialogrename.findViewById(R.id.editText_create);
        TextView Et = (TextView) dialogrename.findViewById(R.id.textfolder);
        TextView Ok = (TextView) dialogrename.findViewById(R.id.buttonCanceldd);

        Et.setText(getResources().getString(R.string.playlistrename));

        Ok.setText(getResources().getString(R.string.renameit));


        LinearLayout relative_create = (LinearLayout) dialogrename.findViewById(R.id.relative_create);
        LinearLayout canceldd = (LinearLayout) dialogrename.findViewById(R.id.canceldd);

        canceldd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogrename.cancel();
            }
        });

        // Snapshot of the playlists taken when the rename dialog opens; the duplicate check
        // compares against this list, not against the database at click time.
        final ArrayList<PlaylistModel> arrayList1 = databaseHelper.getPlaylists();

        relative_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String value = editText.getText().toString();
                // An empty name sets an error on the field and leaves the dialog open.
                if (value.length() > 0) {
                    // With a null or empty snapshot, the typed name is inserted as a new playlist
                    // and the adapter is rebuilt from the database.
                    if (arrayList1 == null || arrayList1.isEmpty()) {

                        databaseHelper.insertPlaylist(value);
                        Toast.makeText(activity, getResources().getString(R.string.playlist_created), Toast.LENGTH_SHORT).show();
                        ad_playlist.notifyDataSetChanged();
                        setadapterrrr();
                        manageview();
                    } else {
                        // Scans every existing name for an exact, case-sensitive match; for
                        // example, if "Road" exists, typing "Road" sets donotcrete, shows the
                        // error and returns before the dialog is dismissed.
                        for (int i = 0; i < arrayList1.size(); i++) {
                            if (value.equals(arrayList1.get(i).name)) {
                                donotcrete = true;
                            }
                        }
                        if (donotcrete) {
                            editText.setError(getResources().getString(R.string.editplaylistagain));
                            Toast.makeText(activity, getResources().getString(R.string.editplaylistagain), Toast.LENGTH_SHORT).show();
                            donotcrete = false;
                            return;
                        } else {
                            // Only a name that matches no existing playlist reaches the database
                            // rename; the list is then refilled in place and the view state is
                            // refreshed.
                            databaseHelper.renamePlaylist(playlistModel, value);

                            allplaylist.clear();
                            allplaylist.addAll(databaseHelper.getPlaylists());
                            manageview();
                            ad_playlist.notifyDataSetChanged();

                        }
                    }
                    dialogrename.dismiss();
                } else {
                    editText.setError(getResources().getString(R.string.nameisempty));
                }
            }
        });
        dialogrename.show();
        return true;
    }

    private void click() {
        btncreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a borderless, untitled dialog from the same layout the rename dialog
                // uses, keeping its default title and button text.
                final Dialog dialog = new Dialog(activity);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_create_folder);
                final EditText editText = (EditText) dialog.findViewById(R.id.editText_create);
                LinearLayout relative_create = (LinearLayout) dialog.findViewById(R.id.relative_create);
                LinearLayout canceldd = (LinearLayout) dialog.findViewById(R.id.canceldd);
                canceldd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                // Names are checked against this snapshot taken when the dialog opens, so a
                // playlist added elsewhere while the dialog is open is not seen.
                final ArrayList<PlaylistModel> arrayList1 = databaseHelper.getPlaylists();

                relative_create.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String value = editText.getText().toString();
                        if (value.length() > 0) {
                            // An empty snapshot leaves nothing to compare, so control falls
                            // through to the insert below.
                            if (arrayList1 == null || arrayList1.isEmpty()) {

                            } else {
                                for (int i = 0; i < arrayList1.size(); i++) {
                                    if (value.equals(arrayList1.get(i).name)) {
                                        donotcrete = true;
                                    }
                                }
                                if (donotcrete) {
                                    editText.setError(getResources().getString(R.string.editplaylistagain));
                                    Toast.makeText(activity, getResources().getString(R.string.editplaylistagain), Toast.LENGTH_SHORT).show();
                                    donotcrete = false;
                                    return;
                                }
                            }
                            // Inserts the new playlist, then setadapterrrr creates a fresh list
                            // and adapter from the database so the new row appears; the dialog
                            // closes only on this path.
                            databaseHelper.insertPlaylist(value);
                            Toast.makeText(activity, getResources().getString(R.string.playlist_created), Toast.LENGTH_SHORT).show();
                            ad_playlist.notifyDataSetChanged();
                            setadapterrrr();
                            manageview();
                            dialog.dismiss();
                        } else {
                            editText.setError(getResources().getString(R.string.nameisempty));
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    private void init(View view) {
        this.btncreate = (ImageView) view.findViewById(R.id.btncreate);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewList);
        this.listnotfond = (LinearLayout) view.findViewById(R.id.listnotfond);
        // A vertical, non-reversed LinearLayoutManager is set once here; setadapterrrr only swaps
        // the adapter.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
    }

    /**
     * Chooses between the list and the empty-state layout from the current size of allplaylist; it
     * calls ad_playlist, so it must run only after an adapter has been created.
     */
    private void manageview() {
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

    private void resize() {
        // Scales the button against a 1080 by 1920 reference screen: 125 px each way there, and on
        // a 720 by 1280 screen 720*125/1080 and 1280*125/1920 both give 83 px after integer
        // division.
        this.btncreate.setLayoutParams(new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 125) / 1080, (getResources().getDisplayMetrics().heightPixels * 125) / 1920));
    }

    /**
     * Rebuilds the whole list and adapter from the database on every call, so it runs from
     * onCreateView, from onResume and after each creation.
     */
    private void setadapterrrr() {
        allplaylist = new ArrayList<>();
        allplaylist.addAll(databaseHelper.getPlaylists());
        ad_playlist = new FolderAdapter2(activity, allplaylist, true, new PlaylistClickListener() {
            @Override
            public void OnMyClick1(int i, Object o) {
                PlaylistModel popularPlan = (PlaylistModel) o;
                // Stores the tapped playlist's name in the static AdsUtils.selectedPlaylist and
                // passes its paths under the "all" extra to PlayListVideoList.
                AdsUtils.selectedPlaylist = popularPlan.name;
                startActivity(new Intent(activity, PlayListVideoList.class).putExtra("all", popularPlan.paths));

            }

            @Override
            public void OnMyClick2(int i, Object o, View view) {
                // Remembers the tapped playlist before showing the menu, because the menu callback
                // receives only the MenuItem and relies on this field to know the target.
                playlistModel = (PlaylistModel) o;
                PopupMenu popupMenu = new PopupMenu(activity, view);
                popupMenu.setOnMenuItemClickListener(PlayListFrag.this);
                popupMenu.inflate(R.menu.playlist_popup_menu);
                popupMenu.show();
            }
        });
        recyclerView.setAdapter(ad_playlist);
        manageview();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up playlist changes made in other screens, such as videos added or
        // removed in PlayListVideoList.
        setadapterrrr();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The helper is closed with the view; the next onCreateView creates and opens a new one
        // before the list is read again.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
    }
}
