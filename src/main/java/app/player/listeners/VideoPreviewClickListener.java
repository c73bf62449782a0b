/*
 * Handles taps on the video preview screen, with one instance per button and an integer mode.
 * Modes 1 and 2 toggle play and pause of the activity's video view once a preview path is set, and
 * restart the progress updater that CompletionListener removes when playback ends. Mode 3 builds a
 * discard confirmation dialog whose two buttons are given other listeners. Mode 4 pauses and opens
 * the home screen. Any other mode pauses and sends the preview file as a video through an
 * ACTION_SEND intent.
 */
package app.player.listeners;

import app.ui.ClickDispatcher;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.video.player.R;
import com.video.player.main.HomeActivity;
import com.video.player.photovideomaker.VideoPlayPreview;

import java.io.File;

import app.ui2.ActionClickListener;

// One listener class for all buttons of the video preview screen; mode selects the button.
public final class VideoPreviewClickListener implements View.OnClickListener {
    /**
     * Values 0 to 4 pick their own branch; anything above 4 falls into the share branch.
     */
    public final int mode;
    public final VideoPlayPreview activity;

    public VideoPreviewClickListener(VideoPlayPreview activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        VideoPlayPreview activity = this.activity;
        switch (mode) {
            case 0: {
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom));
                activity.onBackPressed();
                break;
            }
            case 1: {
                // A null or empty path means no finished video exists yet, so playback is not
                // attempted.
                if (activity.videoPreviewPath == null || activity.videoPreviewPath.isEmpty()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.videonotdone), Toast.LENGTH_SHORT).show();
                    break;
                }
                if (activity.videoView.isPlaying()) {
                    activity.videoView.pause();
                    activity.playIcon.setImageResource(R.drawable.play);
                    break;
                } else {
                    // The updater is re-posted only when the flag shows it was removed at
                    // completion; the flag is cleared first so a later tap does not post it a
                    // second time.
                    if (activity.seekActive) {
                        activity.seekActive = false;
                        activity.handler.postDelayed(activity.progressUpdater, 1);
                    }
                    activity.videoView.start();
                    activity.playIcon.setVisibility(View.GONE);
                    break;
                }
            }
            case 2: {
                if (activity.videoPreviewPath == null || activity.videoPreviewPath.isEmpty()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.videonotdone), Toast.LENGTH_SHORT).show();
                    break;
                }
                if (activity.videoView.isPlaying()) {
                    activity.videoView.pause();
                    activity.playIcon.setImageResource(R.drawable.play);
                    // This button also makes the play icon visible again, since starting playback
                    // hides it.
                    activity.playIcon.setVisibility(View.VISIBLE);
                    break;
                } else {
                    if (activity.seekActive) {
                        activity.seekActive = false;
                        activity.handler.postDelayed(activity.progressUpdater, 1);
                    }
                    activity.videoView.start();
                    activity.playIcon.setVisibility(View.GONE);
                    break;
                }
            }
            case 3: {
                // A new dialog is built on each tap. setContentView must run before the
                // findViewById calls, or they find nothing in the empty dialog.
                final Dialog dialog = new Dialog(activity, R.style.FullHeightDialog_share);
                dialog.setContentView(R.layout.dialog_message);
                TextView dialogHeder = (TextView) dialog.findViewById(R.id.txt_dia_header);
                TextView dialogName = (TextView) dialog.findViewById(R.id.txt_dia_message);
                dialogHeder.setText("Discard");
                dialogName.setText("Are you sure to discard this video? It may be you lost the video.");
                ((TextView) dialog.findViewById(R.id.txt_dia_ok)).setText("DISCARD");
                View tv_ok = dialog.findViewById(2131362331);
                View img_back = dialog.findViewById(R.id.img_lin_back);
                // The confirm view gets a ClickDispatcher with code 3 and this listener; the back
                // view gets an ActionClickListener holding this listener and the dialog. What each
                // does is decided in those classes.
                tv_ok.setOnClickListener(new ClickDispatcher(3, this));
                img_back.setOnClickListener(new ActionClickListener(this, dialog, 1));
                dialog.show();
                break;
            }
            case 4: {
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom));
                // The view is checked for null before use; pausing keeps playback from going on
                // behind the home screen.
                if (activity.videoView != null && activity.videoView.isPlaying()) {
                    activity.videoView.pause();
                }
                activity.startActivity(new Intent(activity, HomeActivity.class));
                break;
            }
            default: {
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom));
                // Pauses first so the video does not keep playing while the share target is open.
                if (activity.videoView != null && activity.videoView.isPlaying()) {
                    activity.videoView.pause();
                }
                String shareText = "Hey, Check it out HD Video Player with video editor tools.\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                Uri contentUri = null;
                File cachedFile = new File(activity.videoPreviewPath);
                // If the file is missing, the branch ends silently with no toast and no intent.
                if (cachedFile.exists()) {
                    // Above API 21 the file is exposed through the FileProvider authority built
                    // from the package name plus .fileprovider, which the manifest must declare;
                    // API 21 and below use a plain file URI.
                    if (Build.VERSION.SDK_INT > 21) {
                        contentUri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getPackageName() + ".fileprovider", cachedFile);
                    } else {
                        contentUri = Uri.fromFile(cachedFile);
                    }
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    // The stream extra carries the URI, and the text extra carries the message
                    // built above, so a receiving app can use either or both.
                    sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    sendIntent.setType("video/*");
                    // startActivity throws when no installed app accepts the intent; the catch
                    // turns any such exception into a toast instead of a crash.
                    try {
                        activity.startActivity(sendIntent);
                        break;
                    } catch (Exception e) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.noinstallapp), Toast.LENGTH_SHORT).show();
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }
}
