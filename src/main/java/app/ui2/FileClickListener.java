/*
 * Forwards a tap on a video row to the adapter's ItemClickListener as OnMyClick1, with the row
 * position and the video as a File.
 */
package app.ui2;

import android.view.View;

import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import java.io.File;

public final class FileClickListener implements View.OnClickListener {

    public final VideoAdapter adapter;

    public final int position;

    public final VideoData video;

    public FileClickListener(VideoAdapter adapter, int position, VideoData video) {
        this.adapter = adapter;
        this.position = position;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        // Position and video are fixed when the row is bound; a later bind creates a new listener.
        this.adapter.listener.OnMyClick1(this.position, new File(this.video.getM_path()));
    }
}
