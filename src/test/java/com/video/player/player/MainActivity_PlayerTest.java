/*
 * Exercises MainActivity_Player, the full-screen player, through the app's own screens. Each test
 * opens it from home via the videos tile and the all-videos list, with two 4 s videos on the
 * device, then acts on the VideoPlayerNew view it holds. The tests cover the first-run help, the
 * controls, the end of a video, audio focus and noisy headphones. Every test except the first
 * stores "dailog" as true beforehand, which skips the help so playback starts at once. The static
 * helpers open, videos and find are also used by the popup, notification and tracks tests.
 */
package com.video.player.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.main.HomeActivity;
import com.video.player.player.util.VideoPlayerNew;
import com.video.player.videoplayerhd.FragmentFolder.AllVideoPage;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;
import com.video.player.videoplayerhd.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

import stubs.host.Host;
import stubs.host.MediaStoreProvider;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_PlayerTest {

    /** Tapping a video opens the player on the list; the first time the gesture help waits for OK; it plays and is added to the recents. */
    @Test
    public void playsTheTappedVideo() throws Exception {
        MainActivity_Player player = open();
        VideoPlayerNew view = player.videoPlayer;
        // This is the intent the list sent: the tapped video's path, the count of videos, position
        // 0 and the "all" extra.
        Intent intent = player.getIntent();
        assertTrue(intent.getStringExtra("path").endsWith("alpha.mp4"));
        assertEquals(2, intent.getIntExtra("count", 0));
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals("jsonCars", intent.getStringExtra("all"));
        assertEquals(View.VISIBLE, view.recyclerView.getVisibility());
        assertEquals(2, view.recyclerView.getAdapter().getItemCount());
        // getChildCount counts the rows that are laid out, not the adapter's items, so this checks
        // that both thumbnails are actually on screen.
        assertEquals("both thumbnails fit in the strip", 2, view.recyclerView.getChildCount());
        assertEquals("alpha.mp4", view.titleText.getText().toString());
        assertTrue("added to the recents", ((VideoData) MainActivity_Player.loadFavorites(player).get(0)).getM_path().endsWith("alpha.mp4"));

        assertFalse("waits for the help's OK", view.isPlaying());
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // The first Button found in the dialog's view tree is taken as its OK.
        find(help.getWindow().getDecorView(), Button.class).performClick();
        // 1.5 s of play is enough for the check that the position is at least 1000 ms.
        Device.idle(1500);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(player).getBoolean("dailog", false));
        assertTrue(view.isPlaying());
        assertTrue(view.getCurrentPosition() >= 1000);
    }

    /** Play/pause, seek, next/previous in the list, speed, zoom, lock and repeat. */
    @Test
    public void controlsActOnPlayback() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putBoolean("dailog", true).commit();
        MainActivity_Player player = open();
        VideoPlayerNew view = player.videoPlayer;
        assertTrue(view.isPlaying());

        view.playPauseButton.performClick();
        assertFalse(view.isPlaying());
        // While paused, the position must not move during 500 ms of idle time.
        int at = view.getCurrentPosition();
        Device.idle(500);
        assertEquals(at, view.getCurrentPosition());
        view.playPauseButton.performClick();
        assertTrue(view.isPlaying());

        // Simulates a finished drag of the seek bar to 2000 ms: the progress is set, then the
        // stop-tracking callback is called, and the position must reach 2000.
        view.seekBar.setProgress(2000);
        view.onStopTrackingTouch(view.seekBar);
        Device.idle(100);
        assertTrue(view.getCurrentPosition() >= 2000);

        // Previous on the first video stays on alpha, and next on the last video stays on beta, so
        // the list does not wrap around.
        view.previousButton.performClick();
        Device.idle(300);
        assertEquals("alpha.mp4", view.titleText.getText().toString());
        view.nextButton.performClick();
        Device.idle(300);
        assertEquals("beta.mp4", view.titleText.getText().toString());
        assertTrue(view.isPlaying());
        view.nextButton.performClick();
        Device.idle(300);
        assertEquals("the last stays", "beta.mp4", view.titleText.getText().toString());
        view.previousButton.performClick();
        Device.idle(300);
        assertEquals("alpha.mp4", view.titleText.getText().toString());
        // The controls are shown first so that the thumbnail strip has laid-out view holders to
        // click; findViewHolderForAdapterPosition gives null for a row that is not laid out.
        view.showControls();
        view.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Device.idle(300);
        assertEquals("a thumbnail of the strip plays its video", "beta.mp4", view.titleText.getText().toString());
        view.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Device.idle(300);
        assertEquals("alpha.mp4", view.titleText.getText().toString());
        assertTrue(view.isPlaying());

        view.speedText.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The speed menu has eight items, with item 0 at 0.25x and item 7 at 2x. Its listener is
        // called directly with each item rather than through a real menu tap.
        assertEquals(8, menu.getMenu().size());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals(0.25f, view.mediaPlayer.getPlaybackParams().getSpeed(), 0f);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(7));
        assertEquals(2f, view.mediaPlayer.getPlaybackParams().getSpeed(), 0f);
        assertEquals("2.0 X", view.speedText.getText().toString());

        // Each tap of the size button moves to the next mode. In fit, the surface fills the width
        // but not the height; stretch fills the height; zoom is wider than the view, so the
        // picture is cropped.
        assertEquals(view.getWidth(), view.surfaceView.getLayoutParams().width);
        assertTrue("fit", view.surfaceView.getLayoutParams().height < view.getHeight());
        view.sizeButton.performClick();
        assertEquals("stretch", view.getHeight(), view.surfaceView.getLayoutParams().height);
        view.sizeButton.performClick();
        assertTrue("zoom crops", view.surfaceView.getLayoutParams().width > view.getWidth());

        view.lockButton.performClick();
        // Back is pressed while the screen is locked, and the lock is released before the repeat
        // checks.
        player.onBackPressed();
        assertFalse("back is ignored while locked", player.isFinishing());
        view.unlockButton.performClick();

        // The repeat status is stored in the "filename" preferences: the first tap sets 0 and the
        // second sets 1, which also sets the media player to loop.
        view.repeatButton.performClick();
        assertEquals(0, player.getSharedPreferences("filename", 0).getInt("repeatStatus", -1));
        view.repeatButton.performClick();
        assertEquals(1, player.getSharedPreferences("filename", 0).getInt("repeatStatus", -1));
        assertTrue(view.mediaPlayer.isLooping());
    }

    /** After a pause and resume, skip-previous starts the previous video at its beginning. */
    @Test
    public void previousAfterResumeStartsAtTheBeginning() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putBoolean("dailog", true).commit();
        MainActivity_Player player = open();
        VideoPlayerNew view = player.videoPlayer;
        view.nextButton.performClick();
        Device.idle(300);
        // Moves to beta at 2000 ms and then pauses and resumes the player. Previous must then
        // start alpha near 0 instead of carrying that position over.
        view.seekTo(2000);
        Device.idle(100);
        player.onPause();
        player.onResume();
        view.previousButton.performClick();
        Device.idle(300);
        assertEquals("alpha.mp4", view.titleText.getText().toString());
        assertTrue("it starts at the beginning", view.getCurrentPosition() < 1000);
    }

    /** At the end of a video, repeat off stops with the controls shown; "play next" goes on to the next video. */
    @Test
    public void endOfVideoFollowsRepeat() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putBoolean("dailog", true).commit();
        VideoPlayerNew view = open().videoPlayer;
        // Per controlsActOnPlayback, one tap sets status 0, which is repeat off.
        view.repeatButton.performClick();
        // Seeking to 3700 ms of a 4 s video leaves 300 ms to play, so 3.5 s of idle time reaches
        // the end.
        view.seekTo(3700);
        Device.idle(3500);
        assertEquals("alpha.mp4", view.titleText.getText().toString());
        assertFalse(view.isPlaying());
        assertTrue(view.areControlsVisible());

        // Two more taps pass through status 1 (looping) to the play-next state. Play is then
        // tapped because playback stopped at the end.
        view.repeatButton.performClick();
        view.repeatButton.performClick();
        view.playPauseButton.performClick();
        view.seekTo(3700);
        Device.idle(1000);
        assertEquals("beta.mp4", view.titleText.getText().toString());
        assertTrue(view.isPlaying());
    }

    /** Losing audio focus pauses and regaining it resumes; unplugged headphones pause. */
    @Test
    public void audioFocusAndNoisyHeadphones() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putBoolean("dailog", true).commit();
        MainActivity_Player player = open();
        VideoPlayerNew view = player.videoPlayer;
        AudioManager audio = Device.app().getSystemService(AudioManager.class);
        // The player registered itself as the audio-focus listener, so the test calls its
        // onAudioFocusChange directly.
        assertEquals(player, shadowOf(audio).getLastAudioFocusRequest().listener);
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(view.isPlaying());
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(view.isPlaying());
        // A real ACTION_AUDIO_BECOMING_NOISY broadcast, delivered during the idle that follows,
        // must pause playback.
        Device.app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        Device.idle(100);
        assertFalse(view.isPlaying());
    }

    /** Regaining audio focus while the next video is still preparing does not crash the player. */
    @Test
    public void audioFocusGainWhileNextPrepares() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putBoolean("dailog", true).commit();
        MainActivity_Player player = open();
        VideoPlayerNew view = player.videoPlayer;
        // There is no idle between next and the focus gain, so the gain arrives while beta is
        // still being prepared.
        view.nextButton.performClick();
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        Device.idle(300);
        assertEquals("beta.mp4", view.titleText.getText().toString());
        assertTrue(view.isPlaying());
    }

    /** The first view of a type in a view tree. */
    static View find(View root, Class<? extends View> type) {
        // Searches depth-first, checking a parent before its children, and returns null when
        // nothing in the tree matches.
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** From home: the videos tile, then the first row of all videos; returns the player it opens. */
    static MainActivity_Player open() throws Exception {
        return open(videos());
    }

    /** Two 4 s videos, alpha.mp4 and beta.mp4, in the device's Movies. */
    static File videos() throws Exception {
        // The media-store stub's root is moved from its install default to the folder that holds
        // Movies.
        File movies = Device.videos();
        MediaStoreProvider.root = movies.getParentFile(); // Host.install points it at external-cache
        // Each video lasts 4 s, which is the length the end-of-video test seeks near.
        Host.makeVideo(movies, "alpha.mp4", 4);
        Host.makeVideo(movies, "beta.mp4", 4);
        return movies;
    }

    /**
     * Takes the movies folder as a parameter so that callers such as TracksTest can prepare their
     * own files before the list loads.
     */
    static MainActivity_Player open(File movies) throws Exception {
        // Media and notification permissions are granted up front so no permission request
        // interrupts the path from home.
        shadowOf(Device.app()).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS");
        HomeActivity home = Device.start(HomeActivity.class, null);
        Device.tap(home, com.video.player.main.R.id.card_video);
        MainActivity main = Device.next(MainActivity.class);
        View page = null;
        // The all-videos page is found among the fragments by type; if there are several matches,
        // the last one wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof AllVideoPage) page = f.getView();
        RecyclerView list = page.findViewById(com.video.player.videoplayerhd.R.id.recyclerview);
        // Waits until the list has laid out both videos before tapping row 0.
        Device.until(() -> list.getChildCount() >= 2);
        // The click goes to the row's highlighted_container view, not to the row itself.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.video.player.videoplayerhd.R.id.highlighted_container).performClick();
        // Gives the tap 300 ms to act before Device.next takes the player activity it started.
        Device.idle(300);
        return Device.next(MainActivity_Player.class);
    }
}
