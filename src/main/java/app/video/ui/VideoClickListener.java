/*
 * Forwards a click on a VideoSimpleAdapter row to the adapter's ItemClickListener with the
 * position captured at bind and a File built from the video's path. The callback must be non-null
 * at click time.
 */
package app.video.ui;

import android.view.View;

import app.listener.ItemClickListener;
import com.video.player.videoplayerhd.FragmentFolder.VideoData;

import java.io.File;

public final class VideoClickListener implements View.OnClickListener {
    public final VideoSimpleAdapter adapter;
    public final int position;
    public final VideoData video;

    public VideoClickListener(VideoSimpleAdapter adapter, int i, VideoData video) {
        this.adapter = adapter;
        this.position = i;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        ItemClickListener itemClickListener = this.adapter.callback;
        File file = new File(this.video.getM_path());
        itemClickListener.OnMyClick1(this.position, file);
    }
}
