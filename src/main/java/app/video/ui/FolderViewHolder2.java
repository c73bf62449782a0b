/*
 * Holds the four views of a folder row. The constructor only passes the row view up;
 * FolderAdapter2.onCreateViewHolder assigns each field right after construction.
 */
package app.video.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class FolderViewHolder2 extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView countText;
    public ImageView iconView;
    public TextView nameText;

    public FolderViewHolder2(@NonNull View view) {
        super(view);
    }
}
