/*
 * Builds a settings-style home tab with tool tiles (compress, trim, speed, creations), links for
 * language, theme, rating, sharing, privacy and feedback, and a grid of previously played videos.
 * A tool tile opens its screen directly when AdsUtils.checkMyPermission passes. Otherwise it goes
 * through permissionManager, which requests the media permissions that fit the API level and calls
 * startnew on grant. onResume reloads the history from default SharedPreferences under
 * "AddFavorite" as Gson JSON, reverses it, and builds a parallel list of copies for the player.
 * Tapping an item stops the floating and notification services and starts the player through
 * nextclicked, which hands the copies over via the CreationCache singleton.
 */
package com.video.player.videoplayerhd.FragmentFolder;

import app.player.ui.PlayerPrefs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.video.player.More.FeedBackActivity;
import com.video.player.ads.application.AdsUtils;
import com.video.player.language.LanguageActivity;
import com.video.player.main.HomeActivity;
import com.video.player.player.FloatingVideoView;
import com.video.player.player.MainActivity_Player;
import com.video.player.player.NotificationService;
import com.video.player.theme.ThemeActivity;
import com.video.player.videoplayerhd.Creationactivty;
import com.video.player.videoplayerhd.MainActivity;
import com.video.player.videoplayerhd.R;
import com.video.player.videoplayerhd.VideoselectActivity;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cache.CreationCache;

import app.action.VideoFolderAdapter;

import app.listener.ItemClickListener;

import com.nabinbhandari.android.permissions.Permissions;

import com.nabinbhandari.android.permissions.PermissionHandler;

import app.state.VideoUtils;

public class HistoryFragment extends Fragment {
    MainActivity activity;
    private RecyclerView history;
    private PlayerPrefs sharedpref;
    private LinearLayout delete;
    private TextView deletetitle;
    private TextView textdelete;
    private RelativeLayout nohistory;
    /**
     * Copies of the history items in display order, handed to the player through CreationCache.
     * Built only when the loaded history is non-empty.
     */
    private ArrayList<Object> filterdNames1;
    /**
     * Reloaded in every onResume. The same list object is given to the adapter, so clearing it in
     * place empties the grid.
     */
    List<VideoData> favoriteModelList;

    private VideoFolderAdapter myFavoriteAdapter;

    /**
     * Assigned from favoriteModelList on each item tap, before nextclicked reads the tapped path
     * from it.
     */
    private List<VideoData> listdata;

    /**
     * Reads the JSON string stored under key and parses it with Gson into a list of VideoData.
     * When nothing has been stored the string is null and Gson returns null, so callers must
     * handle a null list, as onResume does.
     */
    public static List<VideoData> GetData(Context ctx, String key) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        String json = sharedPref.getString(key, null);
        Type type = new TypeToken<List<VideoData>>() {
        }.getType();
        List<VideoData> videoModelList = (List<VideoData>) new Gson().fromJson(json, type);
        return videoModelList;
    }

    /**
     * Maps a tile index to its screen. Indexes 0, 1 and 2 open VideoselectActivity after storing
     * "compress", "trimmer" or "speed" in the static HomeActivity.selectedTool; 3 opens
     * Creationactivty. The tool name travels through that static field rather than the Intent, so
     * it must be assigned before startActivity. Any other index does nothing.
     */
    private void startnew(int i) {
        Intent intent;
        switch (i) {

            case 0:

                intent = new Intent(activity, VideoselectActivity.class);
                HomeActivity.selectedTool = "compress";
                startActivity(intent);
                break;
            case 1:

                intent = new Intent(activity, VideoselectActivity.class);
                HomeActivity.selectedTool = "trimmer";
                startActivity(intent);

                break;
            case 2:
                intent = new Intent(activity, VideoselectActivity.class);
                HomeActivity.selectedTool = "speed";
                startActivity(intent);

                break;
            case 3:
                intent = new Intent(activity, Creationactivty.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * On API 33 (TIRAMISU) and above, this asks for the per-type media permissions plus
     * notification permission. Below that, it asks for external storage read and write.
     * startnew(i) runs only from onGranted, so a refused request leaves the user on this tab.
     */
    private void permissionManager(int i) {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        String[] permission = {
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.POST_NOTIFICATIONS};


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Permissions.check(activity, permission, null, new PermissionHandler() {
                @Override
                public void onGranted() {
                    startnew(i);
                }

                @Override
                public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                    // Notification permission is treated as optional. If it is the only denied
                    // permission, the grant path runs anyway: a user who allows media access but
                    // refuses notifications still reaches the tool.
                    if (deniedPermissions.size() == 1 && Manifest.permission.POST_NOTIFICATIONS.equals(deniedPermissions.get(0))) {
                        onGranted();
                        return;
                    }
                    // On any other denial only the base handling runs, and the tool screen is not opened.
                    super.onDenied(context, deniedPermissions);

                }
            });
        } else {
            Permissions.check(activity, permissions, null, new PermissionHandler() {
                @Override
                public void onGranted() {
                    startnew(i);
                }

                @Override
                public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                    super.onDenied(context, deniedPermissions);
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be MainActivity, since the cast fails for any other activity.
        activity = (MainActivity) getActivity();
    }

    @SuppressLint("MissingInflatedId")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.activity_histrory, container, false);

        inflate.findViewById(R.id.rl_compressing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                arg0.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                // When the check passes the tool opens at once; otherwise the permission request
                // decides whether it opens.
                if (AdsUtils.checkMyPermission(activity)) {
                    startnew(0);
                } else {
                    permissionManager(0);
                }
            }
        });

        inflate.findViewById(R.id.rl_trim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                arg0.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                if (AdsUtils.checkMyPermission(activity)) {
                    startnew(1);
                } else {
                    permissionManager(1);
                }
            }
        });

        inflate.findViewById(R.id.rl_speed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                arg0.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                if (AdsUtils.checkMyPermission(activity)) {
                    startnew(2);
                } else {
                    permissionManager(2);
                }
            }
        });

        inflate.findViewById(R.id.rl_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                arg0.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                // Sets the static AdsUtils.setting flag to 1 before opening the language screen.
                AdsUtils.setting = 1;

                startActivity(new Intent(activity, LanguageActivity.class));
            }
        });
        inflate.findViewById(R.id.rl_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                arg0.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));


                Intent intent = new Intent(activity, ThemeActivity.class);
                startActivity(intent);
            }
        });

        inflate.findViewById(R.id.rl_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                if (AdsUtils.checkMyPermission(activity)) {
                    startnew(3);
                } else {
                    permissionManager(3);
                }
            }
        });
        inflate.findViewById(R.id.rl_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                // Tries the store app's market URI first. If no app handles it, the
                // ActivityNotFoundException leads to the web fallback below.
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                try {

                    startActivity(myAppLinkToMarket);

                } catch (ActivityNotFoundException e) {

                    // Opens the same store listing as a web page in whatever app handles http
                    // links.
                    startActivity(new Intent(Intent.ACTION_VIEW,

                            Uri

                                    .parse("http://play.google.com/store/apps/details?id="

                                            + activity.getPackageName())));

                }


            }
        });

        inflate.findViewById(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                Intent sendIntent = new Intent();

                sendIntent.setAction(Intent.ACTION_SEND);

                // The shared message is plain text with a store link built from this app's package
                // name, sent as an ACTION_SEND intent.
                String text = "Hey, Check it out HD Video Player with video editor tools.\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);

                sendIntent.setType("text/plain");

                startActivity(sendIntent);

            }
        });
        inflate.findViewById(R.id.rl_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();

                view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                String url = VideoUtils.privacyPolicyUrl;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Any failure to open the URL, such as no app to view it, is caught and ignored,
                // so the tap then has no visible effect.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }
            }

        });

        inflate.findViewById(R.id.rl_feed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale));
                startActivity(new Intent(activity, FeedBackActivity.class));
            }
        });
        TextView version = (TextView) inflate.findViewById(R.id.version);
        version.setText("1.39");

        // Used by nextclicked to flag that a next video is available before the player starts.
        sharedpref = new PlayerPrefs(activity);


        history = (RecyclerView) inflate.findViewById(R.id.history);
        delete = (LinearLayout) inflate.findViewById(R.id.delete);
        nohistory = (RelativeLayout) inflate.findViewById(R.id.nohistory);


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bottom-sheet style dialog built from delete_layout. Its title and button text
                // are set here, and Cancel only dismisses it.
                final Dialog dialog = new Dialog(HistoryFragment.this.activity, R.style.MyBottomSheetDialogTheme);
                dialog.setContentView(R.layout.delete_layout);
                LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.btn_cancel);
                LinearLayout clear = (LinearLayout) dialog.findViewById(R.id.btn_clear);
                deletetitle = (TextView) dialog.findViewById(R.id.deletetitle);
                textdelete = (TextView) dialog.findViewById(R.id.textdelete);
                deletetitle.setText("Clear History");
                textdelete.setText("Clear");
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // removeDataList clears favoriteModelList in place and saves the empty
                        // list. Because the adapter holds the same list object, the grid shows
                        // nothing after the notify call.
                        removeDataList(activity, favoriteModelList, "AddFavorite");

                        myFavoriteAdapter.notifyDataSetChanged();

                        nohistory.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.GONE);

                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        return inflate;
    }

    @Override
    public void onResume() {

        super.onResume();
        // Reloaded on every resume, so changes saved by other screens show up here. The result is
        // null when no history has ever been saved.
        favoriteModelList = GetData(activity, "AddFavorite");


        history.setLayoutManager(new GridLayoutManager(activity, 2));
        history.setItemAnimator(new DefaultItemAnimator());
        // A new adapter is created on each resume over the freshly loaded list. It is attached to
        // the RecyclerView only when that list is non-empty.
        myFavoriteAdapter = new VideoFolderAdapter(activity, favoriteModelList, new ItemClickListener() {
            @Override
            public void OnMyClick1(int position, Object clickID) {
                listdata = favoriteModelList;


                // Any running floating-window or notification playback service is stopped before
                // the full-screen player starts.
                if (VideoUtils.isServiceRunning(activity, FloatingVideoView.class)) {
                    Intent intent = new Intent(activity, FloatingVideoView.class);
                    activity.stopService(intent);
                }

                if (VideoUtils.isServiceRunning(activity, NotificationService.class)) {
                    Intent intent = new Intent(activity, NotificationService.class);
                    activity.stopService(intent);
                }

                nextclicked(position);
            }

            public void OnMyClick2(int position, Object clickID) {

            }

            @Override
            public void OnMyClick3(int position, Object clickID, View v) {
            }


        });


        if (favoriteModelList != null) {

            // Reverses the freshly loaded list in place, so grid positions refer to the reversed
            // order. For example, stored [A, B, C] is shown as C, B, A, and position 0 is C. Since
            // each resume reloads from storage, the order does not flip back and forth between
            // resumes.
            Collections.reverse(favoriteModelList);
            if (!favoriteModelList.isEmpty()) {
                delete.setVisibility(View.VISIBLE);
                nohistory.setVisibility(View.GONE);
                history.setAdapter(myFavoriteAdapter);
                history.setVisibility(View.VISIBLE);
                myFavoriteAdapter.notifyDataSetChanged();

            } else {

                nohistory.setVisibility(View.VISIBLE);
                delete.setVisibility(View.GONE);
                history.setVisibility(View.GONE);


            }
        } else {
            nohistory.setVisibility(View.VISIBLE);
            delete.setVisibility(View.GONE);
            history.setVisibility(View.GONE);
        }


        if (favoriteModelList != null && !favoriteModelList.isEmpty()) {

            // Built after the reversal, so its indexes match the grid and listdata. Each copy
            // keeps name, path, duration and size and passes null for the other three constructor
            // fields.
            filterdNames1 = new ArrayList<>();
            for (int i = 0; i < favoriteModelList.size(); i++) {
                VideoData videoFolder = new VideoData(favoriteModelList.get(i).getM_name(), favoriteModelList.get(i).getM_path(), favoriteModelList.get(i).getM_duration(), favoriteModelList.get(i).getM_size(), null, null, null);
                filterdNames1.add(videoFolder);
            }
        }

    }

    /**
     * Empties data in place, serializes the now-empty list with Gson and stores it under key.
     * apply queues an asynchronous write, and commit then writes synchronously, so the empty value
     * is saved by the time the method returns.
     */
    public void removeDataList(Context ctx, List<VideoData> data, String key) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        data.clear();
        SharedPreferences.Editor editor = sharedPref.edit();
        String json = new Gson().toJson(data);
        editor.putString(key, json);
        editor.apply();
        editor.commit();
    }

    /**
     * position indexes both listdata and filterdNames1, which share the same order. The player
     * receives the tapped path, the item count, the position and "all" set to "jsonCars". The full
     * list goes through the CreationCache singleton rather than the Intent. Both lists must
     * already be set, which holds whenever the grid is showing and an item is tapped.
     */
    private void nextclicked(int position) {


        sharedpref.markNextVideoPresent();

        Intent intent = new Intent(activity, MainActivity_Player.class);

        intent.putExtra("path", listdata.get(position).getM_path());
        intent.putExtra("count", filterdNames1.size());
        intent.putExtra("position", position);
        intent.putExtra("all", "jsonCars");


        CreationCache creationCache = CreationCache.getInstance();
        creationCache.setList(filterdNames1);

        startActivity(intent);


    }


}
