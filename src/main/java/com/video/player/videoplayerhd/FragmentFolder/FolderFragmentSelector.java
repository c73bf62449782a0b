/*
 * Lists the video folders found on the device and lets the user pick a video through them, then
 * passes the chosen path back to the hosting screen. setdata attaches an adapter over the shared
 * allfolder list and starts a VideoLoader. The loader's callback refills that list and switches
 * between the list and the empty view. Tapping a folder opens VideoListSelector for request 1001.
 * When it returns RESULT_OK with a path, onActivityResult sets that path as the host activity's
 * result and finishes the host. The host must be a VideoselectActivity, since onCreate casts to
 * it.
 */
package com.video.player.videoplayerhd.FragmentFolder;

import app.video.ui.FolderAdapter2;

import app.listener.PlaylistClickListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.player.videoplayerhd.R;
import com.video.player.videoplayerhd.VideoListSelector;
import com.video.player.videoplayerhd.VideoselectActivity;

import java.util.ArrayList;

import app.gallery.BucketListCallback;
import app.gallery.VideoLoader;

import app.model.VideoFolder;

import app.state.VideoUtils;

public class FolderFragmentSelector extends Fragment {

    RecyclerView recyclerView;
    LinearLayout listnotfond;
    private LinearLayout progrssview;
    /**
     * Backing list for the adapter, handed over by reference. The loader callback clears and
     * refills this same object instead of replacing it, so the adapter sees the new folders once
     * notifyDataSetChanged runs.
     */
    ArrayList<Object> allfolder = new ArrayList<>();
    FolderAdapter2 ad_videoFolder;
    private String TAG = "akki";
    VideoselectActivity activity;
    private RelativeLayout header;

    private void setdata() {

        PlaylistClickListener videofolder = new PlaylistClickListener() {
            @Override
            public void OnMyClick1(int position, Object firstvideo) {

                // Only the folder's id and name are passed on. The screen is started with request
                // code 1001, which onActivityResult matches.
                Intent intent = new Intent(activity, VideoListSelector.class);
                VideoFolder firstvideo2 = (VideoFolder) firstvideo;

                intent.putExtra("id", firstvideo2.id);

                intent.putExtra("name", firstvideo2.name);
                startActivityForResult(intent, 1001);

            }

            @Override
            public void OnMyClick2(int position, Object clickID, View view) {

            }
        };

        FolderAdapter2 adapter = new FolderAdapter2();
        adapter.folders = allfolder;
        adapter.folderListener = videofolder;
        ad_videoFolder = adapter;
        recyclerView.setAdapter(ad_videoFolder);
        // The callback hides the progress view in both branches. With an empty result, the
        // not-found view takes the list's place.
        new VideoLoader(activity, new BucketListCallback() {
            @Override
            public void bucketList(ArrayList<VideoFolder> idVideoFolders) {
                allfolder.clear();
                allfolder.addAll(idVideoFolders);
                ad_videoFolder.notifyDataSetChanged();

                if (allfolder.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    listnotfond.setVisibility(View.GONE);
                    progrssview.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    listnotfond.setVisibility(View.VISIBLE);
                    progrssview.setVisibility(View.GONE);

                }
            }
        }).execute();

    }

    @SuppressLint("WrongConstant")
    private void init(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        header = (RelativeLayout) view.findViewById(R.id.rl_header);
        header.setVisibility(View.GONE);
        listnotfond = (LinearLayout) view.findViewById(R.id.fragment_folder_list_not_found);
        progrssview = (LinearLayout) view.findViewById(R.id.progrssview);

        // 1 is the vertical orientation constant passed as a literal, which is why the constant
        // lint check is suppressed on this method.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 1, false));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The path is forwarded only for a RESULT_OK reply to request 1001 with non-null data. Any
        // other result, such as a cancel, leaves this screen open.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String stringExtra = data.getStringExtra("path");
                    Intent intent = new Intent();
                    intent.putExtra("path", stringExtra);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (VideoselectActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragments_folder_select, container, false);
        init(inflate);
        setdata();
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (VideoUtils.flagB) {
            // Each call builds a new adapter and starts another load, so the folder list is
            // refreshed on every resume while VideoUtils.flagB is set.
            setdata();


        }
    }
}
