package callback;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import app.listener.ItemClickListener;
import app.model.VideoFolder;
import app.state.VideoUtils;
import cache.CreationCache;

import com.video.player.R;
import com.video.player.Search.SerchActivity;
import com.video.player.Search.SerchFolderActivity;
import com.video.player.player.FloatingVideoView;
import com.video.player.player.MainActivity_Player;
import com.video.player.player.NotificationService;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;
import com.video.player.videoplayerhd.VideoList;

import java.util.ArrayList;

/**
 * Row listener of the search screens; code selects the screen. 28: SerchActivity's video rows (a
 * tap plays the video, the menu button opens the video menu). 29: SerchFolderActivity's folder
 * rows (a tap opens the folder in VideoList).
 */
public final class RequestCodeListener implements ItemClickListener {
    public final int code;
    public final Object payload;

    public RequestCodeListener(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    @Override
    public void OnMyClick1(int position, Object data) {
        switch (this.code) {
            case 28: {
                SerchActivity activity = (SerchActivity) this.payload;
                if (VideoUtils.isServiceRunning(activity, FloatingVideoView.class)) {
                    activity.stopService(new Intent(activity, FloatingVideoView.class));
                }
                if (VideoUtils.isServiceRunning(activity, NotificationService.class)) {
                    activity.stopService(new Intent(activity, NotificationService.class));
                }
                // After a search the rows are searchResults; before any search they are allVideos.
                ArrayList videos = SerchActivity.searchResults != null ? SerchActivity.searchResults : activity.allVideos;
                if (videos.size() <= position) {
                    return;
                }
                activity.playerPrefs.markNextVideoPresent();
                Intent intent = new Intent(activity, MainActivity_Player.class);
                intent.putExtra("path", ((VideoData) videos.get(position)).getM_path());
                intent.putExtra("count", videos.size());
                intent.putExtra("position", position);
                CreationCache.setList(videos);
                intent.putExtra("all", "jsonCars");
                activity.startActivity(intent);
                return;
            }
            default: {
                SerchFolderActivity activity = (SerchFolderActivity) this.payload;
                VideoFolder folder = (VideoFolder) data;
                Intent intent = new Intent(activity, VideoList.class);
                intent.putExtra("id", folder.id);
                intent.putExtra("name", folder.name);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void OnMyClick3(int position, Object data, View view) {
        // Only the video rows (28) have a menu button. The path and the row are kept for
        // onMenuItemClick and its delete dialog.
        SerchActivity activity = (SerchActivity) this.payload;
        activity.currentPath = (String) data;
        activity.sortMode = position;
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.setOnMenuItemClickListener(activity);
        popupMenu.inflate(R.menu.menu_video_settings);
        popupMenu.show();
    }
}
