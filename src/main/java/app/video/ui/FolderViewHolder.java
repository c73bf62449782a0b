/*
 * Holds the four views of one folder row, so binding needs no view lookups.
 * FolderAdapter.onCreateViewHolder assigns the fields after construction, so they are null until
 * then.
 */
package app.video.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout itemLayout;
    public TextView nameText;
    public TextView countText;
    public ImageView iconView;

    public FolderViewHolder(View view) {
        super(view);
    }
}
