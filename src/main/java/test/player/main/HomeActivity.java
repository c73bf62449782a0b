/*
 * Main hub screen. Its tiles and bottom-bar items all route through onClick, which checks storage
 * or media permissions and then calls openFeature, either at once or after the permission or
 * activity result arrives, using the view id saved in selectedViewId. onResume reloads the watch
 * history into a two-column grid each time and switches between the list and an empty-state text.
 * When online, a Play Core update listener is registered and later unregistered around onResume
 * and onStop. An EventBus "closePipMode" message re-runs onResume, and back either goes back or
 * opens the exit dialog.
 */
package test.player.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.HistoryAdapter;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.gson.Gson;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;

import common.AppLinks;
import common.BaseActivity;
import common.InstallActionListener;

import config.AdFlags;
import config.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listener.VideoItemListener;

import locale.LanguageManager;

import media.VideoItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionHelper;

import prefs.LayoutPrefs;

import settings.ThemePrefs;

import storage.StorageHelper;

import test.player.galleryvc.GalleryHelper;
import test.player.theme.ThemeActivity;
import test.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.MyStartActivity;
import test.player.videoplayerhd.Creationactivty;
import test.player.videoplayerhd.MainActivity;
import test.player.videoplayerhd.SettingActivity;
import test.player.videoplayerhd.VideoselectActivity;

import ui.ActivityUtils;

import update.UpdateSuccessListener;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static value set by openFeature to "compress", "trimmer" or "speed" just before
     * VideoselectActivity is started; the other features leave the previous value in place.
     */
    public static String selectedTool;
    public AppUpdateManager appUpdateManager;

    public String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Used on API 33 and up. The notification permission is requested with this set but is never
     * required before a feature opens.
     */
    @RequiresApi(33)
    public String[] mediaPermissions = new String[]{
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.POST_NOTIFICATIONS
    };

    public ThemePrefs homeHelper;
    public StorageHelper storageHelper;
    public LinearLayout bottomVideoPlayer, bottomReels, bottomCompress, bottomTrim, bottomMotion, deleteButton;
    public ArrayList<Object> adapterItems;
    public RelativeLayout reelsLayout, videoPlayerLayout, compressorLayout, trimLayout, motionLayout, creationLayout, headerLayout;
    /**
     * Id of the last tapped tile, kept so that openFeature can still run after an asynchronous
     * permission or activity result arrives.
     */
    public int selectedViewId;
    public List<VideoItem> historyItems;
    /**
     * Filled in onResume. The same list object is handed to HistoryAdapter and is cleared in place
     * by the clear-history dialog.
     */
    public ArrayList historyList;
    public LayoutPrefs historyHelper;
    public RecyclerView historyRecycler;
    public HistoryAdapter historyAdapter;
    public TextView emptyText, deleteTitle, deleteText;

    /**
     * Registered in onCreate and again on each resume when an update manager exists. It is
     * unregistered in onStop, or from inside itself once status 4 arrives.
     */
    public InstallStateUpdatedListener installListener = new InstallStateUpdatedListener() {
        @Override
        public final void onStateUpdate(InstallState state) {
            // Status 11 shows the indefinite install snackbar, status 4 unregisters this listener,
            // and any other status is ignored.
            if (state.installStatus() == 11) {
                showInstallSnackbar();
            } else if (state.installStatus() == 4) {
                AppUpdateManager manager = appUpdateManager;
                if (manager != null) {
                    manager.unregisterListener(installListener);
                }
            } else {
                state.installStatus();
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        SharedPreferences sharedPreferences = getSharedPreferences("language_change", MODE_PRIVATE);
        String language = sharedPreferences.getString("check_language", "");
        LanguageManager.applyLanguage(language, this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        storageHelper = new StorageHelper(this);

        // Paired with the unregister in onDestroy; subscribeCancel receives the posted strings.
        EventBus.getDefault().register(this);

        bottomVideoPlayer = findViewById(R.id.ll_bottom_video_player);
        bottomCompress = findViewById(R.id.ll_bottom_compress);
        bottomReels = findViewById(R.id.ll_bottom_reels);
        bottomTrim = findViewById(R.id.ll_bottom_videotrim);
        bottomMotion = findViewById(R.id.ll_bottom_videomotion);
        emptyText = findViewById(R.id.txtnodata);

        // Without a connection, appUpdateManager stays null, and the null checks in the listener,
        // onResume and onStop then skip every update call.
        if (NetworkUtils.isConnected(this)) {
            appUpdateManager = AppUpdateManagerFactory.create(this);
            appUpdateManager.registerListener(installListener);

            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateSuccessListener(this, 14));
        }

        homeHelper = new ThemePrefs(this);
        findViewById(R.id.btnthemeclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.button_pressed));
                Intent videoToolIntent = new Intent(HomeActivity.this, ThemeActivity.class);
                openActivity(videoToolIntent);
            }
        });

        findViewById(R.id.btnsettingclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.button_pressed));
                startActivity(new Intent(HomeActivity.this, SettingActivity.class));
            }
        });

        reelsLayout = findViewById(R.id.rl_reels);
        videoPlayerLayout = findViewById(R.id.video_player);
        compressorLayout = findViewById(R.id.video_compressor);
        trimLayout = findViewById(R.id.video_trim);
        motionLayout = findViewById(R.id.video_motion);
        creationLayout = findViewById(R.id.video_creation);

        // Every tile and bottom-bar item shares the onClick below, which saves the tapped id,
        // checks permissions and then opens the matching feature.
        reelsLayout.setOnClickListener(this);
        videoPlayerLayout.setOnClickListener(this);
        compressorLayout.setOnClickListener(this);
        trimLayout.setOnClickListener(this);
        motionLayout.setOnClickListener(this);
        creationLayout.setOnClickListener(this);

        bottomReels.setOnClickListener(this);
        bottomVideoPlayer.setOnClickListener(this);
        bottomCompress.setOnClickListener(this);
        bottomTrim.setOnClickListener(this);
        bottomMotion.setOnClickListener(this);

        historyHelper = new LayoutPrefs(this);
        historyRecycler = findViewById(R.id.history);
        headerLayout = findViewById(R.id.headermain);
        deleteButton = findViewById(R.id.delete);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A new dialog is built on every tap. Its title and text views are stored in
                // fields and get their strings here, before it is shown.
                final Dialog dialog1 = new Dialog(HomeActivity.this, R.style.full_screen_dialog);
                dialog1.setContentView(R.layout.dilog_delete);
                LinearLayout ivNo = dialog1.findViewById(R.id.iv_no);
                LinearLayout ivYes = dialog1.findViewById(R.id.iv_yes);
                deleteTitle = dialog1.findViewById(R.id.deletetitle);
                deleteText = dialog1.findViewById(R.id.textdelete);
                deleteTitle.setText(getResources().getString(R.string.clear_history));
                deleteText.setText(getResources().getString(R.string.clear));

                ivNo.setOnClickListener(new DialogDismissListener(dialog1));

                ivYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // The yes branch clears the shared history list in place and stores the
                        // empty list as JSON under "AddFavorite" in the default preferences. It
                        // then notifies the adapter and applies the same empty-state visibility
                        // that onResume uses for an empty history.
                        List list = historyList;
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(HomeActivity.this);
                        list.clear();
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("AddFavorite", new Gson().toJson(list));
                        editor.apply();
                        editor.commit();
                        historyAdapter.notifyDataSetChanged();
                        headerLayout.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        historyRecycler.setVisibility(View.GONE);
                        dialog1.dismiss();
                    }
                });
                dialog1.show();
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (appUpdateManager != null) {
            appUpdateManager.registerListener(installListener);
        }

        // History is rebuilt on every resume, so changes made on other screens show up on return.
        // The same path also runs when "closePipMode" arrives.
        historyList = (ArrayList) GalleryHelper.loadVideos(HomeActivity.this);
        // For a non-empty history, this reversal and the one in the branch below cancel out. For
        // example, a loaded [A,B,C] becomes [C,B,A] here and returns to [A,B,C] before the adapter
        // is attached.
        Collections.reverse(historyList);
        historyRecycler.setItemAnimator(new DefaultItemAnimator());
        historyAdapter = new HistoryAdapter(HomeActivity.this, historyList, new VideoItemListener() {
            @Override
            public final void onItemClick(int position, Object item, View view) {
            }

            @Override
            public final void onDeleteClick(int position) {
                // A delete tap first goes through PermissionHelper; DeleteItemCallback receives
                // this listener and the tapped position.
                PermissionHelper.requestPermission(HomeActivity.this, new DeleteItemCallback(this, position), PermissionHelper.getPermissions());
            }
        });
        // Two columns; the span lookup below lets type-1 items fill a whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        historyRecycler.setLayoutManager(layoutManager);

        // item view type 1 spans the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                if (historyAdapter.getItemViewType(position) == 1) {
                    return 2;
                }
                return 1;
            }
        });
        // With an empty history, the adapter is never attached and only the empty text is shown.
        if (historyList == null || historyList.isEmpty()) {
            headerLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            historyRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            Collections.reverse(historyList);
            deleteButton.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
            historyRecycler.setAdapter(historyAdapter);
            historyRecycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            historyAdapter.notifyDataSetChanged();
        }

        if (historyList != null && !historyList.isEmpty()) {
            // Builds copies holding title, path, duration and size, with the remaining three
            // arguments null. It is rebuilt only when the history is non-empty and otherwise keeps
            // its earlier contents.
            adapterItems = new ArrayList<>();
            for (int i = 0; i < historyList.size(); i++) {
                VideoItem videoItem = new VideoItem(((VideoItem) historyList.get(i)).title, ((VideoItem) historyList.get(i)).path,
                        ((VideoItem) historyList.get(i)).duration, ((VideoItem) historyList.get(i)).size, null,
                        null, null);
                adapterItems.add(videoItem);
            }
        }

        Integer themeInt;
        try {
            // If the theme lookup throws, the theme table is cleared and reloaded, and entry 0 is
            // used as the fallback.
            themeInt = LanguageManager.themeResources.get(homeHelper.getTheme());
        } catch (Exception e) {
            LanguageManager.clearThemes();
            LanguageManager.loadThemes();
            themeInt = LanguageManager.themeResources.get(0);
        }
        ActivityUtils.applyTheme(this, themeInt);
    }

    @Override
    public final void onStop() {
        // Unregistering here pairs with the registration in onResume, so install updates are not
        // handled while the screen is stopped.
        AppUpdateManager manager = appUpdateManager;
        if (manager != null) {
            manager.unregisterListener(installListener);
        }
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeCancel(String str) {
        // Any other string is ignored. Calling onResume directly reloads the history and reapplies
        // the theme.
        if (str.equals("closePipMode")) {
            onResume();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A result for request code 3256 prepares storage and opens the last tapped feature,
        // whatever resultCode says. An IOException is rethrown unchecked and stops the app.
        if (requestCode == 3256) {
            try {
                storageHelper.prepareStorage();
                storageHelper.refreshStorage();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            openFeature(selectedViewId);
        }
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_pressed));
        selectedViewId = v.getId();
        boolean hasPermission = true;
        // On API 33 and up only the video permission decides; older versions need both storage
        // permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (String permission : this.mediaPermissions) {
                // 0 is PackageManager.PERMISSION_GRANTED; one missing permission other than
                // notifications is enough to request the whole set.
                if (!Manifest.permission.POST_NOTIFICATIONS.equals(permission)
                        && ContextCompat.checkSelfPermission(this, permission) != 0) {
                    hasPermission = false;
                    break;
                }
            }
        } else {
            for (String permission : this.storagePermissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                    hasPermission = false;
                    break;
                }
            }
        }

        // When permissions are missing, request code 123 is used, and onRequestPermissionsResult
        // handles the answer. Below API 23 nothing is requested, and no feature opens.
        if (hasPermission) {
            try {
                this.storageHelper.prepareStorage();
                this.storageHelper.refreshStorage();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            openFeature(this.selectedViewId);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(this.mediaPermissions, 123);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(this.storagePermissions, 123);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean allGranted;
        // Any request code other than 123 goes to the base class.
        if (requestCode == 123) {
            int length = grantResults.length;
            allGranted = true;
            // Every entry but the notification permission must be granted; an empty array leaves
            // allGranted true and opens the feature.
            for (int i = 0; i < length; i++) {
                if (grantResults[i] != 0 && !Manifest.permission.POST_NOTIFICATIONS.equals(permissions[i])) {
                    allGranted = false;
                }
            }

            if (allGranted) {
                try {
                    this.storageHelper.prepareStorage();
                    this.storageHelper.refreshStorage();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                openFeature(this.selectedViewId);
                return;
            }
            // When a required permission is refused, no feature opens and onPermissionDenied
            // handles the refusal.
            onPermissionDenied();
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void openFeature(int viewId) {
        Intent intent;
        // The flag is reset on every call, even when no activity ends up being started.
        AdFlags.adShown = false;
        // Each tile pairs with a bottom-bar item, except creation, which has only a tile; an
        // unknown id returns without starting anything.
        if (viewId == R.id.rl_reels || viewId == R.id.ll_bottom_reels) {
            // Reels alone need a connection; without one, a toast is shown and nothing is started.
            if (!NetworkUtils.isConnected(this)) {
                Toast.makeText(HomeActivity.this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                return;
            }
            intent = new Intent(this, MyStartActivity.class);
        } else if (viewId == R.id.video_player || viewId == R.id.ll_bottom_video_player) {
            int dec = NetworkUtils.defaultCode;
            intent = new Intent(this, MainActivity.class);
        } else if (viewId == R.id.video_compressor || viewId == R.id.ll_bottom_compress) {
            intent = new Intent(this, VideoselectActivity.class);
            selectedTool = "compress";
        } else if (viewId == R.id.video_trim || viewId == R.id.ll_bottom_videotrim) {
            intent = new Intent(this, VideoselectActivity.class);
            selectedTool = "trimmer";
        } else if (viewId == R.id.video_motion || viewId == R.id.ll_bottom_videomotion) {
            intent = new Intent(this, VideoselectActivity.class);
            selectedTool = "speed";
        } else if (viewId == R.id.video_creation) {
            intent = new Intent(this, Creationactivty.class);
        } else {
            return;
        }
        openActivity(intent);
    }

    public final void showInstallSnackbar() {
        // The snackbar stays until it is acted on or replaced. Its Install action is handled by
        // InstallActionListener.
        Snackbar make = Snackbar.make(findViewById(R.id.coordinatorLayout_main), "New app is ready!", Snackbar.LENGTH_INDEFINITE);
        make.setAction("Install", new InstallActionListener(this, 1));
        make.setActionTextColor(getResources().getColor(R.color.blue1));
        make.show();
    }


    @Override
    public final void onBackPressed() {
        // A non-zero AppLinks.count goes back; at zero, the exit dialog is shown instead.
        if (AppLinks.count != 0) {
            goBack();
        } else {
            showExitDialog();
        }
    }
}
