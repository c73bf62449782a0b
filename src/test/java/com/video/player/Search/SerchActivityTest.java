/*
 * Drives the three search screens reached from MainActivity's tabs: videos, folders and playlists.
 * Each test makes real files under Device.videos() with Host.makeVideo, opens MainActivity through
 * openVideos, taps a search button and takes the started screen with Device.next. It then types
 * into the R.id.ediiiii field and reads the RecyclerView only after Device.idle(300). Rows are
 * found by their text with row, popup items are chosen with pick, and started intents are taken
 * from the application shadow in the order they started.
 */
package com.video.player.Search;

import static com.video.player.videoplayerhd.FragmentFolder.PlayListFragTest.addFirstVideo;
import static com.video.player.videoplayerhd.MainActivityTest.allowDelete;
import static com.video.player.videoplayerhd.MainActivityTest.openVideos;
import static com.video.player.videoplayerhd.MainActivityTest.pick;
import static com.video.player.videoplayerhd.MainActivityTest.row;
import static com.video.player.videoplayerhd.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayerhd.MainActivity;
import com.video.player.videoplayerhd.PlayListVideoList;
import com.video.player.videoplayerhd.R;
import com.video.player.videoplayerhd.VideoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import model.PlaylistModel;
import stubs.host.Host;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class SerchActivityTest {

    /** The videos search filters by name (no match shows the empty view); its menu deletes, adds to a playlist; a tap plays. */
    @Test
    public void videosFilteredByName() throws Exception {
        File movies = Device.videos();
        File a = Host.makeVideo(movies, "alpha.mp4", 2);
        File b = Host.makeVideo(movies, "beta.mp4", 2);
        MainActivity main = openVideos();
        Device.tap(main, R.id.searchhalllist);
        SerchActivity search = Device.next(SerchActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // The test goes on only once until sees two bound rows, one for each file made above, so
        // filtering starts from the full list.
        until(() -> list.getChildCount() == 2);

        ((EditText) search.findViewById(R.id.ediiiii)).setText("BET");
        // The upper-case "BET" must still match beta.mp4, so the filter is expected to ignore case
        // and leave the beta row alone.
        Device.idle(300);
        // btnplaylist on a video row opens that row's popup menu, where pick chooses delete;
        // iv_yes then confirms in the dialog that follows.
        row(list, "beta").findViewById(R.id.btnplaylist).performClick();
        pick(R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_yes).performClick();
        // allowDelete is called for the search screen after the confirm, and the test expects
        // beta.mp4 gone from disk only after it and a further idle.
        allowDelete(search);
        Device.idle(300);
        assertFalse(b.exists());
        // After the delete the list holds one row, alpha, even though the field still reads "BET";
        // row(list, "alpha") checks that the remaining row is alpha.
        assertEquals(1, list.getChildCount());
        row(list, "alpha");

        ((EditText) search.findViewById(R.id.ediiiii)).setText("ZZ");
        Device.idle(300);
        // "ZZ" matches neither name, so listnotfond must show; "ALP" must hide it again and bring
        // back a single row.
        assertTrue(search.findViewById(R.id.listnotfond).isShown());
        ((EditText) search.findViewById(R.id.ediiiii)).setText("ALP");
        Device.idle(300);
        assertFalse(search.findViewById(R.id.listnotfond).isShown());
        assertEquals(1, list.getChildCount());

        row(list, "alpha").findViewById(R.id.btnplaylist).performClick();
        pick(R.id.appplaylist);
        // Each of these ids is looked up in whichever dialog is latest at that step, because a
        // click can open a new dialog; the flow makes a playlist named "Mix" from alpha's row.
        ShadowDialog.getLatestDialog().findViewById(R.id.btncreate).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ed_playlist)).setText("Mix");
        ShadowDialog.getLatestDialog().findViewById(R.id.create_new).performClick();
        // The new playlist is the first one in mediaRepository, and its paths hold exactly alpha's
        // absolute path.
        assertEquals(Arrays.asList(a.getAbsolutePath()), ((PlaylistModel) search.mediaRepository.getPlaylists().get(0)).paths);

        // lay_container is the row body; tapping it starts the player with the extras "path" and
        // "count", here alpha's path and 1 while one row is listed.
        row(list, "alpha").findViewById(R.id.lay_container).performClick();
        Intent play = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(a.getAbsolutePath(), play.getStringExtra("path"));
        assertEquals(1, play.getIntExtra("count", 0));
    }

    /** The folders search filters folders by name; a folder opens VideoList. */
    @Test
    public void foldersFilteredOpenVideoList() throws Exception {
        File movies = Device.videos();
        Host.makeVideo(movies, "alpha.mp4", 2);
        // The subfolder gives the folders list a second entry, Trips holding beta beside the
        // folder holding alpha, hence the two rows awaited below.
        File trips = new File(movies, "Trips");
        trips.mkdirs();
        Host.makeVideo(trips, "beta.mp4", 2);
        MainActivity main = openVideos();
        // The folders tab (btnfolder) is selected first, then its own search button searchhfolder
        // is tapped.
        Device.tap(main, R.id.btnfolder);
        Device.tap(main, R.id.searchhfolder);
        SerchFolderActivity search = Device.next(SerchFolderActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        until(() -> list.getChildCount() == 2);
        ((EditText) search.findViewById(R.id.ediiiii)).setText("tri");
        // The lower-case "tri" matches Trips and leaves one row.
        Device.idle(300);
        assertEquals(1, list.getChildCount());
        // Opening a folder row starts VideoList titled with that folder's name.
        row(list, "Trips").findViewById(R.id.lay_container).performClick();
        VideoList videos = Device.next(VideoList.class);
        assertEquals("Trips", ((TextView) videos.findViewById(R.id.txt_title)).getText().toString());
    }

    /**
     * The playlists search filters playlists by name, opens one in PlayListVideoList (and fills an
     * empty one), shares and deletes one. Its icon shows on the playlists tab, tapped or swiped to.
     */
    @Test
    public void playlistsFilteredOpenShareDelete() throws Exception {
        File a = Host.makeVideo(Device.videos(), "alpha.mp4", 2);
        MainActivity main = openVideos();
        // Two playlists are written straight into main.dbHelper, Trip holding alpha and Music
        // empty, so the search starts with two rows without going through any screen.
        main.dbHelper.insertPlaylist("Trip");
        main.dbHelper.insertPlaylist("Music");
        main.dbHelper.insertSong(a.getAbsolutePath(), "Trip");
        Device.tap(main, R.id.btnplaylist);
        // icn3 is checked after the tab tap, and again after paging to page 0 and back to page 2,
        // so both ways of reaching the tab show it.
        assertTrue(main.icn3.isShown());
        main.viewPager.setCurrentItem(0);
        main.viewPager.setCurrentItem(2);
        assertTrue(main.icn3.isShown());
        main.icn3.performClick();
        SerchPlaylistActivity search = Device.next(SerchPlaylistActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // No until here: both rows are expected to be bound as soon as SerchPlaylistActivity
        // starts.
        assertEquals(2, list.getChildCount());
        ((EditText) search.findViewById(R.id.ediiiii)).setText("TR");
        Device.idle(300);
        assertEquals(1, list.getChildCount());

        // folders_root is a playlist row's body; opening Trip gives a PlayListVideoList whose
        // paths hold alpha.
        row(list, "Trip").findViewById(R.id.folders_root).performClick();
        assertEquals(Arrays.asList(a.getAbsolutePath()), Device.next(PlayListVideoList.class).paths);
        ((EditText) search.findViewById(R.id.ediiiii)).setText("mus");
        Device.idle(300);
        row(list, "Music").findViewById(R.id.folders_root).performClick();
        PlayListVideoList music = Device.next(PlayListVideoList.class);
        // Music starts empty; addFirstVideo fills it from the open screen, after which its paths
        // hold alpha.
        addFirstVideo(music);
        assertEquals(Arrays.asList(a.getAbsolutePath()), music.paths);
        ((EditText) search.findViewById(R.id.ediiiii)).setText("");
        // With the field cleared, both playlists are listed again for the menu steps below.
        Device.idle(300);

        // menuoption opens the row menu; share must send ACTION_SEND_MULTIPLE with EXTRA_STREAM
        // uris, the first equal to Device.shared(a).
        row(list, "Trip").findViewById(R.id.menuoption).performClick();
        pick(R.id.share);
        Intent share = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Device.shared(a), streams.get(0).toString());

        row(list, "Trip").findViewById(R.id.menuoption).performClick();
        pick(R.id.delete);
        // No dialog is answered after the delete pick; playlistDatabase is read directly and must
        // hold Music alone.
        assertEquals(1, search.playlistDatabase.getPlaylists().size());
        assertEquals("Music", ((PlaylistModel) search.playlistDatabase.getPlaylists().get(0)).name);
    }
}
