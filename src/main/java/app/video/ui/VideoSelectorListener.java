/*
 * Reacts to VideoListSelector's row taps and to its loaded list. onVideosLoaded copies the list
 * into pendingItems and selectedItems and switches between the list and header views. OnMyClick1
 * looks up the tapped video in pendingItems by path, then opens the trimmer, speed or compress
 * screen named by HomeActivity.selectedTool, passing the path. OnMyClick3 is empty, so option taps
 * do nothing here.
 */
package app.video.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.gallery.VideosCallback;
import app.listener.ItemClickListener;

import com.video.player.main.HomeActivity;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;
import com.video.player.videoplayerhd.SpeedControllActivity;
import com.video.player.videoplayerhd.VideoCompress;
import com.video.player.videoplayerhd.VideoCutterMain;
import com.video.player.videoplayerhd.VideoListSelector;

import java.util.ArrayList;
import java.util.Objects;

public final class VideoSelectorListener implements ItemClickListener, VideosCallback {

    public final VideoListSelector activity;

    public VideoSelectorListener(VideoListSelector videoListSelector) {
        this.activity = videoListSelector;
    }

    @Override
    public final void OnMyClick1(int i, Object obj) {
        VideoListSelector videoListSelector = this.activity;
        Intent intent;
        try {
            // A position past the end of selectedItems does nothing.
            if (videoListSelector.selectedItems.size() > i) {
                VideoData videoData = (VideoData) videoListSelector.selectedItems.get(i);
                int i2 = 0;
                // Every entry with a matching path is handled, so duplicate paths would start the
                // tool screen once per match.
                while (i2 < videoListSelector.pendingItems.size()) {
                    if (videoListSelector.pendingItems.size() > i2) {
                        if (((VideoData) videoListSelector.pendingItems.get(i2)).getM_path().equals(videoData.getM_path())) {
                            VideoData matchedVideo = (VideoData) videoListSelector.pendingItems.get(i2);

                            // If selectedTool is null, hashCode below throws; the catch turns that
                            // into the file-not-found toast.
                            int toolType = -1;
                            int hashCode = HomeActivity.selectedTool.hashCode();

                            // The hash checks only narrow the choice. Each branch still confirms
                            // with equals, so only the exact strings "trimmer", "speed" and
                            // "compress" map to types 0, 1 and 2.
                            if(hashCode!=-1059707272){


                                if(hashCode!=-599266462){
                                    if(hashCode==109641799&&HomeActivity.selectedTool.equals("speed")){


                                        toolType= 1;
                                    }
                                }else if(HomeActivity.selectedTool.equals("compress")){

                                    toolType = 2;


                                }
                            }else if(HomeActivity.selectedTool.equals("trimmer")){

                                toolType=0;
                            }

                            // Type -1 matches no case, so an unknown tool starts nothing.
                            switch (toolType) {

                                case 0:

                                    intent = new Intent(videoListSelector, VideoCutterMain.class);
                                    intent.putExtra("path", matchedVideo.getM_path());
                                    videoListSelector.startActivity(intent);

                                    break;

                                case 1:

                                    intent = new Intent(videoListSelector, SpeedControllActivity.class);
                                    intent.putExtra("path", matchedVideo.getM_path());
                                    videoListSelector.startActivity(intent);


                                     break;

                                case 2:

                                    intent = new Intent(videoListSelector, VideoCompress.class);
                                    intent.putExtra("path", matchedVideo.getM_path());
                                    videoListSelector.startActivity(intent);


                                    break;

                            }
                        }
                    }
                    i2++;
                }
            }
        } catch (Exception ex) {
            // Any exception in the lookup or in starting the tool screen ends here and shows the
            // file-not-found toast.
            Toast.makeText(videoListSelector, videoListSelector.getResources().getString(R.string.str_file_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void OnMyClick3(int i, Object obj, View view) {
    }

    @Override
    public final void onVideosLoaded(@NonNull ArrayList arrayList) {

        VideoListSelector videoListSelector = this.activity;
        // Same refresh as VideoListListener.onVideosLoaded: both lists are cleared, pendingItems
        // is refilled from the result, and its entries are copied into selectedItems in order.
        videoListSelector.selectedItems.clear();
        videoListSelector.pendingItems.clear();
        videoListSelector.pendingItems.addAll(arrayList);

        for (int i = 0; i < videoListSelector.pendingItems.size(); i++) {
            videoListSelector.selectedItems.add(videoListSelector.pendingItems.get(i));
        }


        videoListSelector.adapter.notifyDataSetChanged();

        if(videoListSelector.selectedItems.size()>0){
            videoListSelector.recyclerView.setVisibility(View.VISIBLE);
            videoListSelector.headerLayout.setVisibility(View.GONE);
        }else{
            videoListSelector.selectedItems.size();
            videoListSelector.recyclerView.setVisibility(View.GONE);
            videoListSelector.headerLayout.setVisibility(View.VISIBLE);
        }

        // emptyLayout is hidden in both cases; the header layout is what appears for an empty
        // list.
        videoListSelector.emptyLayout.setVisibility(View.GONE);
        Objects.toString(videoListSelector.selectedItems);
    }
}
