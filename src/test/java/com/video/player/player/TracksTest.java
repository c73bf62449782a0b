/*
 * Builds a video with four audio tracks, each tagged with a language, opens it in the player, and
 * checks the tracks dialog and the caption view. The host's ffmpeg copies alpha.mp4's video once
 * and its audio four times into one file. That file then replaces alpha.mp4 and is added again
 * before the player is opened from the list.
 */
package com.video.player.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.media.MediaPlayer;
import android.media.TimedText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.preference.PreferenceManager;

import com.video.player.player.util.VideoPlayerNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;

import stubs.host.Host;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class TracksTest {

    /** The tracks button lists each audio track under its own language ("und" as Default); picking one selects it; cues show as captions. */
    @Test
    public void listsAndSelectsTracksAndShowsCaptions() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putBoolean("dailog", true).commit();
        File movies = MainActivity_PlayerTest.videos();
        File alpha = new File(movies, "alpha.mp4");
        File two = new File(movies, "two.tmp");
        // Maps the video stream once and the audio stream four times with no re-encoding. The
        // metadata gives audio tracks 0 to 3 the languages eng, und, fra and deu.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-i", alpha.getPath(), "-map", "0:v", "-map", "0:a", "-map", "0:a", "-map", "0:a", "-map", "0:a", "-c", "copy",
                "-metadata:s:a:0", "language=eng", "-metadata:s:a:1", "language=und", "-metadata:s:a:2", "language=fra", "-metadata:s:a:3", "language=deu",
                "-f", "mp4", two.getPath()).inheritIO().start();
        // A nonzero exit means ffmpeg failed and the combined file cannot be relied on.
        assertEquals(0, p.waitFor());
        // The output goes to a temporary name first, because ffmpeg cannot safely overwrite its
        // own input; it is then renamed over alpha.mp4.
        two.renameTo(alpha);
        Host.addVideo(alpha);
        VideoPlayerNew view = MainActivity_PlayerTest.open(movies).videoPlayer;

        view.tracksButton.performClick();
        RadioGroup group = (RadioGroup) MainActivity_PlayerTest.find(view.trackDialog.getWindow().getDecorView(), RadioGroup.class);
        assertEquals(4, group.getChildCount());
        assertEquals("Audio: English", ((RadioButton) group.getChildAt(0)).getText().toString());
        assertEquals("Audio: Default", ((RadioButton) group.getChildAt(1)).getText().toString());
        // The expected label uses the JVM's own display name for deu, so the check does not
        // hard-code that wording.
        String german = new Locale("deu").getDisplayLanguage();
        assertEquals("Audio: " + german, ((RadioButton) group.getChildAt(3)).getText().toString());
        ((RadioButton) group.getChildAt(3)).performClick();
        assertEquals(german, view.selectedTrack);
        assertFalse(view.trackDialog.isShowing());

        // The listener the player installed is read from MediaPlayer's private
        // mOnTimedTextListener field and called with a cue, as a subtitle track would call it.
        Field cues = MediaPlayer.class.getDeclaredField("mOnTimedTextListener");
        cues.setAccessible(true);
        MediaPlayer.OnTimedTextListener decoder = (MediaPlayer.OnTimedTextListener) cues.get(view.mediaPlayer);
        decoder.onTimedText(view.mediaPlayer, new TimedText("Hello there", null));
        Device.idle(100);
        assertEquals("Hello there", view.captionsView.getText().toString());
        // A null cue must clear the caption text.
        decoder.onTimedText(view.mediaPlayer, null);
        Device.idle(100);
        assertEquals("", view.captionsView.getText().toString());
    }
}
