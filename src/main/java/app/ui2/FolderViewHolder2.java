/*
 * Caches the views of one playlist row; FolderAdapter2.onCreateViewHolder fills the fields after
 * construction.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * All five fields stay null until the adapter assigns them.
     */
    public ImageView menuButton;
    public TextView nameText;
    public TextView countText;
    public ImageView thumbnail;
    public RelativeLayout itemLayout;

    public FolderViewHolder2(View itemView) {
        super(itemView);
    }
}
