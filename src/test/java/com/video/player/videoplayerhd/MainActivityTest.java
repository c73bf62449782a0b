/*
 * Robolectric tests of the video tabs that Home's video tile opens: all videos as list and grid,
 * the recents, the folders, each video's menu and the media permission prompt. Most tests write
 * real video files with Host.makeVideo, open MainActivity through openVideos, then use until to
 * let the app idle until rows are attached, because loading ends only after idling.
 * MainActivity.fragments is read by tab index, 0 for all videos and 1 for folders. The public
 * static helpers are shared with other tests; row searches attached children only, so it needs the
 * list laid out first.
 */
package com.video.player.videoplayerhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nabinbhandari.android.permissions.PermissionsActivity;
import com.video.player.main.HomeActivity;
import com.video.player.player.MainActivity_Player;
import com.video.player.videoplayerhd.FragmentFolder.AllVideoPage;
import com.video.player.videoplayerhd.FragmentFolder.FolderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import model.PlaylistModel;
import stubs.host.Host;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Home's video tile opens the tabs; all playable videos show as a list (name, folder, size, menu beside the thumbnail), then a grid (kept); a tap plays one. */
    @Test
    public void allVideosListGridAndPlay() throws Exception {
        File movies = Device.videos();
        File a = Host.makeVideo(movies, "alpha.mp4", 2);
        Host.makeVideo(movies, "beta.mp4", 3);
        // A 100-byte all-zero file named .mp4 is not playable, so the list must show only the two
        // real videos.
        Files.write(new File(movies, "broken.mp4").toPath(), new byte[100]);
        MainActivity main = openVideos();
        View page = ((AllVideoPage) MainActivity.fragments.get(0)).getView();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // Waits for both the adapter count and the attached rows, because the checks below read
        // child views.
        until(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("alpha", ((TextView) list.getChildAt(0).findViewById(R.id.file_name)).getText().toString());
        assertTrue(!(list.getLayoutManager() instanceof GridLayoutManager));
        View row = list.getChildAt(0);
        // For each part of the first row, the visible rectangle must equal the view's full size,
        // so no part is clipped or pushed out by the thumbnail.
        for (int id : new int[] {R.id.file_name, R.id.folder_name, R.id.archive_count, R.id.options}) {
            View v = row.findViewById(id);
            Rect shown = new Rect();
            assertTrue("row part shows whole", v.getGlobalVisibleRect(shown) && shown.width() == v.getWidth() && shown.height() == v.getHeight());
        }

        page.findViewById(R.id.viewgrid).performClick();
        Device.idle(200);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // The default passed is true, so this passes only when the grid switch has stored false
        // under layoutstyle in the filename preferences.
        assertEquals(false, main.getSharedPreferences("filename", 0).getBoolean("layoutstyle", true));
        // A second MainActivity start must read that preference back and lay its list out as a
        // grid.
        Device.start(MainActivity.class, null);
        RecyclerView again = ((AllVideoPage) MainActivity.fragments.get(0)).getView().findViewById(R.id.recyclerview);
        assertTrue("the grid is kept", again.getLayoutManager() instanceof GridLayoutManager);

        // The tap goes to the row of the first instance's list; the play intent must carry the
        // path, count 2 (the playable videos), position 0 and "jsonCars" under all.
        list.getChildAt(0).findViewById(R.id.highlighted_container).performClick();
        Intent play = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(MainActivity_Player.class.getName(), play.getComponent().getClassName());
        assertEquals(a.getAbsolutePath(), play.getStringExtra("path"));
        assertEquals(2, play.getIntExtra("count", 0));
        assertEquals(0, play.getIntExtra("position", -1));
        assertEquals("jsonCars", play.getStringExtra("all"));
    }

    /** Without the media permissions the video tile asks for them: refused, nothing opens; granted, the (empty) videos open. */
    @Test
    public void videoTileAsksForMediaPermissions() {
        Device.videos();
        HomeActivity home = Device.start(HomeActivity.class, null);
        // Refusing first: nothing starts and the denial toast shows; granting then, from the same
        // Home, starts MainActivity, whose empty view shows as no videos exist.
        answerPermissions(home, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(Device.app()).getNextStartedActivity());
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());
        answerPermissions(home, PackageManager.PERMISSION_GRANTED);
        Device.next(MainActivity.class);
        View empty = ((AllVideoPage) MainActivity.fragments.get(0)).getView().findViewById(R.id.videonotfound);
        until(empty::isShown);
    }

    /** Taps the video tile and answers the permission screen it opens. */
    private static void answerPermissions(HomeActivity home, int answer) {
        Device.tap(home, R.id.card_video);
        PermissionsActivity ask = Device.next(PermissionsActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        shadowOf(Device.app()).getNextStartedActivity(); // the system's permission screen
        // Every requested permission gets the same answer; when granting, the shadow application
        // grants them too, so later permission checks by the app agree with the result passed to
        // onRequestPermissionsResult.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, answer);
        if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(Device.app()).grantPermissions(request.requestedPermissions);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The idle lets work posted by the result handler, such as starting MainActivity, run
        // before the caller looks.
        Device.idle(300);
    }

    /**
     * Playing a video adds it to the recents, which Home and the videos tab show; the tab's strip
     * plays it and its clear action empties it.
     */
    @Test
    public void recentsFromPlayingShownAndCleared() throws Exception {
        File a = Host.makeVideo(Device.videos(), "alpha.mp4", 2);
        openVideos();
        RecyclerView list = ((AllVideoPage) MainActivity.fragments.get(0)).getView().findViewById(R.id.recyclerview);
        until(() -> list.getChildCount() == 1);
        // Playing is what records the recent: once the player has started, AddFavorite must hold
        // the file's path, and Home's listView must show one item.
        list.getChildAt(0).findViewById(R.id.highlighted_container).performClick();
        Device.next(MainActivity_Player.class);
        String recents = PreferenceManager.getDefaultSharedPreferences(Device.app()).getString("AddFavorite", "");
        assertTrue(recents, recents.contains(a.getAbsolutePath()));
        assertEquals(1, ((RecyclerView) Device.start(HomeActivity.class, null).findViewById(R.id.listView)).getAdapter().getItemCount());

        // A fresh MainActivity is started so the tab builds the recenrview strip from the stored
        // recents.
        Device.start(MainActivity.class, null);
        View page = ((AllVideoPage) MainActivity.fragments.get(0)).getView();
        RecyclerView strip = page.findViewById(R.id.recenrview);
        assertTrue(strip.isShown());
        assertEquals(1, strip.getAdapter().getItemCount());
        strip.getChildAt(0).findViewById(R.id.llMainView).performClick();
        assertEquals(a.getAbsolutePath(), shadowOf(Device.app()).getNextStartedActivity().getStringExtra("path"));

        // Delete, then deletetrue in its dialog: the header hides and AddFavorite is stored as the
        // empty JSON list "[]".
        page.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deletetrue).performClick();
        Device.idle(300);
        assertFalse(page.findViewById(R.id.headermain).isShown());
        assertEquals("[]", PreferenceManager.getDefaultSharedPreferences(Device.app()).getString("AddFavorite", null));
    }

    /** The folders tab lists each folder with its count; a folder opens VideoList with its videos, in list or grid, with the video menu. */
    @Test
    public void foldersOpenTheirVideosWithMenu() throws Exception {
        File movies = Device.videos();
        Host.makeVideo(movies, "alpha.mp4", 2);
        // A Trips subfolder holding two videos beside one top-level video gives two folder rows;
        // Trips must read "2 Video(s)".
        File trips = new File(movies, "Trips");
        trips.mkdirs();
        File beta = Host.makeVideo(trips, "beta.mp4", 2);
        Host.makeVideo(trips, "gamma.mp4", 3);
        MainActivity main = openVideos();
        Device.tap(main, R.id.btnfolder);
        RecyclerView folders = ((FolderFragment) MainActivity.fragments.get(1)).getView().findViewById(R.id.recyclerView);
        until(() -> folders.getChildCount() == 2);
        View trip = row(folders, "Trips");
        assertEquals("2 Video(s)", ((TextView) trip.findViewById(R.id.textViewfolderaddcount)).getText().toString());
        trip.findViewById(R.id.item_layout).performClick();

        VideoList videoList = Device.next(VideoList.class);
        assertEquals("Trips", ((TextView) videoList.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView videos = videoList.findViewById(R.id.video_list);
        until(() -> videos.getChildCount() == 2);
        // In VideoList the rippleLayout toggles the grid and stores the same layoutstyle
        // preference as the videos tab.
        Device.tap(videoList, R.id.rippleLayout);
        assertTrue(videos.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(false, videoList.getSharedPreferences("filename", 0).getBoolean("layoutstyle", true));
        row(videos, "beta").findViewById(R.id.ll_click).performClick();
        Intent play = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(beta.getAbsolutePath(), play.getStringExtra("path"));
        // The count is 2, the videos of the Trips folder only, not the three on the device.
        assertEquals(2, play.getIntExtra("count", 0));

        // VideoList's playlist path: appplaylist, the new-playlist card, a name and create_new;
        // the first playlist from videoLoader must then hold only beta's path.
        row(videos, "beta").findViewById(R.id.my_menu).performClick();
        pick(R.id.appplaylist);
        ShadowDialog.getLatestDialog().findViewById(R.id.card_add_new_playlist).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ed_playlist)).setText("Road");
        ShadowDialog.getLatestDialog().findViewById(R.id.create_new).performClick();
        assertEquals(Arrays.asList(beta.getAbsolutePath()), ((PlaylistModel) videoList.videoLoader.getPlaylists().get(0)).paths);

        row(videos, "beta").findViewById(R.id.my_menu).performClick();
        pick(R.id.delete);
        // Confirming with lyt_delete hands off to the MediaStore request that allowDelete answers;
        // afterwards the file is gone and one row is left.
        ShadowDialog.getLatestDialog().findViewById(R.id.lyt_delete).performClick();
        allowDelete(videoList);
        Device.idle(300);
        assertFalse(beta.exists());
        assertEquals(1, videos.getChildCount());
    }

    /** A video's menu adds it to a new or existing playlist, shares it, shows its details and deletes it. */
    @Test
    public void videoMenuPlaylistShareDetailsDelete() throws Exception {
        File movies = Device.videos();
        File a = Host.makeVideo(movies, "alpha.mp4", 2);
        File b = Host.makeVideo(movies, "beta.mp4", 2);
        MainActivity main = openVideos();
        RecyclerView list = ((AllVideoPage) MainActivity.fragments.get(0)).getView().findViewById(R.id.recyclerview);
        until(() -> list.getChildCount() == 2);

        // alpha goes into a new playlist Fav; beta is then added to the existing Fav from the
        // sheet. The paths are expected with beta first, so the assertion also fixes that order.
        row(list, "alpha").findViewById(R.id.options).performClick();
        pick(R.id.mi_addplaylist);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_newplaylist).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edittext)).setText("Fav");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        row(list, "beta").findViewById(R.id.options).performClick();
        pick(R.id.mi_addplaylist);
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.recv_addplaylist);
        // The idle lets the sheet's rows load and attach before row searches them.
        Device.idle(300);
        row(sheet, "Fav").findViewById(R.id.folders_root).performClick();
        PlaylistModel fav = (PlaylistModel) main.dbHelper.getPlaylists().get(0);
        assertEquals("Fav", fav.name);
        assertEquals(Arrays.asList(b.getAbsolutePath(), a.getAbsolutePath()), fav.paths);

        row(list, "alpha").findViewById(R.id.options).performClick();
        pick(R.id.mi_share);
        // The started intent wraps the SEND intent in EXTRA_INTENT; its stream must be the URI
        // that Device.shared gives for alpha.
        Intent send = shadowOf(Device.app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Device.shared(a), String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)));

        row(list, "alpha").findViewById(R.id.options).performClick();
        pick(R.id.mi_details);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(a.getAbsolutePath(), text(details, R.id.tv_pathdk));
        // The test expects the two-second video from Host.makeVideo to read 00:02 and 320x240; for
        // the size only the KB unit is fixed.
        assertEquals("00:02", text(details, R.id.tv_durationdk));
        assertEquals("320x240", text(details, R.id.tv_resolutiondk));
        assertTrue(text(details, R.id.tv_sizedk).endsWith("KB"));
        details.dismiss();

        row(list, "beta").findViewById(R.id.options).performClick();
        pick(R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.deletetrue).performClick();
        allowDelete(main);
        Device.idle(300);
        assertFalse(b.exists());
        assertEquals(1, list.getChildCount());
        row(list, "alpha");
    }

    /** The system's confirm screen for MediaStore.createDeleteRequest: the user allows, the items go, RESULT_OK returns. */
    public static void allowDelete(FragmentActivity host) throws Exception {
        // Sends the last IntentSender the host launched, which starts the confirm screen; its
        // ClipData lists the URIs, each deleted through the content resolver. RESULT_OK is then
        // dispatched under the same request code, so the app's callback runs after the items are
        // gone.
        ShadowActivity.IntentSenderRequest request = shadowOf(host).getLastIntentSenderRequest();
        request.send();
        ClipData items = shadowOf(Device.app()).getNextStartedActivity().getClipData();
        for (int i = 0; i < items.getItemCount(); i++) {
            Device.app().getContentResolver().delete(items.getItemAt(i).getUri(), null, null);
        }
        host.getActivityResultRegistry().dispatchResult(request.requestCode, Activity.RESULT_OK, null);
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The user has granted the media permissions; Home's video tile opens MainActivity. */
    public static MainActivity openVideos() {
        // Grants the media and notification permissions before Home starts, so the video tile
        // opens MainActivity without the permission screen.
        shadowOf(Device.app()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
        HomeActivity home = Device.start(HomeActivity.class, null);
        Device.tap(home, R.id.card_video);
        return Device.next(MainActivity.class);
    }

    /** The shown row of a list that holds the given text. */
    public static View row(RecyclerView list, String text) {
        // Only attached children are searched, so an off-screen row is not found.
        // findViewsWithText matches text it contains, ignoring case, so the first row whose text
        // includes the given text is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** Picks an item of the popup menu shown last. */
    public static void pick(int itemId) {
        // performIdentifierAction returns false when the menu has no item with that id, which
        // fails here; the idle lets a dialog or sheet opened by the item show.
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0));
        Device.idle(300);
    }

    public static void until(BooleanSupplier condition) {
        // Device.until returns whether the condition came to hold; false fails the test.
        assertTrue(Device.until(condition));
    }
}
