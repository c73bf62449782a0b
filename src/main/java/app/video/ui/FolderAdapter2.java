/*
 * Binds VideoFolder entries into folder rows. Each row shows the folder name, an icon chosen from
 * that name and an "N Video(s)" count, and gets a FolderItemClickListener2 that carries its
 * position. onCreateViewHolder inflates one layout and fills the FolderViewHolder2 fields that
 * onBindViewHolder later writes to. folders must be assigned before the RecyclerView asks for a
 * count.
 */
package app.video.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.PlaylistClickListener;
import app.model.VideoFolder;

import java.util.ArrayList;

public final class FolderAdapter2 extends RecyclerView.Adapter {
    public ArrayList folders;
    public PlaylistClickListener folderListener;

    @Override
    public final int getItemCount() {
        return folders.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        final int pos = i;

        // Entries that are not VideoFolder are skipped, so their recycled holder keeps whatever it
        // last showed.
        if (folders.get(pos) instanceof VideoFolder) {

            final FolderViewHolder2 folderHolder = (FolderViewHolder2) holder;
            final VideoFolder folder = (VideoFolder) folders.get(pos);

            if (folder.name != null) {

                folderHolder.nameText.setText(folder.name);

                String name = folder.name;

                // Matching is exact and case-sensitive: "Movies" gets the movies icon, while
                // "movies" falls through to the default branch.
                switch (folder.name) {

                    case "Movies":
                        folderHolder.iconView.setImageResource(R.drawable.ic_folder_movies);
                        break;
                    case "Download":
                        folderHolder.iconView.setImageResource(R.drawable.ic_folder_download);
                        break;
                    case "DCIM":
                        folderHolder.iconView.setImageResource(R.drawable.ic_folder_camera);
                        break;
                    case "Video":
                    // These three names share one icon.
                    case "Videos":
                    case "Pictures":
                        folderHolder.iconView.setImageResource(R.drawable.ic_folder_dcim);
                        break;
                    case "Bluetooth":
                        folderHolder.iconView.setImageResource(R.drawable.ic_folder_bluetooth);
                        break;
                    case "0":
                        folderHolder.iconView.setImageResource(R.drawable.ic_memory_storage);
                        break;
                    default:



                        // Only these three spellings match. "My WhatsApp Video" gets the WhatsApp
                        // icon, but "WHATSAPP" falls back to the plain folder icon.
                        if (name.contains("whatsapp") || name.contains("WhatsApp")||name.contains("Whatsapp")){

                            folderHolder.iconView.setImageResource(R.drawable.ic_folder_whatsapp);
                        }
                        else if (name.contains("Telegram")||name.contains("telegram")){
                            folderHolder.iconView.setImageResource(R.drawable.ic_folder_telegram);
                        }
                        else {
                            folderHolder.iconView.setImageResource(R.drawable.ic_folder);
                        }


                        break;
                }
            }
            else {
                // A missing name is shown the same way as a folder literally named "0".
                folderHolder.nameText.setText("0");
                folderHolder.iconView.setImageResource(R.drawable.ic_memory_storage);
            }
            // For a count of 12 the text is "12 Video(s)".
            folderHolder.countText.setText(folder.count + " Video(s)");


            // A new listener is made on each bind so it holds the position of the row being bound.
            FolderItemClickListener2 clickListener = new FolderItemClickListener2(this, pos);
            folderHolder.container.setOnClickListener(clickListener);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The view type is ignored, so every row uses the same layout.
        View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_folder_layout_new, viewGroup, false);
        final FolderViewHolder2 viewHolder = new FolderViewHolder2(layout);
        viewHolder.container = (LinearLayout) layout.findViewById(R.id.highlighted_container);
        viewHolder.nameText = (TextView) layout.findViewById(R.id.file_name);
        viewHolder.countText = (TextView) layout.findViewById(R.id.count);
        viewHolder.iconView = (ImageView) layout.findViewById(R.id.thumbnail);

        return viewHolder;
    }
}
