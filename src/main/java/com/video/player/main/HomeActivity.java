/*
 * Runs the home screen. Taps on tool rows and cards go through onClick, which checks storage
 * permission, opens the playlist database once, and hands the view id to launchByViewId to pick
 * the next activity; without permission it asks for it instead. Each resume reloads favourites
 * from a JSON preference and shows them in reversed order in a horizontal list. Back presses are
 * throttled and show a rating dialog until a stored feedback flag is set, after which they open
 * ExitActivity. When online at creation, an update-info request is sent, and updateListener is
 * registered between onStart and onStop.
 */
package com.video.player.main;

import app.action.VideoFolderAdapter;
import app.player.ui.PlayerPrefs;
import app.review.MultiCallbackHandler;
import app.state.VideoUtils;
import app.video.ui.PlaylistDatabase;
import com.google.gson.Gson;
import locale.LanguageHelper;
import module.ContextModule;
import playservice.PlayServiceException;
import service.ServiceConnector;
import update.PermissionRequester;
import com.nabinbhandari.android.permissions.Permissions;
import update.UpdateComponent;
import update.UpdateManager;
import update.UpdateManagerImpl;
import update.UpdateRequestRunnable;
import update.UpdateService;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.video.player.ads.application.AdUtils;
import com.video.player.ads.application.AdsUtils;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.MyStartActivity;
import com.video.player.videoplayerhd.Creationactivty;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;
import com.video.player.videoplayerhd.MainActivity;
import com.video.player.videoplayerhd.VideoselectActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds "compress", "trimmer" or "speed", written by launchByViewId just before
     * VideoselectActivity starts. It is static, so it is read without a HomeActivity reference and
     * keeps its last value until the next tool tap.
     */
    public static String selectedTool;
    public PlaylistDatabase fileManager;
    /**
     * Copies of the favourites in displayed order, rebuilt on each resume that finds favourites. A
     * resume with none keeps the previous list.
     */
    public ArrayList videoDataList;

    public PlayerPrefs dataHelper;
    public MultiCallbackHandler settings;
    public RecyclerView recyclerView;
    public Integer mPosition = 0;
    public VideoFolderAdapter adapter;
    public List videoItems;

    public List favorites;
    public TextView textView;
    public RelativeLayout relative,allvideolistgrid,dwantropy2,cutviodo,allvideo,dwantropy,watter_video;
    public LinearLayout videoboxx,compressvdo,camcoder,liveroom,trimmer,favoritelist;
    public TextView txttitle,txtdesc;
    public SharedPreferences feedbackPrefs;
    public SharedPreferences.Editor feedbackEditor;
    public UpdateManager updateManager;
    /**
     * The elapsedRealtime, in milliseconds, of the last back press that was acted on.
     */
    public long lastClickTime = 0;
    /**
     * Rating chosen in the back-press dialog: 0 none yet, 1 one to four stars, 2 five stars.
     */
    public Integer selectedIndex = 0;
    /**
     * Title and message of the clear-recents dialog, and the recents views that clearing hides.
     */
    public TextView titleView, messageView;
    public View listContainer, playlistLayout;


    /**
     * Shows an indefinite snackbar, so it stays until it is dismissed; its Install action is
     * handled by InAppUpdateClickListener.
     */
    public final void showUpdateSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(2131362064), "New app is ready!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", new InAppUpdateClickListener(this));
        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
        snackbar.show();
    }


    /**
     * Takes a view id despite the parameter name. Each tool has a row id (ll…) and a card id
     * (card_…) that lead to the same activity, while create has only card_create. An unmatched id
     * starts nothing.
     */
    public final void launchByViewId(int position) {

        // Reset on every call, whichever branch is taken, before any activity starts.
        AdsUtils.isPlaylistAddVideo = false;

        Intent clickIntent;

        if (position == R.id.llfolder || position == R.id.card_folder) {

            // The folder screen needs a connection; offline it only shows a toast.
            if (AdUtils.isOnline(this)){
                Intent intent = new Intent(HomeActivity.this, MyStartActivity.class);
                startActivity(intent);

            }else {
                Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }

        } else if (position == R.id.llvideo || position == R.id.card_video) {
            // The flag decides which video list screen opens: VideoListActivity when set,
            // otherwise MainActivity.
            if (AdUtils.VideoNewVersion) {
                clickIntent = new Intent(this, VideoListActivity.class);
            } else {
                clickIntent = new Intent(this, MainActivity.class);
            }
            startActivity(clickIntent);


        } else if (position == R.id.llduotone || position == R.id.card_duotone) {

            // The three tool branches open the same VideoselectActivity and differ only in the
            // selectedTool value set first.
            selectedTool = "compress";

            clickIntent = new Intent(this, VideoselectActivity.class);
            startActivity(clickIntent);


        } else if (position == R.id.llslowfast || position == R.id.card_slowfast) {

            selectedTool = "trimmer";

            clickIntent = new Intent(this, VideoselectActivity.class);
            startActivity(clickIntent);


        } else if (position == R.id.lltimewrap || position == R.id.card_timewrap) {

            selectedTool = "speed";

            clickIntent = new Intent(this, VideoselectActivity.class);
            startActivity(clickIntent);

        } else if (position == R.id.card_create) {

            clickIntent = new Intent(this, Creationactivty.class);
            startActivity(clickIntent);

        }


    }

    @Override
    public final void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(HomeActivity.this);
        Gson gson = new Gson();
        // A missing key yields null, and Gson returns null for null input, so favorites can be
        // null here; the branches below treat null like an empty list.
        String json = sharedPreferences.getString("AddFavorite", null);

        favorites = (List) gson.fromJson(json, new TypeToken<List<VideoData>>() {}.getType());


        recyclerView.setLayoutManager(new LinearLayoutManager(HomeActivity.this,
                LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new VideoFolderAdapter(this,
                favorites, new VideoItemClickListener(this));

        if (favorites != null) {
            // Reverses the list in place, so stored [A, B, C] is shown as C, B, A.
            Collections.reverse(favorites);
            if (!favorites.isEmpty()) {

                favoritelist.setVisibility(View.VISIBLE);
                relative.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);


                adapter.notifyDataSetChanged();
            } else {
                relative.setVisibility(View.GONE);
                favoritelist.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            relative.setVisibility(View.GONE);
            favoritelist.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }

        // Built after the reversal, so with stored [A, B, C] the copies come out C, B, A, each
        // keeping only name, path, duration and size.
        if (favorites != null && !favorites.isEmpty()) {
            videoDataList = new ArrayList();
            for (int i = 0; i < favorites.size(); i++) {
                VideoData videoData = new VideoData(((VideoData) favorites.get(i)).getM_name(), ((VideoData) favorites.get(i)).getM_path(), ((VideoData) favorites.get(i)).getM_duration(), ((VideoData) favorites.get(i)).getM_size(), null, null, null);
                videoDataList.add(videoData);
            }
        }


        Integer themeResId;
        try {
            // Same fallback as the other screens: any failure in the lookup rebuilds the list and
            // uses entry 0.
            themeResId = (Integer) LanguageHelper.languageIds.get(settings.getTheme());
        } catch (Exception ignored) {
            LanguageHelper.initLanguages();
            LanguageHelper.refreshLanguages();
            themeResId = (Integer) LanguageHelper.languageIds.get(0);
        }

        VideoUtils.applyWindowStyle(HomeActivity.this, themeResId);

    }

    @Override
    public final void onBackPressed() {
        // Throttles back presses to one per 1200 ms. With an accepted press at 10,000 ms, one at
        // 10,900 is ignored and does not move lastClickTime, so one at 11,300 is accepted.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 1200) {
            return;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        feedbackPrefs = getSharedPreferences("feedback_policy", 0);
        feedbackEditor = feedbackPrefs.edit();

        // Defaults to false, so the rating dialog shows until this flag is stored as true; after
        // that, back opens ExitActivity instead.
        boolean isFeedBackDialog = feedbackPrefs.getBoolean("Feedback", false);
        if (!isFeedBackDialog) {
            final Dialog dialog = new Dialog(this, R.style.BottomSheetDialogTheme);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Anchors the dialog at the bottom and clears the dim flag so the screen behind is not
            // darkened.
            wlp.gravity = Gravity.BOTTOM;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Neither an outside touch nor the back key cancels this dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.feedback_dialog_layout);

            ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
            // A transparent window background leaves only the inflated layout visible.
            dialog.getWindow().setBackgroundDrawable(transparent);

            RelativeLayout submitRating = dialog.findViewById(R.id.submitRatingCV);
            TextView rateUsTV = dialog.findViewById(R.id.rateUsTV);
            TextView appMessageTV = dialog.findViewById(R.id.appMessageTV);
            ImageView submitRatingTV = dialog.findViewById(R.id.submitRatingTV);
            LinearLayout ratingLL = dialog.findViewById(R.id.ratingLL);
            LottieAnimationView emojiLAV = dialog.findViewById(R.id.emojiLAV);
            ImageView  star1= dialog.findViewById(R.id.star1);
            ImageView star2= dialog.findViewById(R.id.star2);
            ImageView star3= dialog.findViewById(R.id.star3);
            ImageView star4= dialog.findViewById(R.id.star4);
            ImageView star5= dialog.findViewById(R.id.star5);
            ImageView imageView17 = dialog.findViewById(R.id.imageView17);

            // The close image uses DialogOptionClickListener code 3; codes 0 to 2 go below to the
            // message text, the rate-us text and the submit container.
            imageView17.setOnClickListener(new DialogOptionClickListener(this, dialog, 3));

            LoadingAnimatorListener onAnimationEndListener = new LoadingAnimatorListener(ratingLL, emojiLAV);
            emojiLAV.addAnimatorListener(onAnimationEndListener);

            // star1 gets no listener. star2 to star5 use TabClickListener codes 0 to 3 and the
            // submit image uses code 4, each holding all five stars, the message view and the
            // submit image.
            star2.setOnClickListener(new TabClickListener(this, appMessageTV, star1, star2, star3, star4, star5, submitRatingTV, 0));
            star3.setOnClickListener(new TabClickListener(this, appMessageTV, star1, star2, star3, star4, star5, submitRatingTV, 1));
            star4.setOnClickListener(new TabClickListener(this, appMessageTV, star1, star2, star3, star4, star5, submitRatingTV, 2));
            star5.setOnClickListener(new TabClickListener(this, appMessageTV, star1, star2, star3, star4, star5, submitRatingTV, 3));
            submitRatingTV.setOnClickListener(new TabClickListener(this, appMessageTV, star1, star2, star3, star4, star5, submitRatingTV, 4));
            submitRating.setOnClickListener(new DialogOptionClickListener(this, dialog, 2));
            appMessageTV.setOnClickListener(new DialogOptionClickListener(this, dialog, 0));
            rateUsTV.setOnClickListener(new DialogOptionClickListener(this, dialog, 1));

            dialog.show();
        } else {
            startActivity(new Intent(HomeActivity.this, ExitActivity.class));

        }
    }

    /**
     * A single instance for the activity's life, so the object registered in onStart is the same
     * one unregistered in onStop.
     */
    public final HomeCallback updateListener = new HomeCallback(this);

    @Override
    public void onClick(View v) {
        // The rotate animation plays on every tap, even when permission is missing and nothing is
        // launched yet.
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));

        int selectedId = v.getId();

        if (AdsUtils.checkMyPermission(this)) {

            // Created on the first permitted tap only, reused afterwards, and closed in onDestroy.
            if (fileManager == null) {
                fileManager = new PlaylistDatabase(this);
                try {
                    // The database is prepared and opened on the first permitted tap. An IOException
                    // is only logged, and navigation still proceeds.
                    fileManager.prepareDatabase();
                    fileManager.openDatabase();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            launchByViewId(selectedId);
        } else {
            // API 33 and above ask for the media and notification permissions, and older versions
            // ask for external storage. The callback gets the tapped id and 0 or 1 for the branch
            // taken.
            String[] stringArrayVersion13P = new String[]{"android.permission.READ_MEDIA_VIDEO",
                    "android.permission.READ_MEDIA_AUDIO"
                    , "android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS"};

            String[] stringArrayOldVersion = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"};

            if (Build.VERSION.SDK_INT >= 33) {
                Permissions.check(this, stringArrayVersion13P, null, new HomeStoragePermissionCallback(this, selectedId, 0));
            } else {
                Permissions.check(this, stringArrayOldVersion, null, new HomeStoragePermissionCallback(this, selectedId, 1));
            }
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Applied before super.onCreate and setContentView, so the layout is inflated after the
        // saved language is set.
        SharedPreferences preferences = getSharedPreferences("language_change", Context.MODE_PRIVATE);
        String languageCode = preferences.getString("check_language", "");
        LanguageHelper.applyLanguage(this, languageCode);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        compressvdo = findViewById(R.id.llvideo);
        camcoder = findViewById(R.id.llduotone);
        liveroom = findViewById(R.id.llslowfast);
        trimmer = findViewById(R.id.lltimewrap);
        videoboxx = findViewById(R.id.llfolder);
        textView = findViewById(R.id.textView);

        // When offline at creation, updateManager stays null, and onStart and onStop then skip the
        // listener.
        if (AdUtils.isOnline(this)) {

            UpdateComponent updateComponent;
            // Lazily builds one shared UpdateComponent under a class lock, so concurrent first
            // calls create only one. It prefers the application context and falls back to this
            // activity when that is null.
            synchronized (PermissionRequester.class) {
                if (PermissionRequester.updateComponent == null) {
                    Context applicationContext = getApplicationContext();
                    ContextModule contextModule = new ContextModule(applicationContext == null ? this
                            : applicationContext, 10);
                    PermissionRequester.updateComponent = new UpdateComponent(contextModule);
                }
                updateComponent = PermissionRequester.updateComponent;
            }

            // The listener is registered in onStart and unregistered in onStop.
            updateManager = (UpdateManager) updateComponent.managerProvider.get();

            // Ask the update service for this package's update info; fails with -9 when the service is unavailable
            UpdateManagerImpl appUpdateManager = (UpdateManagerImpl) updateManager;
            String packageName = appUpdateManager.context.getPackageName();
            UpdateService updateService = appUpdateManager.service;
            ServiceConnector connector = updateService.connector;
            Task appUpdateInfoTask;
            if (connector == null) {
                UpdateService.logger.error("onError(%d)", new Object[]{-9});
                appUpdateInfoTask = Tasks.forException(new PlayServiceException(-9, 0));
            } else {
                UpdateService.logger.info("requestUpdateInfo(%s)", new Object[]{packageName});
                // The request runnable is wrapped in a second one and posted to the connector's
                // handler. The returned task is the one belonging to source, which both runnables
                // receive.
                TaskCompletionSource source = new TaskCompletionSource<>();
                UpdateRequestRunnable request = new UpdateRequestRunnable(updateService, source, packageName, source);
                UpdateRequestRunnable connectedRequest = new UpdateRequestRunnable(connector, source, source, request, 2);
                connector.getHandler().post(connectedRequest);
                appUpdateInfoTask = source.getTask();
            }

            // Only a success listener is attached, so a failed task, including the -9 case,
            // triggers nothing here.
            appUpdateInfoTask.addOnSuccessListener(new androidx.constraintlayout.core.state.a_2(5, this));
        }

        settings = new MultiCallbackHandler(this);

        // MenuClickListener codes are 0 for the setting view, 1 for about, and 2, below, for the
        // favourite list header.
        findViewById(R.id.setting).setOnClickListener(new MenuClickListener(this, 0));


        findViewById(R.id.about).setOnClickListener(new MenuClickListener(this, 1));


        allvideolistgrid = findViewById(R.id.card_video);
        dwantropy2 = findViewById(R.id.card_duotone);
        dwantropy = findViewById(R.id.card_slowfast);
        cutviodo = findViewById(R.id.card_timewrap);
        allvideo = findViewById(R.id.card_folder);
        watter_video= findViewById(R.id.card_create);



        // Card and row views all use this activity's onClick, which forwards their ids to
        // launchByViewId.
        allvideolistgrid.setOnClickListener(this);
        dwantropy2.setOnClickListener(this);
        dwantropy.setOnClickListener(this);
        cutviodo.setOnClickListener(this);
        allvideo.setOnClickListener(this);
        watter_video.setOnClickListener(this);


        videoboxx.setOnClickListener(this);
        compressvdo.setOnClickListener(this);
        camcoder.setOnClickListener(this);
        liveroom.setOnClickListener(this);
        trimmer.setOnClickListener(this);

        dataHelper = new PlayerPrefs(this);

        recyclerView = (RecyclerView) findViewById(R.id.listView);
        relative = (RelativeLayout) findViewById(R.id.grid_folder);
        favoritelist=findViewById(R.id.favoritefolder);
        // listContainer and playlistLayout are aliases of relative and favoritelist, so visibility
        // set in onResume also applies to them.
        listContainer = relative;
        playlistLayout = favoritelist;

        favoritelist.setOnClickListener(new MenuClickListener(this, 2));

    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registers the single updateListener instance; this is skipped when the update check did
        // not run.
        if (updateManager != null) {
            ((UpdateManagerImpl) updateManager).registerListener(updateListener);
        }
    }

    @Override
    public final void onStop() {
        // Unregisters before super.onStop, mirroring onStart.
        if (updateManager != null) {
            ((UpdateManagerImpl) updateManager).unregisterListener(updateListener);
        }
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // Closes the database only if onClick opened it.
        if (fileManager != null) {
            fileManager.close();
        }
        super.onDestroy();
    }
}
