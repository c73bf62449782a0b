/*
 * Opens a confirmation dialog for one FolderAdapter3 row, reusing the adapter, position and file
 * captured when the row was bound.
 */
package app.video.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.io.File;

public final class DeleteOptionsListener implements View.OnClickListener {
    public final FolderAdapter3 adapter;
    public final File file;
    public final int position;

    public DeleteOptionsListener(FolderAdapter3 folderAdapter3, int i, File file) {
        this.adapter = folderAdapter3;
        this.position = i;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        FolderAdapter3 adapter2 = this.adapter;
        // A new Dialog is built on each click, themed and filled from the adapter's activity
        // resources.
        Dialog dialog = new Dialog(adapter2.activity, 2131887249);
        dialog.setContentView(2131558497);
        View findViewById = dialog.findViewById(2131362314);
        View findViewById2 = dialog.findViewById(2131362331);
        TextView textView = (TextView) dialog.findViewById(2131362728);
        textView.setText(adapter2.activity.getResources().getString(2131820666));
        // Action 0 only dismisses; action 1 runs the delete path in DeleteActionListener.
        findViewById.setOnClickListener(new DeleteActionListener(this, dialog, 0));
        findViewById2.setOnClickListener(new DeleteActionListener(this, dialog, 1));
        dialog.show();
    }
}
