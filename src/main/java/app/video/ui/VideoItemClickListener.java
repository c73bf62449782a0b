/*
 * Row click handler for VideoGridAdapter. It passes the bound position, and a File made from the
 * video's path, to OnMyClick1 on the adapter's itemListener. When that listener is
 * VideoListListener, the position indexes selectedItems.
 */
package app.video.ui;

import android.view.View;

import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import java.io.File;

public final class VideoItemClickListener implements View.OnClickListener {

    public final VideoGridAdapter adapter;
    public final int position;
    public final VideoData video;

    public VideoItemClickListener(VideoGridAdapter videoGridAdapter, int position, VideoData video) {
        this.adapter = videoGridAdapter;
        this.position = position;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        adapter.itemListener.OnMyClick1(position, new File(video.getM_path()));
    }
}
