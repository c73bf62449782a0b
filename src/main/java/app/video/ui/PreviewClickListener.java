/*
 * Opens VideoPlayPreview for a FolderAdapter3 row, passing the video path under two extra keys.
 * The item is read from the adapter's list at click time using the position stored at bind, so it
 * opens whatever entry then sits at that index.
 */
package app.video.ui;

import android.content.Intent;
import android.view.View;

import app.state.VideoItem;
import com.video.player.photovideomaker.VideoPlayPreview;

public final class PreviewClickListener implements View.OnClickListener {
    public final FolderAdapter3 adapter;
    public final int position;

    public PreviewClickListener(FolderAdapter3 folderAdapter3, int i) {
        this.adapter = folderAdapter3;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        FolderAdapter3 adapter2 = this.adapter;
        VideoItem videoItem = (VideoItem) adapter2.items.get(this.position);
        Intent intent = new Intent(adapter2.activity, VideoPlayPreview.class);
        intent.putExtra("video_preview", videoItem.path);
        intent.putExtra("aaa", videoItem.path);
        adapter2.activity.startActivity(intent);
    }
}
