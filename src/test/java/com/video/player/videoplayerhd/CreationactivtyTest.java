package com.video.player.videoplayerhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.player.main.HomeActivity;
import com.video.player.photovideomaker.VideoPlayPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import app.state.VideoItem;
import app.state.VideoUtils;
import app.video.ui.CreationFragment;
import app.video.ui.VideoFolderFragment;
import app.video.ui.VideoFolderFragment2;
import stubs.host.Host;
import support.Device;

@RunWith(RobolectricTestRunner.class)
public class CreationactivtyTest {

    /**
     * Home's create tile -> My creations: the compressed, trimmed and motion tabs each list the
     * tool's output (and no other video); a tap previews it, whose share, home, discard and back
     * buttons do what they say;
     * delete, confirmed by the user, removes the file and its row.
     */
    @Test
    public void creationsAreListedPreviewedAndDeleted() throws Exception {
        // An ordinary video outside Videotools; the one-item check in assertListed shows no tab
        // lists it.
        Host.makeVideo(Tools.videos(), "clip.mp4", 2);
        File tools = new File(VideoUtils.DOWNLOAD_DIR, "Video Player/Videotools");
        File compressed = Host.makeVideo(dir(tools, "CompressedVideo"), "Compress_01.mp4", 2);
        File trimmed = Host.makeVideo(dir(tools, "TrimmedVideo"), "Trim_01.mp4", 2);
        File motion = Host.makeVideo(dir(tools, "MotionedVideo"), "SlowMo_01.mp4", 2);
        Device.tap(Tools.home(), R.id.card_create);
        Creationactivty creations = Device.next(Creationactivty.class);
        VideoFolderFragment compressedTab = (VideoFolderFragment) Creationactivty.fragments.get(0);
        VideoFolderFragment2 trimmedTab = (VideoFolderFragment2) Creationactivty.fragments.get(1);
        // Tab 2 is selected before its fragment is read and its list checked.
        creations.viewPager.setCurrentItem(2);
        CreationFragment motionTab = (CreationFragment) Creationactivty.fragments.get(2);
        assertListed(compressed, compressedTab.recyclerView, compressedTab.files);
        assertListed(trimmed, trimmedTab.recyclerView, trimmedTab.files);
        assertListed(motion, motionTab.recyclerView, motionTab.files);

        motionTab.recyclerView.getChildAt(0).performClick();
        VideoPlayPreview preview = Device.next(VideoPlayPreview.class);
        // The preview plays exactly the motion file.
        assertEquals(motion.getPath(), shadowOf(preview.videoView).getVideoPath());
        // The button ids do not match their labels (the home button has id mToolbar_back), so the
        // tap helper checks the label first.
        tap(preview, R.id.action_share_compress, "Share");
        Intent send = shadowOf(Device.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is a content uri, not a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        tap(preview, R.id.mToolbar_back, "Home");
        Device.next(HomeActivity.class);
        // Discard asks for confirmation; only after "yes" does the preview finish.
        tap(preview, R.id.btn_resume, "Discard");
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_yes).performClick();
        assertTrue(preview.isFinishing());
        motionTab.recyclerView.getChildAt(0).performClick();
        VideoPlayPreview again = Device.next(VideoPlayPreview.class);
        tap(again, R.id.iv_pve_share, "Back");
        assertTrue(again.isFinishing());

        creations.viewPager.setCurrentItem(0);
        // The row's popup button opens a confirmation dialog, whose "yes" leads to the system
        // delete request handled by confirmDelete.
        compressedTab.recyclerView.getChildAt(0).findViewById(R.id.popup_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_yes).performClick();
        confirmDelete(creations);
        assertFalse(compressed.exists());
        // The deleted row leaves the adapter, and the empty layout takes its place.
        assertEquals(0, compressedTab.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, compressedTab.emptyLayout.getVisibility());
    }

    /** Taps the button that shows the label. */
    private static void tap(Activity activity, int id, String label) {
        // Fails if the view with this id does not show the expected label.
        assertEquals(label, ((TextView) activity.findViewById(id)).getText().toString());
        Device.tap(activity, id);
    }

    private static File dir(File parent, String name) {
        // mkdirs is called again on every use, and the directory is returned either way.
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir;
    }

    private static void assertListed(File file, RecyclerView list, ArrayList items) {
        // Waits until the list has a row; the message names the file that should appear.
        Tools.waitFor(() -> list.getChildCount() > 0, file.getName() + " in My creations");
        assertEquals(1, items.size());
        // A width above zero means the row was laid out with its name view showing.
        assertTrue("the row's name shows", list.getChildAt(0).findViewById(R.id.setname).getWidth() > 0);
        // The single item is this file, compared by path.
        assertEquals(file.getPath(), ((VideoItem) items.get(0)).path);
    }

    /** The system's delete confirmation, which the user accepts: it deletes the rows the app asked for. */
    private static void confirmDelete(Creationactivty activity) {
        // FLAG_NO_CREATE returns the PendingIntent the app already made for
        // "create_delete_request" without making a new one; its saved intent carries the rows as
        // ClipData.
        Intent confirm = shadowOf(PendingIntent.getActivity(activity, 0, new Intent("create_delete_request"),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE)).getSavedIntent();
        ClipData rows = confirm.getClipData();
        for (int i = 0; i < rows.getItemCount(); i++) {
            // Deletes each listed row, as the system does when the user accepts.
            activity.getContentResolver().delete(rows.getItemAt(i).getUri(), null, null);
        }
        // Reports RESULT_OK under the request code of the activity's last IntentSender request, as
        // if the user confirmed.
        activity.getActivityResultRegistry().dispatchResult(shadowOf(activity).getLastIntentSenderRequest().requestCode,
                Activity.RESULT_OK, new Intent());
        // Gives the activity time to refresh its list after the result.
        Device.idle(300);
    }
}
