/*
 * Loads the videos of one folder for VideoFolderFragment2: runInBackground replaces the fragment's
 * files with the VideoUtils.findVideosByFile result, and onPostExecute then sets up the list. A
 * FolderAdapter3 with Dispatcher(5, this) is installed only when videos were found, and that code
 * later sends deletes to DeleteActionListener's default branch.
 */
package app.video.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.dispatch.Dispatcher;
import app.state.VideoUtils;
import com.video.player.videoplayerhd.Creationactivty;
import app.task.AsyncLoadTask;

import java.io.File;

public final class FolderScanTask extends AsyncLoadTask {

    public final File folder;

    public final VideoFolderFragment2 owner;

    public FolderScanTask(VideoFolderFragment2 videoFolderFragment2, Creationactivty creationactivty, File file) {
        super(5, creationactivty);
        this.owner = videoFolderFragment2;
        this.folder = file;
    }

    @Override
    public void runInBackground() {
        VideoFolderFragment2 fragment = this.owner;
        fragment.files = VideoUtils.findVideosByFile(fragment.activity, this.folder);
    }

    @Override
    public void onPostExecute() {
        VideoFolderFragment2 fragment = this.owner;
        if (!fragment.files.isEmpty()) {
            fragment.adapter = new FolderAdapter3(fragment.files, fragment.activity, new Dispatcher(5, this));
            fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.activity));
            fragment.recyclerView.setAdapter(fragment.adapter);
        }
        // The empty view shows when nothing was found; the progress view is hidden either way.
        if (fragment.files.isEmpty()) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }
        fragment.progressView.setVisibility(View.GONE);
    }
}
