/*
 * Robolectric tests of the playlists tab and of the screen for a single playlist. The tab is
 * reached through MainActivityTest.openVideos and the playlists button, and its page is read from
 * MainActivity.fragments at index 2. Popup menu items are chosen with MainActivityTest.pick, and
 * rows are found by their shown text with MainActivityTest.row. The create helper types a name and
 * saves it. addFirstVideo fills an empty playlist through AddVideoActivity and hands its result
 * back to the playlist screen.
 */
package com.video.player.videoplayerhd.FragmentFolder;

import static com.video.player.videoplayerhd.MainActivityTest.openVideos;
import static com.video.player.videoplayerhd.MainActivityTest.pick;
import static com.video.player.videoplayerhd.MainActivityTest.row;
import static com.video.player.videoplayerhd.MainActivityTest.text;
import static com.video.player.videoplayerhd.MainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.AddVideoActivity;
import com.video.player.videoplayerhd.MainActivity;
import com.video.player.videoplayerhd.PlayListVideoList;
import com.video.player.videoplayerhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import model.PlaylistModel;

import stubs.host.Host;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class PlayListFragTest {

    /** The playlists tab creates a playlist (a taken name is refused), renames, shares and deletes it. */
    @Test
    public void createRenameShareDelete() throws Exception {
        File a = Host.makeVideo(Device.videos(), "alpha.mp4", 2);
        MainActivity main = openVideos();
        Device.tap(main, R.id.btnplaylist);
        View page = ((PlayListFrag) MainActivity.fragments.get(2)).getView();
        // With no playlists yet, the "not found" view is shown.
        assertTrue(page.findViewById(R.id.listnotfond).isShown());
        create(page, "Trip");
        // A second playlist with the same name is refused, and the dialog stays open.
        create(page, "Trip");
        assertTrue("a taken name keeps the dialog open", ShadowDialog.getLatestDialog().isShowing());
        // The refused dialog has to be dismissed by hand before the list is checked.
        ShadowDialog.getLatestDialog().dismiss();
        RecyclerView list = page.findViewById(R.id.recyclerViewList);
        Device.idle(300);
        // Only the first "Trip" was stored, so the list shows one row.
        assertEquals(1, list.getChildCount());

        row(list, "Trip").findViewById(R.id.menuoption).performClick();
        pick(R.id.menu_rename);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText_create)).setText("Holiday");
        // relative_create is the save button in both the create and rename dialogs.
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_create).performClick();
        Device.idle(300);
        row(list, "Holiday");

        row(list, "Holiday").findViewById(R.id.menuoption).performClick();
        pick(R.id.menu_share);
        // Sharing an empty playlist only raises the no_videos_on_playlist toast.
        assertEquals(main.getString(R.string.no_videos_on_playlist), ShadowToast.getTextOfLatestToast());

        row(list, "Holiday").findViewById(R.id.menuoption).performClick();
        pick(R.id.menu_delete);
        // linear_third_fourth is the confirming button of the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_third_fourth).performClick();
        Device.idle(300);
        assertTrue(page.findViewById(R.id.listnotfond).isShown());
        // The database must hold no playlists, not just the list on screen.
        assertEquals(0, main.dbHelper.getPlaylists().size());
    }

    /** A playlist opens in PlayListVideoList; videos are added through AddVideoActivity (786), shared, shown, played and removed from that playlist alone. */
    @Test
    public void addShareAndRemoveVideos() throws Exception {
        File a = Host.makeVideo(Device.videos(), "alpha.mp4", 2);
        MainActivity main = openVideos();
        Device.tap(main, R.id.btnplaylist);
        View page = ((PlayListFrag) MainActivity.fragments.get(2)).getView();
        create(page, "Trip");
        RecyclerView lists = page.findViewById(R.id.recyclerViewList);
        // Tapping the row's root opens PlayListVideoList for that playlist.
        row(lists, "Trip").findViewById(R.id.folders_root).performClick();

        PlayListVideoList playlist = Device.next(PlayListVideoList.class);
        addFirstVideo(playlist);
        RecyclerView items = playlist.findViewById(R.id.recyclerView);
        assertEquals(1, items.getChildCount());

        // A fresh MainActivity reloads the playlists, so the row now shows its count as "1
        // Videos".
        MainActivity back = Device.start(MainActivity.class, null);
        Device.tap(back, R.id.btnplaylist);
        RecyclerView again = ((PlayListFrag) MainActivity.fragments.get(2)).getView().findViewById(R.id.recyclerViewList);
        row(again, "1 Videos").findViewById(R.id.menuoption).performClick();
        pick(R.id.menu_share);
        Intent share = shadowOf(Device.app()).getNextStartedActivity();
        // A playlist share sends all its videos as a list of streams; the first is alpha.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Device.shared(a), streams.get(0).toString());

        row(items, "alpha").findViewById(R.id.my_menu).performClick();
        pick(R.id.details);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(a.getAbsolutePath(), text(details, R.id.setpath));
        // The generated video has a duration of 2 and a size of 320x240. The size uses integer
        // division, e.g. 3000 bytes shows "2 KB".
        assertEquals("00:02", text(details, R.id.setduration));
        assertEquals("320x240", text(details, R.id.setresolution));
        assertEquals(a.length() / 1024 + " KB", text(details, R.id.setsize));
        details.dismiss();
        row(items, "alpha").findViewById(R.id.ll_click).performClick();
        Intent play = shadowOf(Device.app()).getNextStartedActivity();
        // Playing starts the player with the file's path and a count of 1.
        assertEquals(a.getAbsolutePath(), play.getStringExtra("path"));
        assertEquals(1, play.getIntExtra("count", 0));

        // A second playlist, Gym, holds the same video, to show that removal touches only the open
        // playlist.
        playlist.dataManager.insertPlaylist("Gym");
        playlist.dataManager.insertSong(a.getAbsolutePath(), "Gym");
        row(items, "alpha").findViewById(R.id.my_menu).performClick();
        pick(R.id.appremove);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_yes).performClick();
        Device.idle(300);
        // With its only video removed, the Trip screen shows its "not found" view.
        assertTrue(playlist.findViewById(R.id.linnotfound).isShown());
        for (Object each : playlist.dataManager.getPlaylists()) {
            PlaylistModel model = (PlaylistModel) each;
            // Gym still holds its one path, and every other playlist, here Trip, holds none.
            assertEquals("the video stays in the other playlist", "Gym".equals(model.name) ? 1 : 0, model.paths.size());
        }
    }

    /** From an empty playlist, adds the first video through AddVideoActivity (786) and returns with its result. */
    public static void addFirstVideo(PlayListVideoList playlist) {
        // On an empty playlist, the "not found" view starts AddVideoActivity for a result; the
        // test starts it from that captured intent.
        Device.tap(playlist, R.id.linnotfound);
        Intent request = shadowOf(Device.app()).getNextStartedActivity();
        AddVideoActivity add = Device.start(AddVideoActivity.class, request);
        RecyclerView videos = add.findViewById(R.id.recyclerView);
        until(() -> videos.getChildCount() > 0);
        Device.titleShows(add.findViewById(R.id.ll_done));
        // Selects the first listed video before Done is tapped.
        videos.getChildAt(0).findViewById(R.id.highlighted_container).performClick();
        Device.tap(add, R.id.ll_done);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Only the result code is passed back, with no data intent.
        shadowOf(playlist).receiveResult(request, shadowOf(add).getResultCode(), null);
        Device.idle(300);
    }

    /** Taps the create button and saves the typed name. */
    private static void create(View page, String name) {
        // Opens the create dialog on the playlists page.
        page.findViewById(R.id.btncreate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText_create)).setText(name);
        dialog.findViewById(R.id.relative_create).performClick();
        // Lets the list update before the caller checks it.
        Device.idle(300);
    }
}
