/*
 * On a tap, checks that the video's file still exists on disk. If it does, the adapter's listener
 * receives the row position; if not, a short toast shows a string resource.
 */
package app.videofolders;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import model.VideoItem;

import java.io.File;

public final class VideoClickListener implements View.OnClickListener {

    // <fields>
    public final VideoAdapter adapter;
    public final int position;
    // </fields>

    // <constructors>
    public VideoClickListener(VideoAdapter adapter_para, int position_para) {
        this.adapter = adapter_para;
        this.position = position_para;
    }
    // </constructors>

    @Override
    public final void onClick(View v) {
        // The stored position comes from bind time, so the list must not have changed since that
        // row was bound.
        VideoItem item = (VideoItem) this.adapter.videos.get(this.position);
        if (new File(item.path).exists()) {
            this.adapter.listener.onItemSelected(this.position);
        } else {
            Resources res = this.adapter.activity.getResources();
            int msg = 2131820743;
            Context context = this.adapter.activity;
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, res.getString(msg), 0)
                    .show();
        }
    }
}
