/*
 * Hosts the single-video list: it inflates its layout, finds the RecyclerView, creates a
 * Dispatcher for item clicks and submits a TaskRunnable carrying this fragment and a main-looper
 * Handler to a single worker thread. GalleryLoadRunnable later reads activity, itemList,
 * clickListener and recyclerView from this fragment to bind a VideoAdapter.
 */
package app.story.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.R;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.activities.GalleryActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dispatch.Dispatcher;
import app.videofolders.VideoAdapter;
import net.TaskRunnable;

/**
 * Vertical list of individual videos.
 */
public class GalleryFragment extends Fragment {

    /**
     * GalleryLoadRunnable gives this same list object, not a copy, to the VideoAdapter.
     */
    public final ArrayList itemList = new ArrayList();
    public final ArrayList pendingItems = new ArrayList();
    public GalleryActivity activity;
    public RecyclerView recyclerView;
    public VideoAdapter galleryAdapter;
    public Dispatcher clickListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The cast fails unless the host is a GalleryActivity; GalleryLoadRunnable reads this
        // field for both the adapter and the layout manager.
        activity = (GalleryActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_gallery_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.rv_video_gallery);
        LinearLayout emptyView = view.findViewById(R.id.folder_no_data_found);

        // Assigned before the task is submitted, so it is already in place when
        // GalleryLoadRunnable copies it into the adapter.
        clickListener = new Dispatcher(27, this);

        // Kicks off loading on worker thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new TaskRunnable(this, handler, 5));
        // The submitted task still runs; shutdown only refuses new work and lets the thread end
        // afterwards.
        executor.shutdown();
    }
}
