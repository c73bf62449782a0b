/*
 * Handles a player click by mode. Mode 0 triggers a back press on the static
 * MainActivity_Player.instance. Any other mode passes 8 to popupView's setVisibility.
 */
package app.player.ui;

import android.view.View;

import com.video.player.player.MainActivity_Player;
import com.video.player.player.util.VideoPlayerNew;

public final class PlayerClickListener implements View.OnClickListener {

    public final int mode;
    public final VideoPlayerNew player;

    public PlayerClickListener(VideoPlayerNew player, int i) {
        this.mode = i;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode != 0) {
            this.player.popupView.setVisibility(8);
        } else {
            // MainActivity_Player.instance must already be set, or this click throws a
            // NullPointerException.
            MainActivity_Player.instance.onBackPressed();
        }
    }
}
