/*
 * Holds the title and count text views of one folder row, which FolderAdapter assigns right after
 * constructing the holder.
 */
package app.videofolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderViewHolder extends RecyclerView.ViewHolder {

    // <side_views>
    public TextView titleView;
    public TextView countView;
    // </side_views>

    // <constructors>
    public FolderViewHolder(View view_arg) {
        super(view_arg);
    }
    // </constructors>
}
