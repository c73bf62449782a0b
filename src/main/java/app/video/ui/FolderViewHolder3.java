/*
 * Row holder for FolderAdapter3 that looks up the thumbnail, duration, name, menu and size views
 * once from the inflated list_all_video_1 row, so each bind only sets content. A missing id leaves
 * a field null and the bind then throws.
 */
package app.video.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderViewHolder3 extends RecyclerView.ViewHolder {
    public final TextView durationText;
    public final LinearLayout menuLayout;
    public final TextView nameText;
    public final TextView sizeText;
    public final ImageView thumbnail;

    public FolderViewHolder3(View view) {
        super(view);
        this.thumbnail = (ImageView) view.findViewById(2131362626);
        this.durationText = (TextView) view.findViewById(2131362111);
        this.nameText = (TextView) view.findViewById(2131362628);
        this.menuLayout = (LinearLayout) view.findViewById(2131362510);
        this.sizeText = (TextView) view.findViewById(2131362671);
    }
}
