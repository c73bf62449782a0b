/*
 * Reports a click on a FolderAdapter row to the adapter's listener. It passes the row position and
 * the item taken from the adapter's list at click time, not at bind time.
 */
package app.video.ui;

import android.view.View;

public final class FolderItemClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;

    public FolderItemClickListener(FolderAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        FolderAdapter adapter = this.adapter;
        adapter.listener.OnMyClick1(this.position, adapter.items.get(this.position));
    }
}
