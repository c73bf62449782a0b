/*
 * Loads the videos in one folder in the background for VideoFolderFragment when the fragment has a
 * Creationactivty. runInBackground writes the videos it finds into fragment.files. onPostExecute
 * reads that list, installs a FolderAdapter3 when the list is not empty, toggles the empty layout
 * and hides the loading layout.
 */
package app.video.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.video.player.videoplayerhd.Creationactivty;

import app.dispatch.Dispatcher;
import app.state.VideoUtils;
import app.task.AsyncLoadTask;

import java.io.File;

public final class FolderLoadTask extends AsyncLoadTask {
    public final VideoFolderFragment fragment;
    public final File folder;

    public FolderLoadTask(VideoFolderFragment fragment, Creationactivty activity, File folder) {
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
        // An empty result gives the RecyclerView no new adapter and shows only the empty layout.
        if (!fragment.files.isEmpty()) {
            fragment.adapter = new FolderAdapter3(fragment.files, fragment.activity, new Dispatcher(3,this));
            fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.activity));
            fragment.recyclerView.setAdapter(fragment.adapter);
        }
        if (fragment.files.isEmpty()) {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyLayout.setVisibility(View.GONE);
        }
        fragment.loadingLayout.setVisibility(View.GONE);
    }
}
