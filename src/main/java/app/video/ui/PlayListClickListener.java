/*
 * Handles three clicks on the playlist screen, chosen by id. Id 0 opens AddVideoActivity for a
 * result, id 1 goes back, and any other id flips the shared catalog-view flag and rebuilds the
 * list with the new value.
 */
package app.video.ui;

import android.content.Intent;
import android.view.View;

import com.video.player.ads.application.AdsUtils;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.AddVideoActivity;
import com.video.player.videoplayerhd.FragmentFolder.AllVideoPage;
import com.video.player.videoplayerhd.PlayListVideoList;

public final class PlayListClickListener implements View.OnClickListener {
    public final PlayListVideoList activity;
    public final int id;

    public PlayListClickListener(PlayListVideoList activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                AdsUtils.isPlaylistAddVideo = true;
                // 786 is the request code that the result carries back to this activity.
                this.activity.startActivityForResult(new Intent(this.activity, AddVideoActivity.class), 786);
                return;

            case 1:
                this.activity.onBackPressed();
                break;

            default:
                // The flag is a static field of AllVideoPage, so flipping it here also changes
                // what that page sees.
                AllVideoPage.isViewWithCatalog = !AllVideoPage.isViewWithCatalog;
                this.activity.setupList(AllVideoPage.isViewWithCatalog);
                return;
        }
    }
}
