/*
 * Click handler for one row of VideoListAdapter. It sends the row's position, and a File built
 * from the video's path, to the adapter's itemListener through OnMyClick1.
 */
package app.video.ui;

import android.view.View;

import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import java.io.File;

import app.listener.ItemClickListener;

public final class FileClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;
    public final VideoData video;

    /**
     * Position and video are fixed when the row is bound, so a click reports the values from that
     * bind.
     */
    public FileClickListener(VideoListAdapter adapter, int i, VideoData videoList) {
        this.adapter = adapter;
        this.position = i;
        this.video = videoList;
    }

    @Override
    public final void onClick(View view) {
        ItemClickListener listener = adapter.itemListener;
        int pos = position;
        File file = new File(video.getM_path());
        listener.OnMyClick1(pos, file);
    }
}
