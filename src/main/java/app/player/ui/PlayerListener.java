package app.player.ui;

import com.video.player.player.util.VideoPlayerNew;

/**
 * Callbacks for a VideoPlayerNew's playback, controls and layout changes; the attach and detach
 * callbacks pass the player concerned. Pause and detach are optional and do nothing unless
 * overridden.
 */
public interface PlayerListener {

    void onFullScreenChanged(boolean isFullScreen);

    void onControlsVisibilityChanged(boolean visible);

    void onPlaybackCompleted();

    default void onPlaybackPaused() {
    }

    void onPlaybackResumed();

    void onLoadingChanged(boolean isLoading);

    void onBufferingStarted();

    void onPlayStateChanged();

    void onPlayerAttached(VideoPlayerNew player);

    default void onPlayerDetached(VideoPlayerNew player) {
    }

    void onScrollChanged(float scrollX, float scrollY);
}
