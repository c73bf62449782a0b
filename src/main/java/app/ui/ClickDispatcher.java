/*
 * Routes each click to one of fourteen actions chosen by the type given at construction, casting
 * the stored target to the class that action expects. Most actions close or back out of a screen.
 * Others save the privacy consent flag and leave the splash screen, reset player zoom, open a
 * single category with its items, or cancel a running FFmpeg job and remove its output. A target
 * of the wrong class for its type fails with a ClassCastException only when the click arrives.
 */
package app.ui;

import app.adapter.CategoryArgs;
import app.ffmpeg.FFmpegRunner;
import app.player.listeners.VideoPreviewClickListener;
import app.review.MultiCallbackHandler;
import app.ui2.ActionClickListener;
import app.video.ui.VideoCompressClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.bumptech.glide.o_2;
import com.video.player.ads.application.AdUtils;
import com.video.player.main.PlaylistActivity;
import com.video.player.main.SplashActivity;
import com.video.player.player.MainActivity_Player;
import com.video.player.player.util.VideoPlayerNew;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.AddVideoActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.AllCategoriesActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.SingleCategoryActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.fragments.activitiess.MyVideoListActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayerhd.Creationactivty;
import com.video.player.videoplayerhd.SpeedControllActivity;
import com.video.player.videoplayerhd.VideoListSelector;
import com.video.player.videoplayerhd.VideoselectActivity;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Thats my main class for handle clicks
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. It is public and not final, so it can be reassigned after
     * construction.
     */
    public int type;
    /**
     * The class depends on type: for example, PlaylistActivity for 1, CategoryArgs for 8 and
     * VideoselectActivity for the default branch.
     */
    public final Object target;

    public ClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any type outside 1–13 falls to default and expects a VideoselectActivity.
        switch (type) {
            case 1:
                PlaylistActivity activity = (PlaylistActivity) target;
                // The loaded animation is started on the clicked view, then the activity navigates
                // back.
                final Animation animation = AnimationUtils.loadAnimation(activity, 2130771992);
                view.startAnimation(animation);
                activity.onBackPressed();
                return;
            case 2:
                SplashActivity adSplash = (SplashActivity) target;
                // Consent must be ticked first; otherwise only a toast is shown and nothing is
                // stored.
                if (adSplash.privacyCheckBox.isChecked()) {
                    MultiCallbackHandler settings = adSplash.settings;
                    String isPrivacyRead = AdUtils.isPrivacyRead;
                    try {
                        // The flag goes to a preference file named var_ plus the package name, and
                        // the opened preferences are cached on settings. commit writes
                        // synchronously, and any exception is swallowed.
                        SharedPreferences sharedPreferences = ((Context) settings.context)
                                .getSharedPreferences("var_" + ((Context) settings.context).getPackageName(), 0);
                        settings.preferences = sharedPreferences;
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean(isPrivacyRead, true);
                        editor.commit();
                    } catch (Exception e) {
                        // Failing to store the flag does not stop the splash flow
                    }
                    // When online, the loading layout replaces the content and the next screen
                    // opens at once. Otherwise o_2(5, this) is posted to run after one second on
                    // this thread's looper.
                    if (AdUtils.isOnline(adSplash)) {
                        adSplash.loadingLayout.setVisibility(View.VISIBLE);
                        adSplash.contentLayout.setVisibility(View.GONE);
                        SplashActivity.openNextScreen(adSplash);
                        return;
                    }
                    new Handler().postDelayed(new o_2(5, this), 1000L);
                } else {
                    Toast.makeText(adSplash, "Please check Policy check box first", Toast.LENGTH_SHORT).show();
                }
                return;
            case 3:
                ((VideoPreviewClickListener) target).activity.finish();
                return;
            case 4:
                MainActivity_Player mainActivity_000 = (MainActivity_Player) target;
                // Leaves zoom mode: hides the toggle, clears the zoom flag, marks default size,
                // and recomputes the video size from the current surface and the media's own
                // dimensions before the toast.
                mainActivity_000.toggleButton.setVisibility(View.GONE);
                VideoPlayerNew videoPlayerNew = mainActivity_000.videoPlayer;
                videoPlayerNew.isZoomed = false;
                videoPlayerNew.isDefaultSize = true;
                videoPlayerNew.updateVideoSize(videoPlayerNew.surfaceWidth, videoPlayerNew.surfaceHeight, videoPlayerNew.mediaPlayer.getVideoWidth(), videoPlayerNew.mediaPlayer.getVideoHeight());
                Toast.makeText(mainActivity_000, mainActivity_000.getResources().getString(2131820895), 0).show();
                return;
            case 5:
                AddVideoActivity addVideosActivity = (AddVideoActivity) target;
                // The result is set before finish so the caller receives RESULT_OK.
                addVideosActivity.setResult(Activity.RESULT_OK);
                addVideosActivity.finish();
                return;
            case 6:
                ((AllCategoriesActivity) target).onBackPressed();
                return;
            case 7:
                ((SingleCategoryActivity) target).onBackPressed();
                return;
            case 8:
                CategoryArgs args = (CategoryArgs) target;
                // The shared AppConfig.itemList is cleared and refilled rather than replaced, so
                // every holder of that list sees the new items. SingleCategoryActivity gets only
                // the category name, as the cat_name extra.
                AppConfig.itemList.clear();
                AppConfig.itemList.addAll(args.items);
                Intent i = new Intent(args.context, SingleCategoryActivity.class);
                i.putExtra("cat_name", args.category.categories);
                args.context.startActivity(i);
                return;
            case 9:
                ((MyVideoListActivity) target).onBackPressed();
                return;
            case 10:
                Creationactivty creationactivty = (Creationactivty) target;
                final Animation animation1 = AnimationUtils.loadAnimation(creationactivty, 2130771992);
                view.startAnimation(animation1);
                creationactivty.onBackPressed();
                return;
            case 11: {
                // Cancels FFmpeg with nativeFFmpegCancel(0L) and deletes the speed-control output
                // file if it exists. It then hands that path to the media scanner with no MIME
                // type and no callback.
                AtomicLong idCounter = FFmpegRunner.executionIdCounter;
                Config.nativeFFmpegCancel(0L);
                ActionClickListener actionClickListener = (ActionClickListener) target;
                File file = new File(((SpeedControllActivity) actionClickListener.target).outputPath);
                if (file.exists()) {
                    file.delete();
                }
                MediaScannerConnection.scanFile((SpeedControllActivity) actionClickListener.target, new String[]{file.toString()}, null, null);
                return;
            }
            case 12: {
                // Runs the same cancel, delete and rescan sequence as case 11, using the compress
                // activity's output path.
                AtomicLong idCounter = FFmpegRunner.executionIdCounter;
                Config.nativeFFmpegCancel(0L);
                VideoCompressClickListener videoCompressClickListener;
                videoCompressClickListener = (VideoCompressClickListener) target;
                File file = new File(videoCompressClickListener.activity.outputPath);
                if (file.exists()) {
                    file.delete();
                }
                MediaScannerConnection.scanFile(videoCompressClickListener.activity, new String[]{file.toString()}, null, null);
                return;
            }
            case 13:
                ((VideoListSelector) target).onBackPressed();
                return;
            default:
                // Runs the same animate-then-back sequence as case 1.
                VideoselectActivity videosActivity = (VideoselectActivity) target;
                final Animation animation2 = AnimationUtils.loadAnimation(videosActivity, 2130771992);
                view.startAnimation(animation2);
                videosActivity.onBackPressed();
        }
    }

}
