/*
 * Options-button handler for VideoListAdapter2. It sends the row position, the video's path as a
 * String, and the tapped view to OnMyClick3 on the adapter's callback; VideoListListener uses that
 * view as the popup menu anchor.
 */
package app.video.ui;

import android.view.View;

import com.video.player.videoplayerhd.FragmentFolder.VideoData;

public final class VideoMenuClickListener implements View.OnClickListener {

    public final VideoListAdapter2 adapter;
    public final int position;
    public final VideoData video;

    public VideoMenuClickListener(VideoListAdapter2 videoListAdapter, int position, VideoData video) {
        this.adapter = videoListAdapter;
        this.position = position;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        adapter.callback.OnMyClick3(position, video.getM_path(), view);
    }
}
