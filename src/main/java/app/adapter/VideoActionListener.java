/*
 * Carries out one action on the video at a fixed position of a VideoListContext, with the action
 * chosen by mode when the listener is built. The context is shared state: items, activity, from,
 * page, total, isFollowing and lastClickTime are read here, and lastClickTime is written. Like,
 * download and share call AppConfig.fetchAndSave with an endpoint built from AppConfig.apiBaseUrl
 * and a Dispatcher whose code (16, 17 or 18) names the action, with this listener as payload. The
 * options menu passes item clicks to a MenuItemClickListener in mode 1, and
 * SelectionCallbackListener reaches this listener's holder through that object.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SignUpActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SliderActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.UserActivity;

import java.io.File;
import java.util.ArrayList;

import app.data.DownloadTask;
import model.PostItem;
import app.dispatch.Dispatcher;
import app.player.ui.MenuItemClickListener;
import app.api.ApiUrls;

public final class VideoActionListener implements View.OnClickListener {
    public final int mode;
    public final VideoListContext holder;
    public final int position;

    public VideoActionListener(VideoListContext videoListContext, int i, int i2) {
        this.mode = i2;
        this.holder = videoListContext;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dispatcher dispatcher;
        int i = this.mode;
        int i2 = this.position;
        VideoListContext videoListContext = this.holder;
        // mode: 0 open player, 1 open user, 2 like, 3 download, 4 share, otherwise options menu
        switch (i) {
            case 0:
                // Same static handoff as StoryOpenListener: the list is replaced by a new one
                // holding this context's items before SliderActivity starts.
                AppConfig.followingList = new ArrayList();
                AppConfig.followingList.addAll(videoListContext.items);
                Activity baseActivity = videoListContext.activity;
                Intent intent = new Intent(baseActivity, (Class<?>) SliderActivity.class);
                intent.putExtra("from", videoListContext.from);
                intent.putExtra("page", videoListContext.page);
                intent.putExtra("total", videoListContext.total);
                intent.putExtra("pos", i2);
                intent.putExtra("playing_id", ((PostItem) videoListContext.items.get(i2)).id);
                baseActivity.startActivity(intent);
                return;
            case 1:
                Activity activity = videoListContext.activity;
                // When the list already sits inside a UserActivity, no new one is started; a toast
                // is shown instead.
                if (!(activity instanceof UserActivity)) {
                    PostItem postItem = (PostItem) videoListContext.items.get(i2);
                    Intent intent2 = new Intent(activity, (Class<?>) UserActivity.class);
                    intent2.putExtra("selected_id", postItem.userId);
                    activity.startActivity(intent2);
                    return;
                }
                Toast.makeText(activity, activity.getResources().getString(2131820595), 0).show();
                return;
            case 2:
                // An empty AppConfig.userId sends the tap to SignUpActivity instead of liking; a
                // null userId throws here.
                if (!AppConfig.userId.equalsIgnoreCase("")) {
                    String str = ((PostItem) videoListContext.items.get(i2)).id;
                    Activity activity2 = videoListContext.activity;
                    String likeUrl = ApiUrls.concat(new StringBuilder(), AppConfig.apiBaseUrl, "give_like");
                    // The boolean passed to fetchAndSave is false for like and share and true for
                    // download.
                    dispatcher = new Dispatcher(16, this);
                    AppConfig.fetchAndSave(activity2, likeUrl, str, false, dispatcher);
                    return;
                }
                Activity baseActivity2 = videoListContext.activity;
                baseActivity2.startActivity(new Intent(baseActivity2, (Class<?>) SignUpActivity.class));
                return;
            case 3:
                PostItem postItem2 = (PostItem) videoListContext.items.get(i2);
                String str2 = postItem2.videoUrl;
                // The local file name is the part of videoUrl after the last "/". Example:
                // "a/b/abc.mp4" gives "abc.mp4". With no "/", lastIndexOf returns -1 and the whole
                // URL is used.
                String substring = str2.substring(str2.lastIndexOf("/") + 1);
                Activity baseActivity3 = videoListContext.activity;
                // When a file of that name already exists in AppConfig.myStatusesDir, both the
                // download and the item_download call are skipped and a toast is shown.
                if (!new File(AppConfig.myStatusesDir, substring).exists()) {
                    new DownloadTask(baseActivity3, substring, str2).execute(new String[]{str2});
                    String downloadUrl = ApiUrls.concat(new StringBuilder(), AppConfig.apiBaseUrl, "item_download");
                    String str3 = postItem2.id;
                    dispatcher = new Dispatcher(17, this);
                    AppConfig.fetchAndSave(baseActivity3, downloadUrl, str3, true, dispatcher);
                    return;
                }
                Toast.makeText(baseActivity3, baseActivity3.getResources().getString(2131820592), 0).show();
                return;
            case 4:
                // Share sends no login check, unlike like, and only reports to give_share.
                String str4 = ((PostItem) videoListContext.items.get(i2)).id;
                Activity baseActivity4 = videoListContext.activity;
                String shareUrl = ApiUrls.concat(new StringBuilder(), AppConfig.apiBaseUrl, "give_share");
                dispatcher = new Dispatcher(18, this);
                AppConfig.fetchAndSave(baseActivity4, shareUrl, str4, false, dispatcher);
                return;
            default:
                // Taps within 800 ms of the last accepted one are ignored. Example: a tap at 10000
                // ms opens the menu and stores 10000; a tap at 10500 is dropped (500 < 800); a tap
                // at 10800 opens it again. lastClickTime sits on the shared context, so this
                // throttles menu taps across all rows. elapsedRealtime is not affected by
                // wall-clock changes.
                if (SystemClock.elapsedRealtime() - videoListContext.lastClickTime >= 800) {
                    videoListContext.lastClickTime = SystemClock.elapsedRealtime();
                    Activity activity3 = videoListContext.activity;
                    PopupMenu popupMenu = new PopupMenu(activity3, view);
                    popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(1, this));
                    popupMenu.inflate(2131623939);
                    Menu menu = popupMenu.getMenu();
                    // The follow item's title is chosen from isFollowing each time the menu opens,
                    // so it reflects the latest value SelectionCallbackListener wrote.
                    boolean z = videoListContext.isFollowing;
                    if (z) {
                        menu.findItem(2131362291).setTitle(activity3.getResources().getString(2131821005));
                    } else {
                        menu.findItem(2131362291).setTitle(activity3.getResources().getString(2131820747));
                    }
                    popupMenu.show();
                    return;
                }
                return;
        }
    }
}
