package com.bumptech.glide;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.View;

import com.video.player.Search.SerchActivity;
import com.video.player.galleryvc.GalleryUtils;
import com.video.player.main.SplashActivity;
import com.video.player.photovideomaker.ShareActivity;
import com.video.player.photovideomaker.VideoPlayPreview;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.AppConfig;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.UploadActivity;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;
import com.video.player.videoplayerhd.SpeedControllActivity;
import com.video.player.videoplayerhd.VideoCompress;
import com.video.player.videoplayerhd.VideoCutterMain;

import app.home.listeners.UploadClickListener;
import app.state.VideoUtils;
import app.ui.ClickDispatcher;
import app.video.ui.CompressCallback;
import app.video.ui.CutterCallback;
import app.video.ui.ScanCallback;
import app.video.ui.SpeedControlRunnable;
import net.TaskRunnable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The program's Runnable switch: kind picks the task and the type target must have. 6, 13 and 16
 * are the 100 ms progress loops of the preview, compress and trim players; 12, 14 and 15 run on
 * the UI thread after a tool's FFmpeg run succeeded; 4 and 8 run on worker threads.
 */
public final class o_2 implements Runnable {
    public final int kind;
    public final Object target;

    public o_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // Search screen: reads every video of MediaStore, then shows them filtered by
                // whatever was typed meanwhile. Videos of 1 ms or less are left out.
                SerchActivity activity = (SerchActivity) target;
                ArrayList videos = new ArrayList();
                String[] projection = {MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
                Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        long duration = cursor.getLong(2);
                        if (duration > 1) {
                            videos.add(new VideoData(cursor.getString(0), cursor.getString(1), VideoUtils.formatDuration(duration), GalleryUtils.formatSize(cursor.getLong(3)), cursor.getString(4), cursor.getString(5), cursor.getString(6)));
                        }
                    }
                    cursor.close();
                }
                activity.runOnUiThread(() -> {
                    activity.allVideos.clear();
                    activity.allVideos.addAll(videos);
                    activity.filterVideos(activity.searchInput.getText().toString());
                });
                return;
            }
            case 5: {
                // Consent accepted while offline: after the delay the splash moves on as it does
                // at once when online.
                SplashActivity splash = (SplashActivity) ((ClickDispatcher) target).target;
                splash.loadingLayout.setVisibility(View.VISIBLE);
                splash.contentLayout.setVisibility(View.GONE);
                SplashActivity.openNextScreen(splash);
                return;
            }
            case 6: {
                VideoPlayPreview preview = (VideoPlayPreview) target;
                if (preview.videoView != null) {
                    preview.seekBar.setProgress(preview.videoView.getCurrentPosition());
                    preview.elapsedView.setText(DateUtils.formatElapsedTime(preview.videoView.getCurrentPosition() / 1000));
                    preview.seekBar.setMax(preview.videoView.getDuration());
                    preview.textToatl.setText(DateUtils.formatElapsedTime(preview.videoView.getDuration() / 1000));
                    preview.handler.postDelayed(this, 100);
                }
                return;
            }
            case 8: {
                // Upload: posts the video, its thumbnail and the form fields as one multipart
                // request; TaskRunnable kind 3 reports the answer on the UI thread.
                UploadActivity activity = ((UploadClickListener) target).activity;
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("user_id", AppConfig.userId)
                        .addFormDataPart("keyword", "6BruTbEO01+XL+w1SqwVZHXXkRY=")
                        .addFormDataPart("description", activity.descriptionInput.getText().toString())
                        .addFormDataPart("languges", String.valueOf(activity.selectedLanguage))
                        .addFormDataPart("video", activity.videoFile.getName(), RequestBody.create(activity.videoFile, MediaType.parse("video/*")));
                if (activity.thumbnailPath != null) {
                    File thumbnail = new File(activity.thumbnailPath);
                    body.addFormDataPart("thumbnail", thumbnail.getName(), RequestBody.create(thumbnail, MediaType.parse("image/jpeg")));
                }
                Request request = new Request.Builder().url(AppConfig.baseUrl + "upload_video").post(body.build()).build();
                Response response = null;
                try {
                    response = new OkHttpClient().newCall(request).execute();
                    // The body is read here, off the UI thread, where TaskRunnable reads it again.
                    response = response.newBuilder().body(ResponseBody.create(response.body().string(), response.body().contentType())).build();
                } catch (IOException e) {
                    e.getMessage();
                }
                activity.runOnUiThread(new TaskRunnable(activity, response, 3));
                return;
            }
            case 12: {
                // Speed change saved: open the preview of the new file.
                SpeedControllActivity activity = (SpeedControllActivity) ((ScanCallback) target).state.target;
                new SpeedControlRunnable(activity, 1).run();
                return;
            }
            case 13: {
                VideoCompress activity = (VideoCompress) target;
                if (activity.videoView != null) {
                    activity.seekBar.setProgress(activity.videoView.getCurrentPosition());
                    activity.currentTimeText.setText(DateUtils.formatElapsedTime(activity.videoView.getCurrentPosition() / 1000));
                    activity.seekBar.setMax(activity.videoView.getDuration());
                    activity.progressHandler.postDelayed(this, 100);
                }
                return;
            }
            case 14: {
                // Compression finished: open the share screen for the new file.
                VideoCompress activity = ((CompressCallback) target).owner.activity;
                activity.startActivity(new Intent(activity, ShareActivity.class).putExtra("videopath", activity.outputPath));
                return;
            }
            case 15: {
                // Trim finished: open the share screen for the new file.
                VideoCutterMain activity = ((CutterCallback) target).owner;
                activity.startActivity(new Intent(activity, ShareActivity.class).putExtra("videopath", activity.outputPath));
                return;
            }
            default: {
                VideoCutterMain activity = (VideoCutterMain) target;
                if (activity.videoView != null) {
                    // the cutter's seek bar counts seconds
                    activity.seekBar.setProgress(activity.videoView.getCurrentPosition() / 1000);
                    activity.seekBar.setMax(activity.videoView.getDuration() / 1000);
                    activity.handler.postDelayed(this, 100);
                }
                return;
            }
        }
    }
}
