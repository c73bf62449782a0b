/*
 * Opens the video list screen for one folder when its row is tapped. The folder's id and name
 * travel to the new activity as intent extras. The intent is started from the fragment that the
 * adapter's host carries.
 */
package app.videofolders;

import android.content.Intent;
import android.view.View;

import model.FolderItem;
import app.story.ui.GalleryFolderFragment;
import com.video.player.videoplayer.hdmaxvideoplayer.tiktikplayer.reels.fullfeature.fragments.activitiess.MyVideoListActivity;

public final class FolderOpenListener implements View.OnClickListener {

    // <fields>
    public final FolderAdapter adapter;
    public final FolderItem folder;
    // </fields>

    // <constructors>
    public FolderOpenListener(FolderAdapter adapter_para, FolderItem folder_para) {
        this.adapter = adapter_para;
        this.folder = folder_para;
    }
    // </constructors>

    @Override
    public final void onClick(View v) {
        // The host's payload must be a GalleryFolderFragment, otherwise this cast throws on the
        // first tap.
        GalleryFolderFragment folderFragment = (GalleryFolderFragment) this.adapter.host.payload;
        Intent intent = new Intent(folderFragment.activity, MyVideoListActivity.class);
        intent.putExtra("ID", this.folder.id);
        intent.putExtra("folder", this.folder.name);
        // Starting from the fragment rather than from the adapter ties the launch to that
        // fragment.
        folderFragment.startActivity(intent);
    }
}
