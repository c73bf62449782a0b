/*
 * Row click handler for VideoListAdapter2. It forwards the row's position, and a File built from
 * the video's path, to OnMyClick1 on the adapter's callback.
 */
package app.video.ui;

import android.view.View;

import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import java.io.File;

public final class VideoFileClickListener implements View.OnClickListener {

    public final VideoListAdapter2 adapter;
    public final int position;
    public final VideoData video;

    public VideoFileClickListener(VideoListAdapter2 videoListAdapter, int position, VideoData video) {
        this.adapter = videoListAdapter;
        this.position = position;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        adapter.callback.OnMyClick1(position, new File(video.getM_path()));
    }
}
