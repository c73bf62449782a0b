/*
 * Reacts to VideoList's row events and to its loaded video list. onVideosLoaded copies the new
 * list into pendingItems and selectedItems and switches between the list and the header view.
 * OnMyClick1 finds the clicked video in pendingItems, stops the floating and notification players,
 * and starts MainActivity_Player with the path and position; the whole list is passed through
 * CreationCache. OnMyClick3 records the chosen item and opens the settings popup, whose choices
 * VideoList itself handles.
 */
package app.video.ui;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;

import cache.CreationCache;
import app.gallery.VideosCallback;
import app.listener.ItemClickListener;
import app.state.VideoUtils;

import com.video.player.player.FloatingVideoView;
import com.video.player.player.MainActivity_Player;
import com.video.player.player.NotificationService;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;
import com.video.player.videoplayerhd.VideoList;

import java.util.ArrayList;
import java.util.Objects;

public final class VideoListListener implements ItemClickListener, VideosCallback {

    public final VideoList activity;

    public VideoListListener(VideoList videoList) {
        this.activity = videoList;
    }

    @Override
    public final void OnMyClick1(int i, Object obj) {

        VideoList videoList = this.activity;
        // mode doubles as the playback position and stays 0 when no path matches.
        videoList.mode = 0;
        VideoData videoData = (VideoData) videoList.selectedItems.get(i);
        int i2 = 0;
        // The scan runs to the end, so if two entries share a path the later index wins. For
        // example, tapping position 3 in a list with no duplicates leaves mode at 3.
        while (i2 < videoList.pendingItems.size()) {
            if (((VideoData) videoList.pendingItems.get(i2)).getM_path().equals(videoData.getM_path())) {
                videoList.mode = i2;
            }
            i2++;
        }

        // Both background players are stopped before the full-screen player starts.
        if (VideoUtils.isServiceRunning(videoList,FloatingVideoView.class)) {
            videoList.  stopService(new Intent(videoList, FloatingVideoView.class));
        }

        if (VideoUtils.isServiceRunning(videoList,NotificationService.class)) {
            videoList.  stopService(new Intent(videoList, NotificationService.class));
        }

        // pendingItems must not be empty here, because get(mode) with mode 0 would throw.
        ArrayList<VideoData> pendingItems = videoList.pendingItems;
        VideoData currentVideo = pendingItems.get(videoList.mode);
        videoList.prefsHelper.markNextVideoPresent();

        Intent intent = new Intent(videoList,MainActivity_Player.class);
        intent.putExtra("path", currentVideo.getM_path());
        intent.putExtra("count", videoList.pendingItems.size());

        intent.putExtra("position",  videoList.mode);

        // The list is handed over through CreationCache rather than the intent; the "all" extra is
        // a fixed string.
        CreationCache.getInstance();
        CreationCache.setList(pendingItems);
        intent.putExtra("all", "jsonCars");
        videoList.startActivity(intent);

    }

    @Override
    public final void OnMyClick3(int i, Object obj, View view) {

        VideoList videoList = this.activity;
        videoList.selectedIndex = i;
        // obj must be a String path, as VideoMenuClickListener passes.
        videoList.selectedPath = (String) obj;
        PopupMenu popupMenu = new PopupMenu(videoList.activity, view);
        popupMenu.setOnMenuItemClickListener(videoList);
        popupMenu.inflate(R.menu.menu_video_settings);
        popupMenu.show();
    }

    @Override
    public final void onVideosLoaded(@NonNull ArrayList arrayList) {
        VideoList videoList = this.activity;
        // Both lists are cleared first, so the new data replaces the old rather than being
        // appended. selectedItems ends with the same entries in the same order as pendingItems.
        videoList.selectedItems.clear();
        videoList.pendingItems.clear();
        videoList.pendingItems.addAll(arrayList);

        for (int i = 0; i < videoList.pendingItems.size(); i++) {
            videoList.selectedItems.add(videoList.pendingItems.get(i));
        }


        videoList.adapter.notifyDataSetChanged();

        // An empty result hides the list and shows the header layout.
        if(videoList.selectedItems.size()>0){
            videoList.recyclerView.setVisibility(View.VISIBLE);
            videoList.headerLayout.setVisibility(View.GONE);
        }else{
            videoList.selectedItems.size();
            videoList.recyclerView.setVisibility(View.GONE);
            videoList.headerLayout.setVisibility(View.VISIBLE);
        }



        videoList.bottomLayout.setVisibility(View.GONE);
        Objects.toString(videoList.selectedItems);
    }
}
