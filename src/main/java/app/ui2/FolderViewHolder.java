/*
 * Caches the four views of one folder row. The constructor fills none of them, so
 * FolderAdapter.onCreateViewHolder assigns them before any bind.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout container;
    public TextView countText;
    public TextView nameText;
    public ImageView thumbnail;

    public FolderViewHolder(View v) {
        super(v);
    }
}
