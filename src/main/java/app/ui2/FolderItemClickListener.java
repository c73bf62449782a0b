/*
 * Forwards a playlist row click to the adapter's listener, with code 0 for the row itself and any
 * other code for its menu button. The playlist is read from the adapter's list at click time,
 * using the position saved at bind time.
 */
package app.ui2;

import android.view.View;

public final class FolderItemClickListener implements View.OnClickListener {
    public final int action;
    public final FolderAdapter2 adapter;
    public final int position;

    public FolderItemClickListener(FolderAdapter2 adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int act = this.action;
        int position = this.position;
        FolderAdapter2 adapter = this.adapter;
        switch (act) {
            case 0:
                // If the list has shrunk since the bind, get() throws IndexOutOfBoundsException.
                adapter.listener.OnMyClick1(position, adapter.folders.get(position));
                return;
            default:
                // The clicked view is passed along so the listener can anchor a menu to it.
                adapter.listener.OnMyClick2(position, adapter.folders.get(position), view);
                return;
        }
    }
}
