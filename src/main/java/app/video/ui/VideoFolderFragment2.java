/*
 * Fragment that lists the videos of one folder built from VideoUtils.DOWNLOAD_DIR, the app name
 * and VideoUtils.TRIM_DIR. Each onCreateView starts a FolderScanTask, which fills files and
 * installs a FolderAdapter3. A delete from that list goes through DeleteActionListener's default
 * branch, which sets pendingPosition and, on API 30 and later, launches intentLauncher. On
 * RESULT_OK the callback removes that entry and refreshes the list and empty view.
 */
package app.video.ui;

import android.app.Activity;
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
import com.video.player.videoplayerhd.R;

import java.io.File;
import java.util.ArrayList;

public class VideoFolderFragment2 extends Fragment {

    /**
     * Starts empty and is replaced by the scan task; the adapter holds the same list object.
     */
    public ArrayList files = new ArrayList();
    /**
     * Null until the scan finds at least one video.
     */
    public FolderAdapter3 adapter;
    public Creationactivty activity;

    public RecyclerView recyclerView;
    public LinearLayout progressView;
    public RelativeLayout emptyView;
    public static final int NONE = 0;
    /**
     * Index of the row awaiting deletion, read by the intentLauncher callback.
     */
    public int pendingPosition = NONE;
    /**
     * Registered in a field initializer, so registration happens while the fragment is constructed
     * and before it starts, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher intentLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
                // Cancelled or failed requests leave the list unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // The delete request was confirmed, drop the entry from the list
                    this.files.remove(this.pendingPosition);
                    if (this.files.isEmpty()) {
                        this.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        this.emptyView.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                }
            });

    /**
     * With an empty list it shows the empty view. Otherwise it walks the list, removes entries
     * that are Integer objects and resets the empty view's visibility after each step.
     */
    public void updateEmptyState() {
        if (this.files.size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else if (this.files.size() != 0) {
            for (int i = 0; i < this.files.size(); i++) {
                if (i < this.files.size() && i < this.files.size() && this.files.get(i) instanceof Integer) {
                    this.files.remove(i);
                }
                if (this.files.isEmpty()) {
                    this.emptyView.setVisibility(View.VISIBLE);
                } else {
                    this.emptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The host activity must be a Creationactivty, or this cast throws ClassCastException.
        this.activity = (Creationactivty) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_folder_2, viewGroup, false);
        this.recyclerView = inflate.findViewById(R.id.cattegory_rv);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.progressView = inflate.findViewById(R.id.main_progress);
        this.emptyView = inflate.findViewById(R.id.empty_view);

        String path = VideoUtils.DOWNLOAD_DIR + getResources().getString(R.string.app_name) + "/" + VideoUtils.TRIM_DIR;

        File file = new File(path);

        // The scan runs again each time the view is recreated.
        new FolderScanTask(this, this.activity, file).execute();
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
