/*
 * Starts playback when an item of the home screen's favourites is clicked, and also acts as the
 * empty failure listener of the in-app review task. A click points videoItems at favorites, stops
 * the floating-window and notification services if either is running, and opens the player with
 * the clicked path and position. It hands videoDataList over through CreationCache before starting
 * the player.
 */
package com.video.player.main;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;
import com.video.player.player.FloatingVideoView;
import com.video.player.player.MainActivity_Player;
import com.video.player.player.NotificationService;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import cache.CreationCache;
import app.state.VideoUtils;
import app.listener.ItemClickListener;

import java.util.ArrayList;

public final class VideoItemClickListener implements OnFailureListener, ItemClickListener {
    public final HomeActivity homeActivity;

    public VideoItemClickListener(HomeActivity M) {
        this.homeActivity = M;
    }

    @Override
    public final void OnMyClick1(int i, Object obj) {
        Intent intent;
        HomeActivity MainActivity = this.homeActivity;
        // videoItems becomes the same list object as favorites, so the path below is read from the
        // favourites at the clicked position.
        MainActivity.videoItems = MainActivity.favorites;
        if (VideoUtils.isServiceRunning(MainActivity, FloatingVideoView.class)) {
            MainActivity.stopService(new Intent(MainActivity, FloatingVideoView.class));
        }
        if (VideoUtils.isServiceRunning(MainActivity, NotificationService.class)) {
            MainActivity.stopService(new Intent(MainActivity, NotificationService.class));
        }
        MainActivity.dataHelper.markNextVideoPresent();
        intent = new Intent(MainActivity, MainActivity_Player.class);
        intent.putExtra("path", ((VideoData) MainActivity.videoItems.get(i)).getM_path());
        // The extras carry the path, the size of videoDataList, the clicked position and a fixed
        // "all" marker.
        intent.putExtra("count", MainActivity.videoDataList.size());
        intent.putExtra("position", i);
        intent.putExtra("all", "jsonCars");
        CreationCache instance = CreationCache.getInstance();
        ArrayList userVideolist = MainActivity.videoDataList;
        instance.getClass();
        CreationCache.setList(userVideolist);
        MainActivity.startActivity(intent);
    }

    @Override
    public final void OnMyClick3(int i, Object obj, View view) {
    }

    @Override
    public final void onFailure(Exception exc) {
    }
}
