/*
 * The same folder load for VideoFolderFragment, used when the fragment's activity field is null
 * and a plain FragmentActivity is passed instead. runInBackground fills fragment.files from the
 * folder. onPostExecute builds a FolderAdapter3 with a Dispatcher made with code 2 instead of 3,
 * attaches it with a vertical LinearLayoutManager and switches the empty and loading layouts.
 */
package app.video.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.dispatch.Dispatcher;
import app.state.VideoUtils;
import app.task.AsyncLoadTask;

import java.io.File;

public final class FolderLoadTaskFromActivity extends AsyncLoadTask {
    public final VideoFolderFragment fragment;
    public final File folder;

    public FolderLoadTaskFromActivity(VideoFolderFragment fragment, FragmentActivity activity, File folder) {
        super(5, activity);
        this.fragment = fragment;
        this.folder = folder;
    }

    @Override
    public final void runInBackground() {
        fragment.files = VideoUtils.findVideosByFile(fragment.activity, folder);
    }

    @Override
    public final void onPostExecute() {
        if (!fragment.files.isEmpty()) {
            fragment.adapter = new FolderAdapter3(fragment.files, fragment.activity, new Dispatcher(2, this));
            fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.activity));
            fragment.recyclerView.setAdapter(fragment.adapter);
        }
        if (fragment.files.isEmpty()) {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyLayout.setVisibility(View.GONE);
        }
        // The loading layout is hidden whether or not any videos were found.
        fragment.loadingLayout.setVisibility(View.GONE);
    }
}
