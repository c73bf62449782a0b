/*
 * After the popup menu closes, restarts the player's hide timer. If a speed item set
 * speedItemSelected, it instead only clears that flag, because the item click already restarted
 * the timer.
 */
package app.player.ui;

import android.widget.PopupMenu;

import com.video.player.player.util.VideoPlayerNew;

public final class MenuDismissListener implements PopupMenu.OnDismissListener {

    public final VideoPlayerNew player;

    public MenuDismissListener(VideoPlayerNew player) {
        this.player = player;
    }

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        if (!this.player.speedItemSelected) {
            this.player.restartHideTimer();
        } else this.player.speedItemSelected = false;
    }
}
