/*
 * Handles every button on a story page, choosing its behaviour from the action number given at
 * construction. 0 opens the poster's UserActivity. 1 likes and 4 saves; both need a non-empty
 * AppConfig.userId and otherwise open SignUpActivity. 2 downloads the video unless it is already
 * stored, 3 shares a fixed text, and any other number opens a debounced popup menu. Server reports
 * go through AppConfig.fetchAndSave with an endpoint built from AppConfig.apiBaseUrl and the story
 * id. All state comes from the owning StoryPlayerFragment.
 */
package app.story.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SignUpActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SliderActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.UserActivity;

import app.api.ApiUrls;
import app.dispatch.Dispatcher;
import app.player.ui.MenuItemClickListener;
import app.review.MultiCallbackHandler;
import app.data.DownloadTask;

import java.io.File;

public final class StoryActionListener implements View.OnClickListener {

    public final int actionType;
    public final StoryPlayerFragment owner;

    public StoryActionListener(StoryPlayerFragment owner, int action) {
        this.actionType = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Numbers 0 to 4 each have their own branch; any other value, including the 5 used for the
        // more button, falls to the final else.
        int type = this.actionType;

        StoryPlayerFragment fragment = this.owner;

        if (type == 0) {

            Intent intent = new Intent(fragment.activity, UserActivity.class);
            intent.putExtra("selected_id", fragment.storyData.userId);
            fragment.activity.startActivity(intent);
        } else {
            if (type == 1) {
                // When userId is empty, the user is routed to sign-up and no like request is sent.
                if (!AppConfig.userId.equalsIgnoreCase("")) {

                    SliderActivity activity = fragment.activity;
                    String str = fragment.storyData.id;

                    Dispatcher listener = new Dispatcher(20, this);

                    AppConfig.fetchAndSave(activity,
                            ApiUrls.concat(new StringBuilder(), AppConfig.apiBaseUrl, "give_like"),
                            str, false, listener);
                } else {
                    Intent intent = new Intent(fragment.activity, SignUpActivity.class);
                    fragment.activity.startActivity(intent);
                }
            } else if (type == 2) {
                String url = fragment.storyData.videoUrl;
                // Everything after the last slash becomes the file name: a/b/clip.mp4 gives
                // clip.mp4. With no slash, lastIndexOf returns -1, so the whole url is used.
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                // The existence check looks in AppConfig.myStatusesDir, using the same name that
                // is passed to DownloadTask.
                if (!new File(AppConfig.myStatusesDir, fileName).exists()) {
                    DownloadTask downloadTask = new DownloadTask(fragment.activity, fileName, url);
                    downloadTask.execute(new String[]{url});
                    SliderActivity activity2 = fragment.activity;
                    String str3 = fragment.storyData.id;
                    // Unlike like, the download branch does not check AppConfig.userId before
                    // reporting.
                    Dispatcher listener2 = new Dispatcher(21, this);
                    String endpoint = ApiUrls.concat(new StringBuilder(), AppConfig.apiBaseUrl, "item_download");
                    AppConfig.fetchAndSave(activity2, endpoint, str3, true, listener2);
                } else {
                    AppCompatActivity activity3 = fragment.activity;
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(activity3, activity3.getResources().getString(R.string.str_slider_media_already_download_err), 0).show();
                }
            } else if (type == 3) {
                SliderActivity activity4 = fragment.activity;
                String str5 = fragment.storyData.id;

                activity4.getResources().getString(R.string.str_app_title_name);
                activity4.getPackageName();

                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.SEND");
                // The shared text is fixed and carries neither the story id nor its video url; the
                // id is used only in the give_share report below.
                intent2.putExtra("android.intent.extra.TEXT", "Hey, Check it out HD Video Player with video editor tools.\nhttps://play.google.com/store/apps/details?id=com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer");
                intent2.setType("text/plain");
                activity4.startActivity(intent2);

                // startActivity returns at once, so the share is reported whether or not the user
                // finishes sharing.
                Dispatcher listener = new Dispatcher(22, this);
                AppConfig.fetchAndSave(activity4, ApiUrls.concat(new StringBuilder(), AppConfig.apiBaseUrl, "give_share"), str5, false, listener);
            } else if (type == 4) {
                String url = fragment.storyData.videoUrl;
                String fName = url.substring(url.lastIndexOf("/") + 1);
                File destination = new File(AppConfig.myStatusesDir, fName);

                // This is the reverse of the download branch: saving needs the file already in
                // myStatusesDir, and only then is userId checked.
                if (destination.exists()) {
                    if (!AppConfig.userId.equalsIgnoreCase("")) {

                        SliderActivity activity6 = fragment.activity;
                        String id = fragment.storyData.id;

                        // The callback here is a MultiCallbackHandler that also receives the local
                        // file, unlike the Dispatcher callbacks of the other branches.
                        MultiCallbackHandler listener = new MultiCallbackHandler(this, destination, 6);
                        AppConfig.fetchAndSave(activity6, ApiUrls.concat(new StringBuilder(), AppConfig.apiBaseUrl, "item_download"), id, true, listener);
                    } else {
                        Intent intent4 = new Intent(fragment.activity, SignUpActivity.class);
                        fragment.activity.startActivity(intent4);
                    }
                } else {
                    AppCompatActivity activity7 = fragment.activity;
                    Toast.makeText(activity7, activity7.getResources().getString(R.string.str_my_video_not_exist_err), 0).show();
                }

            } else {
                // Debounce: a click less than 800 ms after the last accepted one is ignored. With
                // lastClickTime at 10000, a click at 10500 (gap 500) does nothing; one at 10800
                // (gap 800) opens the menu and stores 10800.
                if (SystemClock.elapsedRealtime() - fragment.lastClickTime >= 800) {
                    fragment.lastClickTime = SystemClock.elapsedRealtime();

                    PopupMenu popupMenu = new PopupMenu(fragment.activity, view);
                    popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(2, this));
                    popupMenu.inflate(R.menu.more_popup_menu);

                    popupMenu.getMenu();

                    popupMenu.show();
                }
            }
        }
    }
}
