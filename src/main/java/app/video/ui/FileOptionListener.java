/*
 * Click handler for a row's option control in VideoListAdapter. It passes the bound position, the
 * video's path string and the clicked view to itemListener.OnMyClick3, so the receiver also gets
 * the view that was tapped.
 */
package app.video.ui;

import android.view.View;

import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import app.listener.ItemClickListener;

public final class FileOptionListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;
    public final VideoData video;

    public FileOptionListener(VideoListAdapter adapter, int i, VideoData videoList) {
        this.adapter = adapter;
        this.position = i;
        this.video = videoList;
    }

    @Override
    public final void onClick(View view) {
        ItemClickListener listener = adapter.itemListener;
        int pos = position;
        String path = video.getM_path();
        listener.OnMyClick3(pos, path, view);
    }
}
