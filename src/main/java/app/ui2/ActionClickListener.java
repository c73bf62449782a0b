/*
 * Handles clicks for several screens, choosing one of eight behaviours by the integer action code
 * given at construction. Each branch casts target and payload to the types it expects, so a
 * listener built with the wrong pair fails with a ClassCastException on click. Two branches open
 * an add-to-playlist dialog, one per calling screen. Others dismiss dialogs, resume playback, or
 * open a category's images. Action 7 pauses the preview, then runs an ffmpeg job that re-times one
 * segment of a video behind a non-cancelable loading dialog, overwriting payload with the output
 * folder path.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.arthenica.mobileffmpeg.Config;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.video.player.R;
import com.video.player.Search.SerchActivity;
import com.video.player.player.util.VideoPlayerNew;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SingleCategoryActivity;
import com.video.player.videoplayerhd.SpeedControllActivity;
import com.video.player.videoplayerhd.VideoList;

import app.video.ui.ImageAdapter;
import app.ffmpeg.FFmpegRunner;
import app.model.CategoryItem;
import app.state.VideoUtils;
import app.ui.ClickDispatcher;
import app.video.ui.ScanCallback;
import app.video.ui.VideoDeleteClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 to 7 falls to the default branch.
     */
    public final int action;
    public final Object target;
    /**
     * Not final because action 7 replaces it with the output directory path; in other branches it
     * is the dialog or item the branch acts on.
     */
    public Object payload;

    public ActionClickListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The speed-change constructor; payload stays null until onClick assigns the output directory.
     */
    public ActionClickListener(SpeedControllActivity target) {
        this.action = 7;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int act = this.action;
        Object target = this.target;
        switch (act) {
            // Closes the bottom sheet first, then opens the playlist dialog for the search
            // screen's current path.
            case 0:
                ((BottomSheetDialog) this.payload).dismiss();
                SerchActivity activity = (SerchActivity) target;
                String path = activity.currentPath;
                Dialog dialog = new Dialog(activity);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // Value 1 is Window.FEATURE_NO_TITLE; the feature must be requested before
                // setContentView, or the platform throws.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.add_to_playlist);
                EditText input = (EditText) dialog.findViewById(R.id.ed_playlist);
                LinearLayout createButton = (LinearLayout) dialog.findViewById(R.id.create_new);
                ((LinearLayout) dialog.findViewById(R.id.delete_playlist)).setOnClickListener(new DeleteConfirmListener(activity, dialog, 2));
                ArrayList list = activity.mediaRepository.getPlaylists();
                // The creator gets the existing playlists along with the path; mode 0 marks the
                // search screen as its owner, while the default branch passes mode 1.
                createButton.setOnClickListener(new CreatePlaylistListener(activity, input, list, path, dialog, 0));
                dialog.show();
                return;
            case 1:
                ((Dialog) this.payload).cancel();
                return;
            // Saves the "dailog" flag, closes the dialog, and resumes playback only if a player
            // exists and is paused. The pause icon is shown because playback is now running.
            case 2:
                VideoPlayerNew player = (VideoPlayerNew) target;
                SharedPreferences.Editor editor = player.prefEditor;
                editor.putBoolean("dailog", true);
                editor.apply();
                player.prefEditor.commit();
                ((Dialog) this.payload).dismiss();
                MediaPlayer mediaPlayer = player.mediaPlayer;
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    player.playPauseButton.setImageResource(R.drawable.player_pause_btn_new);
                    player.mediaPlayer.start();
                    return;
                }
                return;
            case 3:
                ((AlertDialog) this.payload).dismiss();
                return;
            // The images go through the static AppConfig.itemList, which is cleared and refilled
            // here, rather than through the intent; only the category name travels as an extra.
            case 4:
                ArrayList itemList = AppConfig.itemList;
                itemList.clear();
                itemList.addAll(((CategoryItem) this.payload).images);
                ImageAdapter adapter = (ImageAdapter) target;
                Context context = adapter.context;
                Intent i = new Intent(
                        context, SingleCategoryActivity.class);
                i.putExtra("cat_name", ((CategoryItem) this.payload).categories);
                context.startActivity(i);
                return;
            case 5:
                ((AlertDialog) this.payload).dismiss();
                return;
            case 6:
                ((AlertDialog) this.payload).dismiss();
                return;
            // Without a video path no work is done except a short toast (duration 0 is
            // Toast.LENGTH_SHORT).
            case 7:
                SpeedControllActivity activity1 = (SpeedControllActivity) target;
                if (activity1.videoPath != null && !activity1.videoPath.isEmpty()) {
                    // Stops the preview and shows the play button, so the player is idle while the
                    // export runs.
                    if (activity1.videoView != null && activity1.videoView.isPlaying()) {
                        activity1.videoView.pause();
                        activity1.playButton.setImageResource(R.drawable.player_play_demo);
                        activity1.playButton.setVisibility(View.VISIBLE);
                    }

                    MediaMetadataRetriever retrieverFull = new MediaMetadataRetriever();
                    retrieverFull.setDataSource(activity1.videoPath);

                    // The retriever returns the duration as a string of milliseconds.
                    long totalDurationMs = Long.parseLong(retrieverFull.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    Long.parseLong(retrieverFull.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    Long.parseLong(retrieverFull.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));

                    try {
                        retrieverFull.release();
                    } catch (Exception e) {
                        // A failed release is rethrown unchecked, which ends the click handler
                        // before any dialog or command is built.
                        throw new RuntimeException(e);
                    }

                    activity1.savedPosition = totalDurationMs;

                    // HH is the 24-hour clock, so names are distinct to the second within a day.
                    String dateStamp = DateFormat.format("HH_mm_ss_dd_MM_yyyy", new Date()).toString();

                    String modePrefix;
                    // matches() with this plain pattern is true only when speedMode is exactly
                    // "fast"; any other value, including "Fast", selects the slow-motion prefix.
                    if (activity1.speedMode.matches("fast")) {
                        modePrefix = "FastMo_";
                    } else {
                        modePrefix = "SlowMo_";
                    }

                    activity1.speedLabel = modePrefix;
                    String appName = activity1.getResources().getString(R.string.app_name);
                    // The folder path is built once here, then again inside outputPath, so the
                    // file always lands in the directory created below.
                    String outDirPath = VideoUtils.DOWNLOAD_DIR + appName + VideoUtils.MOTION_DIR;
                    this.payload = outDirPath;
                    // Name is the mode prefix plus the time stamp plus ".mp4", for example
                    // "SlowMo_" followed by the stamp.
                    activity1.outputPath =  VideoUtils.DOWNLOAD_DIR + activity1.getResources().getString(R.string.app_name) + VideoUtils.MOTION_DIR + "/" + activity1.speedLabel + dateStamp + ".mp4";

                    File outDir = new File(outDirPath);
                    // mkdirs also creates missing parents; it must run before ffmpeg tries to
                    // write outputPath.
                    if (!outDir.exists()) {
                        outDir.mkdirs();
                    }
                    activity1.loadingDialog = new Dialog(activity1,  R.style.full_dailog);
                    activity1.loadingDialog.setContentView(R.layout.loading_dailog);
                    activity1.statusText = (TextView) activity1.loadingDialog.findViewById(R.id.st_text);
                    activity1.infoText = (TextView) activity1.loadingDialog.findViewById(R.id.info_text);
                    activity1.infoText.setText(activity1.getResources().getString(R.string.savingToastMsg_1));
                    // Not cancelable, so the user cannot close the progress screen while the job
                    // runs; statusText and infoText are kept on the activity for later updates.
                    activity1.loadingDialog.setCancelable(false);
                    activity1.loadingDialog.show();
                    activity1.infoText.setText(activity1.getResources().getString(R.string.savingToastMsg_1));
                    // A ScanCallback bound to this listener is assigned to Config.b before the job
                    // starts.
                    Config.b = new ScanCallback(this);


                    // Slow-motion branch: the factor is taken from a table, not from the seek bar
                    // value directly.
                    if (!activity1.speedMode.matches("fast")) {

                        // The video factor comes from a stepped table indexed by the seek bar value
                        ArrayList<Float> videoSteps = new ArrayList<>();
                        // Holds 1.0, 1.099, 1.198 and so on up to 2.98, which is 21 entries; the
                        // next step, about 3.08, fails the bound.
                        for (float step = 1.0F; step <= 3.0F; step += 0.099F) {
                            videoSteps.add(step);
                        }
                        // Dividing by -2/21 multiplies by -10.5, so only negative progress gives a
                        // positive index. Progress -1.0 gives index 10, so the factor is get(9) =
                        // 1.891; -2.0 gives index 21, so the factor is 2.98. Zero or positive
                        // progress gives factor 1.0.
                        int videoIndex = (int) (activity1.speedSeekBar.getProgressFloat() / (-2.0F / videoSteps.size()));
                        float videoFactor = videoIndex > 0 && videoIndex <= videoSteps.size() ? videoSteps.get(videoIndex - 1) : 1.0F;

                        // atempo is the inverse of the setpts factor, so audio and video keep one length.
                        float audioTempo = 1.0F / videoFactor;

                        // Splits video and audio at currentSeconds and durationSeconds into three
                        // parts, stretches only the middle part, and concatenates the three back
                        // in order. The output is encoded as mpeg4 at 9900k; the array is stored
                        // in permissionList as the argument list.
                        activity1.permissionList = new String[]{
                                "-i", activity1.videoPath,
                                "-filter_complex",
                                "[0:v]trim=0:" + activity1.currentSeconds + ",setpts=PTS-STARTPTS[v1];" +
                                        "[0:v]trim=" + activity1.currentSeconds + ":" + activity1.durationSeconds + ",setpts=" +
                                        videoFactor
                                        + "*(PTS-STARTPTS)[v2];" +
                                        "[0:v]trim=" + activity1.durationSeconds + ",setpts=PTS-STARTPTS[v3];" +
                                        "[0:a]atrim=0:" + activity1.currentSeconds + ",asetpts=PTS-STARTPTS[a1];" +
                                        "[0:a]atrim=" + activity1.currentSeconds + ":" + activity1.durationSeconds + ",asetpts=PTS-STARTPTS" +
                                        ",atempo=" + String.format(Locale.US, "%.4f", audioTempo) +
                                        "[a2];" +
                                        "[0:a]atrim=" + activity1.durationSeconds + ",asetpts=PTS-STARTPTS[a3];" +
                                        "[v1][a1][v2][a2][v3][a3]concat=n=3:v=1:a=1",
                                "-c:v", "mpeg4", "-b", "9900k",
                                activity1.outputPath
                        };
                    } else {

                        // Fast-motion branch: the seek bar value is used directly. Progress 2.0
                        // gives setpts 0.5 and atempo 2.0, so the middle part plays at double
                        // speed with matching audio.
                        activity1.permissionList = new String[]{
                                "-i", activity1.videoPath,
                                "-filter_complex",
                                "[0:v]trim=0:" + activity1.currentSeconds + ",setpts=PTS-STARTPTS[v1];" +
                                        "[0:v]trim=" + activity1.currentSeconds + ":" + activity1.durationSeconds + ",setpts=" +
                                        1.0f / activity1.speedSeekBar.getProgressFloat() + "*(PTS-STARTPTS)[v2];" +
                                        "[0:v]trim=" + activity1.durationSeconds + ",setpts=PTS-STARTPTS[v3];" +
                                        "[0:a]atrim=0:" + activity1.currentSeconds + ",asetpts=PTS-STARTPTS[a1];" +
                                        "[0:a]atrim=" + activity1.currentSeconds + ":" + activity1.durationSeconds + ",asetpts=PTS-STARTPTS" +
                                        ",atempo=" + activity1.speedSeekBar.getProgressFloat() +
                                        "[a2];" +
                                        "[0:a]atrim=" + activity1.durationSeconds + ",asetpts=PTS-STARTPTS[a3];" +
                                        "[v1][a1][v2][a2][v3][a3]concat=n=3:v=1:a=1",
                                "-c:v", "mpeg4", "-b", "9900k",
                                activity1.outputPath
                        };
                    }

                    // Tapping the status text dispatches action 11 of ClickDispatcher with this
                    // listener.
                    activity1.statusText.setOnClickListener(new ClickDispatcher(11, this));
                    // Runs asynchronously, so onClick returns at once while the loading dialog
                    // stays up.
                    FFmpegRunner.executeAsync(activity1.permissionList, new ScanCallback(this));
                } else {
                    Toast.makeText(activity1, activity1.getResources().getString(R.string.videoisnotready), 0).show();
                }
                break;
            // Video-list version of case 0: it uses the list's selectedPath and loader, a
            // VideoDeleteClickListener for deletion, and creator mode 1.
            default:
                ((BottomSheetDialog) this.payload).dismiss();
                VideoList videoList = (VideoList) target;
                String path3 = videoList.selectedPath;
                Dialog dialog2 = new Dialog(videoList.activity);
                dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog2.requestWindowFeature(1);
                dialog2.setContentView(R.layout.add_to_playlist);
                EditText input2 = (EditText) dialog2.findViewById(R.id.ed_playlist);
                LinearLayout createButton2 = (LinearLayout) dialog2.findViewById(R.id.create_new);
                LinearLayout deleteButton2 = (LinearLayout) dialog2.findViewById(R.id.delete_playlist);
                ArrayList itemList2 =videoList.videoLoader.getPlaylists();
                deleteButton2.setOnClickListener(new VideoDeleteClickListener(videoList, dialog2, 1));
                createButton2.setOnClickListener(new CreatePlaylistListener(videoList, input2, itemList2, path3, dialog2, 1));
                dialog2.show();
                return;
        }
    }
}
