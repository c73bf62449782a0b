/*
 * Shows the videos found in the app's motion folder under the download directory. onCreate caches
 * the hosting Creationactivty. onCreateView then inflates the layout, builds the folder path and
 * starts a LoadFilesTask, which later fills files and sets up the adapter, the empty view and the
 * loading view. pruneEntries strips Integer entries from files and updates the empty view. The
 * launcher for intent-sender results is registered in the constructor.
 */
package app.video.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.state.VideoUtils;

import com.video.player.videoplayerhd.Creationactivty;

import java.io.File;
import java.util.ArrayList;

public class CreationFragment extends Fragment {

    public static final int DEFAULT_MODE = 0;

    public Creationactivty activity;
    public FolderAdapter3 adapter;
    public RelativeLayout emptyView;
    /**
     * LoadFilesTask.runInBackground replaces this list as a whole; pruneEntries edits it in place.
     */
    public ArrayList files = new ArrayList();
    public RecyclerView recyclerView;
    public int selectedIndex;

    public LinearLayout loadingView;

    public final ActivityResultLauncher intentSenderLauncher;

    /**
     * Walks the list once and removes an Integer found at the index being checked. After each step
     * it shows emptyView (0 is VISIBLE) if the list has become empty, or hides it (8 is GONE)
     * otherwise. If the list is empty on entry, the loop is skipped and emptyView is shown
     * directly.
     */
    public final void pruneEntries() {
        files.size();
        if (!files.isEmpty()) {
            for (int i = 0; i < files.size(); i++) {
                if (i < files.size() && i < files.size() && files.get(i) instanceof Integer) {
                    files.remove(i);
                }
                if (files.isEmpty()) {
                    emptyView.setVisibility(0);
                } else {
                    emptyView.setVisibility(8);
                }
            }
            return;
        }
        emptyView.setVisibility(0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must be set before onCreateView, because LoadFilesTask and its adapter take this
        // activity; the fragment lifecycle runs onCreate first.
        this.activity = (Creationactivty) getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View layout = layoutInflater.inflate(R.layout.fragment_videos_folder, viewGroup, false);
        this.recyclerView = (RecyclerView) layout.findViewById(R.id.gridview);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.loadingView = (LinearLayout) layout.findViewById(R.id.linearlayout_loading_subfolders);
        this.emptyView = (RelativeLayout) layout.findViewById(R.id.empty_View);
        // The path is DOWNLOAD_DIR, then the app name string, a slash, then MOTION_DIR.
        String DOWNLOAD_DIR = VideoUtils.DOWNLOAD_DIR + getResources().getString(R.string.app_name) + "/" + VideoUtils.MOTION_DIR;
        File file = new File(DOWNLOAD_DIR);
        LoadFilesTask loadFilesTask = new LoadFilesTask(this, this.activity, file);
        loadFilesTask.execute();
        return layout;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    public CreationFragment() {
        new ArrayList();
        // Registering in the constructor meets the AndroidX rule that registerForActivityResult be
        // called before the fragment is created.
        ActivityResultLauncher registerForActivityResult = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new androidx.constraintlayout.core.state.a_2(13, this));
        this.intentSenderLauncher = registerForActivityResult;
    }
}
