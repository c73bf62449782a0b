/*
 * On any info event from the MediaPlayer, rebuilds the player's trackNames list from the player's
 * track info. It clears the list and selectedTrack, then adds one display name per track, using
 * "Default" for the language code "und". It returns true only when at least one track was listed.
 */
package app.player.ui;

import android.media.MediaPlayer;

import com.video.player.player.util.VideoPlayerNew;

import java.util.Locale;

public final class TrackInfoListener implements MediaPlayer.OnInfoListener {

    public final VideoPlayerNew player;

    public TrackInfoListener(VideoPlayerNew player) {
        this.player = player;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int info, int info2) {
        MediaPlayer.TrackInfo[] tracks;

        if (mediaPlayer != null) {
            try {
                tracks = mediaPlayer.getTrackInfo();
            } catch (Exception unused) {
                tracks = null;
            }

            // The list is cleared before the track check, so a failed or empty lookup leaves
            // trackNames empty and selectedTrack as "".
            player.trackNames.clear();
            player.selectedTrack = "";
            if (tracks != null && tracks.length > 0) {
                for (int i = 0; i < tracks.length; i++) {
                    String language = player.trackLanguage;
                    tracks[i].getLanguage();
                    // The display name comes from the language code in the default locale. For
                    // example, "en" gives "English" when the default locale is English.
                    Locale locale = new Locale(tracks[i].getLanguage(), "US", "WIN");
                    if (tracks[i].getLanguage().matches("und")) {
                        player.trackNames.add("Default");
                    } else {
                        // One name per track: the dialog and the selection index names by track.
                        player.trackNames.add(locale.getDisplayLanguage());
                    }
                }
                return true;
            }
        }
        // A null MediaPlayer returns false without touching trackNames or selectedTrack.
        return false;
    }
}
