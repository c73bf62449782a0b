/*
 * Serves several unrelated callbacks from one object: adding a video to a chosen playlist,
 * reposting a story file, reading and writing a theme preference, dropping a finished review
 * request, and creating class instances without a constructor. Each use stores its objects in
 * payload and target, and the methods cast them to the types they expect. A method called on a
 * handler built for another use therefore throws ClassCastException. Only OnMyClick1 branches on
 * kind.
 */
package app.review;

import app.adapter.ResultCallback;
import app.api.ApiUrls;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import app.listener.PlaylistClickListener;
import model.PlaylistModel;
import inappreview.ReviewClient;
import app.story.ui.StoryActionListener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.video.player.Search.SerchActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.UploadActivity;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.ActionCallback;
import com.video.player.videoplayerhd.VideoList;

import java.io.File;

/**
 * A unified handler class that implements multiple interfaces, using an int kind to distinguish
 * between different implementations and storing callback information in two fields
 */
public final class MultiCallbackHandler implements ObjectConstructor, ActionCallback, PlaylistClickListener, ResultCallback, OnCompleteListener {
    /**
     * Set by each constructor: 0 for review completion, 1 for the review client, 4 for the theme.
     * OnMyClick1 treats 3 as the search screen and any other value as the video list.
     */
    public final int kind;
    /**
     * Not final: getTheme and setTheme overwrite it with the SharedPreferences they open.
     */
    public Object payload;
    public final Object target;
    /**
     * The Context of kind 4 and the preferences last opened through it.
     */
    public Object context;
    public SharedPreferences preferences;

    /**
     * Constructor for different implementation types
     *
     * @param payload The object the callback works on (e.g., an activity or listener)
     * @param target The second object (e.g., a dialog, file or class)
     * @param kind The implementation type
     */
    public MultiCallbackHandler(Object payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    // Constructor for reading and writing the theme preference
    public MultiCallbackHandler(Context context) {
        this.target = context;
        this.context = context;
        this.kind = 4;
    }

    // Constructor for the review client, with a handler on the main looper
    public MultiCallbackHandler(ReviewClient listener) {
        this.target = listener;
        this.kind = 1;
        // Work posted to this handler runs on the main thread.
        this.payload = new Handler(Looper.getMainLooper());
    }

    // Constructor for OnCompleteListener
    public MultiCallbackHandler(ReviewServiceManager reviewServiceManager, TaskCompletionSource taskCompletionSource) {
        this.target = reviewServiceManager;
        this.payload = taskCompletionSource;
        this.kind = 0;
    }

    @Override
    public void OnMyClick1(int position, Object object) {
        switch (kind) {
            case 3:
                // Search screen
                String playlistName = ((PlaylistModel) object).name;
                SerchActivity videoList = (SerchActivity) payload;
                // Adds the search screen's current path to the named playlist; the bottom sheet in
                // target is then closed.
                videoList.mediaRepository.insertSong(videoList.currentPath, playlistName);
                BottomSheetDialog dialog = (BottomSheetDialog) target;
                dialog.dismiss();
                break;
            default:
                // Video list screen
                String name = ((PlaylistModel) object).name;
                // Any kind other than 3 lands here, so on this path payload must be a VideoList.
                VideoList videoList1 = (VideoList) payload;
                videoList1.videoLoader.insertSong(videoList1.selectedPath, name);
                dialog = (BottomSheetDialog) target;
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void OnMyClick2(int position, Object object, View view) {
        // Not implemented for any implementation
    }

    @Override
    public void onResult(int count, boolean uploadDeleted) {
        if (uploadDeleted && count != -1) {
            StoryActionListener actionListener = (StoryActionListener) payload;
            File file = (File) target;
            // The count is stored as the story's view count in string form, and then
            // UploadActivity opens with the file's absolute path under the repost extra.
            actionListener.owner.storyData.viewCount = ApiUrls.concat("", count);
            Intent ml = new Intent(actionListener.owner.activity, UploadActivity.class);
            ml.putExtra("repost", file.getAbsolutePath());
            actionListener.owner.startActivity(ml);
        }
    }

    public int getTheme() {
        try {
            Context context = (Context) target;
            // Opens the private preferences file named var_ plus the package name, e.g. var_p.q
            // for package p.q, and reads theme with a default of 0. Any exception, such as a
            // target that is not a Context, also yields 0.
            payload = context.getSharedPreferences(
                    "var_" + context.getPackageName(), Context.MODE_PRIVATE);
            return ((SharedPreferences) payload).getInt("theme", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setTheme(int n) {
        try {
            Context context = (Context) target;
            payload = context.getSharedPreferences(
                    "var_" + context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = ((SharedPreferences) payload).edit();
            editor.putInt("theme", n);
            // commit writes synchronously, but its boolean result is ignored and any exception is
            // swallowed, so a failed save goes unreported.
            editor.commit();
        } catch (Exception e) {
            // Ignore
        }
    }

    @Override
    public void onComplete(Task task) {
        // OnCompleteListener implementation
        ReviewServiceManager reviewServiceManager = (ReviewServiceManager) target;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) payload;

        // Runs under the manager's lock, the same lock failPendingRequests holds while failing and
        // clearing the set, so this removal cannot interleave with that loop.
        synchronized (reviewServiceManager.lock) {
            reviewServiceManager.pendingRequests.remove(taskCompletionSource);
        }
    }

    @Override
    public Object construct() {
        try {
            // Gson's UnsafeAllocator builds an instance of the Class in target without running any
            // constructor; a failure is rethrown as a RuntimeException naming the type.
            return UnsafeAllocator.INSTANCE.newInstance((Class) target);
        } catch (Exception e) {
            throw new RuntimeException(
                    "Unable to create instance of " + target
                            + ". Registering an InstanceCreator"
                            + " or a TypeAdapter for this type, or adding a no-args constructor"
                            + " may fix this problem.",
                    e);
        }
    }
}
