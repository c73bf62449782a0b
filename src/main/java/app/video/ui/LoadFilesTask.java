/*
 * Loads the video list for CreationFragment and then shows it. runInBackground replaces the
 * fragment's files with the result of VideoUtils.findVideosByFile for the given directory.
 * onPostExecute then reads that list to set up the RecyclerView, the empty view and the loading
 * view.
 */
package app.video.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.dispatch.Dispatcher;
import app.state.VideoUtils;
import app.task.AsyncLoadTask;

import com.video.player.videoplayerhd.Creationactivty;

import java.io.File;

public final class LoadFilesTask extends AsyncLoadTask {

    public final CreationFragment fragment;
    public final File files;

    public LoadFilesTask(CreationFragment creationFragment, Creationactivty creationactivty, File file) {
        super(5, creationactivty);
        this.fragment = creationFragment;
        this.files = file;
    }

    @Override
    public final void runInBackground() {
        this.fragment.files = VideoUtils.findVideosByFile(this.fragment.activity, this.files);
    }

    @Override
    public final void onPostExecute() {

       CreationFragment creationFragment = this.fragment;

        // When the list is empty, no adapter or layout manager is set and only the empty view
        // appears.
        if (!creationFragment.files.isEmpty()) {
            creationFragment.adapter = new FolderAdapter3(creationFragment.files, creationFragment.activity, new Dispatcher(4, this));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(creationFragment.activity);
            creationFragment.recyclerView.setLayoutManager(linearLayoutManager);
            creationFragment.recyclerView.setAdapter(creationFragment.adapter);
        }
        if (creationFragment.files.isEmpty()) {
            creationFragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            creationFragment.emptyView.setVisibility(View.GONE);
        }

        // The loading view is hidden whether or not any files were found.
        creationFragment.loadingView.setVisibility(View.GONE);

    }
}
