/*
 * Runs Home with the static AdUtils.VideoNewVersion switch on, so that card_video leads to
 * VideoListActivity with its folder and playlist fragments. The fragments are read from the static
 * lists fragmentList and playlistFragments. The @After method switches the flag off again so later
 * tests in the same process see the default. Playlist dialogs are driven through type, which fills
 * the latest dialog and confirms it.
 */
package com.video.player.main;

import static com.video.player.videoplayerhd.FragmentFolder.PlayListFragTest.addFirstVideo;
import static com.video.player.videoplayerhd.MainActivityTest.pick;
import static com.video.player.videoplayerhd.MainActivityTest.row;
import static com.video.player.videoplayerhd.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.player.ads.application.AdUtils;
import com.video.player.videoplayerhd.FragmentFolder.FolderFragment1;
import com.video.player.videoplayerhd.FragmentFolder.PlayListFrag1;
import com.video.player.videoplayerhd.PlayListVideoList;
import com.video.player.videoplayerhd.VideoList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import stubs.host.Host;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    @After
    public void oldVersion() {
        // @After runs even when the test fails, so the static switch never carries over to another
        // test.
        AdUtils.VideoNewVersion = false;
    }

    /**
     * With the new-version switch on, Home's video tile opens the album folders (FolderFragment1),
     * whose toolbar leads to PlayListFrag1: create, rename, share, open (and fill) and delete a playlist.
     */
    @Test
    public void albumFoldersAndPlaylists() throws Exception {
        // One video inside a Trips subfolder gives the album exactly one folder row.
        File trips = new File(Device.videos(), "Trips");
        trips.mkdirs();
        File a = Host.makeVideo(trips, "alpha.mp4", 2);
        shadowOf(Device.app()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
        // Set before HomeActivity starts; Home is started directly here, without the splash.
        AdUtils.VideoNewVersion = true;
        HomeActivity home = Device.start(HomeActivity.class, null);
        Device.tap(home, R.id.card_video);
        VideoListActivity album = Device.next(VideoListActivity.class);
        // Item 0 of the static fragmentList is the FolderFragment1 page that holds the folder
        // list.
        RecyclerView folders = ((FolderFragment1) VideoListActivity.fragmentList.get(0)).getView().findViewById(R.id.recyclerView);
        until(() -> folders.getChildCount() == 1);
        row(folders, "Trips").findViewById(R.id.item_layout).performClick();
        VideoList videos = Device.next(VideoList.class);
        assertEquals("Trips", ((TextView) videos.findViewById(R.id.txt_title)).getText().toString());

        // iv_video_search1 on the album screen opens PlaylistActivity.
        Device.tap(album, R.id.iv_video_search1);
        PlaylistActivity playlists = Device.next(PlaylistActivity.class);
        View page = ((PlayListFrag1) PlaylistActivity.playlistFragments.get(0)).getView();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // btncreate opens the name dialog; type enters "Trip" and confirms, and the rename step
        // below replaces the name with "Holiday".
        page.findViewById(R.id.btncreate).performClick();
        type("Trip");
        row(list, "Trip").findViewById(R.id.menuoption).performClick();
        pick(R.id.rename_playlist);
        type("Holiday");
        row(list, "Holiday").findViewById(R.id.menuoption).performClick();
        pick(R.id.share_playlist);
        // Sharing while Holiday is still empty shows the no_video_in_playlist toast.
        assertEquals(playlists.getString(R.string.no_video_in_playlist), ShadowToast.getTextOfLatestToast());

        row(list, "Holiday").findViewById(R.id.folders_root).performClick();
        PlayListVideoList holiday = Device.next(PlayListVideoList.class);
        addFirstVideo(holiday);
        assertEquals(Arrays.asList(a.getAbsolutePath()), holiday.paths);
        // A fresh PlaylistActivity is started, and its fragment's list is read again before
        // sharing, now with alpha in Holiday.
        Device.start(PlaylistActivity.class, null);
        RecyclerView again = ((PlayListFrag1) PlaylistActivity.playlistFragments.get(0)).getView().findViewById(R.id.recyclerview);
        row(again, "Holiday").findViewById(R.id.menuoption).performClick();
        pick(R.id.share_playlist);
        ArrayList<Uri> streams = shadowOf(Device.app()).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Device.shared(a), streams.get(0).toString());
        // The first page's list is used again for add_song; after btn_add and an idle, that page
        // shows listnotfond and fileManager reports no playlists.
        row(list, "Holiday").findViewById(R.id.menuoption).performClick();
        pick(R.id.add_song);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add).performClick();
        Device.idle(300);
        assertTrue(page.findViewById(R.id.listnotfond).isShown());
        assertEquals(0, playlists.fileManager.getPlaylists().size());
    }

    /** Types a name into the playlist dialog and confirms it. */
    private static void type(String name) {
        // Works on whichever dialog is latest, so it must follow the click that opened the dialog;
        // it idles 300 ms after done.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_playlist_name)).setText(name);
        dialog.findViewById(R.id.btn_done).performClick();
        Device.idle(300);
    }
}
