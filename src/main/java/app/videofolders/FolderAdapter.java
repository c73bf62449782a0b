/*
 * Binds a list of folder entries to RecyclerView rows, each showing the folder name and how many
 * videos it holds. Tapping a row hands that folder to a FolderOpenListener, which opens the
 * folder's video list through the fragment kept in the host's payload. The activity must be set
 * before any row is created because it supplies the layout inflater, and folders and host must be
 * set before counting or binding.
 */
package app.videofolders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.Dispatcher;
import model.FolderItem;

import java.util.ArrayList;

public final class FolderAdapter extends RecyclerView.Adapter {

    // <context>
    public Dispatcher host;
    public AppCompatActivity activity;
    // </context>

    // <data>
    public ArrayList folders;
    // </data>

    @Override
    public final int getItemCount() {
        // folders must be assigned before the RecyclerView asks for a count, or this call fails on
        // null.
        return this.folders.size();
    }

    @Override
    public final long getItemId(int i_arg) {
        // Deferring to the base adapter gives no stable ids, so rows are tracked by position only.
        return super.getItemId(i_arg);
    }

    @Override
    public final int getItemViewType(int i_arg) {
        // Every row uses the same view type, so all rows share one layout and one holder class.
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int i_arg) {
        FolderViewHolder folderHolder = (FolderViewHolder) vh;
        FolderItem element = (FolderItem) this.folders.get(i_arg);
        folderHolder.titleView.setText(element.name);
        Object obj = element.count;
        // The count is joined as text, so a count of 12 shows as "12 videos".
        String value_str = obj + " videos";
        folderHolder.countView.setText(value_str);
        // A new listener is attached on each bind, capturing the folder shown at that moment.
        folderHolder.itemView.setOnClickListener(new FolderOpenListener(this, element));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i_arg) {
        // Inflating against the parent without attaching gives the row the parent's layout params
        // and leaves attaching to RecyclerView.
        View view_obj = LayoutInflater.from(this.activity).inflate(2131558513, parent, false);
        FolderViewHolder holder = new FolderViewHolder(view_obj);
        holder.titleView = (TextView) view_obj.findViewById(2131362816);
        holder.countView = (TextView) view_obj.findViewById(2131362827);
        ImageFilterView thumb = (ImageFilterView) view_obj.findViewById(2131362306);

        return holder;
    }
}
