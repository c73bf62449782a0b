package controls;

import app.player.ui.PlayerListener;

import com.video.player.player.util.VideoPlayerNew;

/**
 * The callback a VideoPlayerNew is given through setCallback: the player events of
 * {@link PlayerListener} plus its creation and the moment a source is prepared.
 */
public interface PlayerControls extends PlayerListener {

    /**
     * Called once the callback is attached to the player, before any source is played.
     */
    void onPlayerCreated();

    /**
     * Called each time a source finishes preparing; the player can then seek and start.
     */
    void onPlayerPrepared(VideoPlayerNew player);
}
