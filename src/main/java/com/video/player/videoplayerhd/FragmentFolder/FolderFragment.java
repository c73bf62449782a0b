/*
 * Shows the video folders reported by VideoLoader in a vertical list inside MainActivity. Tapping
 * a folder opens VideoList with that folder's id and name, and the search icon opens
 * SerchFolderActivity. onCreateView binds views and then loads through setdata. onResume reloads
 * only when the static VideoUtils.flagB is set.
 */
package com.video.player.videoplayerhd.FragmentFolder;

import app.video.ui.FolderAdapter;

import app.listener.PlaylistClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.BucketListCallback;
import app.gallery.VideoLoader;
import app.state.VideoUtils;

import com.video.player.Search.SerchFolderActivity;
import com.video.player.videoplayerhd.MainActivity;
import com.video.player.videoplayerhd.VideoList;

import java.util.ArrayList;

import app.model.VideoFolder;

public class FolderFragment extends Fragment {

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place so the adapter's
     * reference stays valid across reloads.
     */
    ArrayList<Object> allfolder=new ArrayList<>();
    RecyclerView recyclerView;
    MainActivity activity;
    FolderAdapter ad_videoFolder;
    LinearLayout listnotfond;
    private LinearLayout progrssview;
    private ImageView searchhfolder;
    private String TAG="jdoe";

    public FolderFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        activity=(MainActivity) getActivity();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.folam_navsrc,container,false);
        // init must precede setdata, which uses recyclerView and the status views.
        init(rootView);
        setdata();
        return rootView;
    }
    private void init(View view) {
        searchhfolder=view.findViewById(R.id.title_serch);
        recyclerView=(RecyclerView) view.findViewById(R.id.recyclerView);
        listnotfond=(LinearLayout) view.findViewById(R.id.folder_listnotfond);
        progrssview=(LinearLayout) view.findViewById(R.id.progrssview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        searchhfolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The zoom animation starts and the search screen opens at the same moment,
                // without waiting for the animation to end.
                v.startAnimation( AnimationUtils.loadAnimation(activity,R.anim.zoom_btn));
                Intent intent=new Intent(activity,SerchFolderActivity.class);
                startActivity(intent);
            }
        });
    }
    private void setdata() {
        // Each call builds a new adapter and loader over the same allfolder list, so a reload from
        // onResume replaces the adapter.
        ad_videoFolder = new FolderAdapter(allfolder, new PlaylistClickListener() {
            @Override
            public void OnMyClick1(int posision, Object item) {
                itenttopass(item);


            }

            @Override
            public void OnMyClick2(int posision, Object item, View view) {

            }
        });
        recyclerView.setAdapter(ad_videoFolder);
        VideoLoader vl=new VideoLoader(activity, new BucketListCallback() {
            @Override
            public void bucketList(ArrayList<VideoFolder> listFolder) {
                allfolder.clear();
                allfolder.addAll(listFolder);
                ad_videoFolder.notifyDataSetChanged();
                if(allfolder.size()>0){

                    recyclerView.setVisibility(View.VISIBLE);
                    listnotfond.setVisibility(View.GONE);

                    progrssview.setVisibility(View.GONE);


                }else{
                    String size=String.valueOf(allfolder.size());
                    size=size+"lss";
                    recyclerView.setVisibility(View.GONE);
                    listnotfond.setVisibility(View.VISIBLE);
                    progrssview.setVisibility(View.GONE);
                }

            }
        });


        vl.execute();

    }

    /**
     * Items must be VideoFolder, otherwise the cast throws. Only id and name are passed to
     * VideoList.
     */
    private void itenttopass(Object item) {
        Intent intent=new Intent(activity,VideoList.class);
        VideoFolder vf = (VideoFolder) item;
        intent.putExtra("id",vf.id);
        intent.putExtra("name",vf.name);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // flagB is static and FolderFragment1 clears it too, so whichever of the two resumes first
        // consumes it and reloads.
        if(VideoUtils.flagB){
            VideoUtils.flagB=false;
            setdata();
        }
    }

}
