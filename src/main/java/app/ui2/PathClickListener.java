/*
 * Sends a tap on a video row's path button to the adapter's ItemClickListener as OnMyClick3.
 */
package app.ui2;

import android.view.View;

import com.video.player.videoplayerhd.FragmentFolder.VideoData;

public final class PathClickListener implements View.OnClickListener {

    public final VideoAdapter adapter;

    public final int position;

    public final VideoData video;

    public PathClickListener(VideoAdapter adapter, int position, VideoData video) {
        this.adapter = adapter;
        this.position = position;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        // Unlike FileClickListener, this passes the path as a String and includes the tapped view.
        this.adapter.listener.OnMyClick3(this.position, this.video.getM_path(), view);
    }
}
