/*
 * Reports a click on a FolderAdapter2 row to its folderListener. It passes the position and the
 * element at that position in the adapter's folders list when the click happens.
 */
package app.video.ui;

import android.view.View;

public final class FolderItemClickListener2 implements View.OnClickListener {
    public final FolderAdapter2 adapter;
    public final int position;

    public FolderItemClickListener2(FolderAdapter2 folderAdapter2, int i) {
        this.adapter = folderAdapter2;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        FolderAdapter2 adapter = this.adapter;
        adapter.folderListener.OnMyClick1(this.position, adapter.folders.get(this.position));
    }
}
