/*
 * Holds the four views of one video row; the fields start null and are filled by the adapter that
 * inflates the row.
 */
package app.action;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

//this is viewholder
public final class FolderViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public TextView durationText;
    public LinearLayout itemLayout;
    public TextView titleText;
    public ImageView thumbnail;

    public FolderViewHolder(View view) {
        super(view);
    }
}
