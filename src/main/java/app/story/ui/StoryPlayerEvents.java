package app.story.ui;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import app.dispatch.Dispatcher;

/**
 * Hands a story player's state changes and errors to the fragment's dispatcher (code 23), which
 * shows or hides the progress bar and moves to the next story at the end.
 */
public final class StoryPlayerEvents implements Player.Listener {

    public final Dispatcher dispatcher;

    public StoryPlayerEvents(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        dispatcher.onPageChange(playbackState);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        dispatcher.onError(null);
    }
}
